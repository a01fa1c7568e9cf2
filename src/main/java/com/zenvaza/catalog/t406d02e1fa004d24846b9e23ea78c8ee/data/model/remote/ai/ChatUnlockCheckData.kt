package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.ai

// unlocked 1 = 可聊天；sdk 1 = 解锁弹窗同时提供去 SDK 赚取
data class ChatUnlockCheckData(var unlocked: Int = 0, var sdk: Int = 0)
