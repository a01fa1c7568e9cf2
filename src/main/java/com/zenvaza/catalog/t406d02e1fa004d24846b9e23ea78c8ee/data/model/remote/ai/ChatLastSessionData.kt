package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.ai

// 最近一次聊天的伴侣
data class ChatLastSessionData(var companionId: String? = null)
