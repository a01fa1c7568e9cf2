package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.ai

// unlocked 1 = 聊天已恢复
data class ChatRestoreData(var unlocked: Int = 0)
