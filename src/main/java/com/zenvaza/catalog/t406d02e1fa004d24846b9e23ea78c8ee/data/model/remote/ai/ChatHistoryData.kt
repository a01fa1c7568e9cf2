package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.ai

// 全部聊天记录
data class ChatHistoryData(var list: List<ChatMessageData>? = null)

// 一条聊天消息；fromUser 1 = 用户发送
data class ChatMessageData(
    var companionId: String? = null,
    var roleName: String? = null,
    var fromUser: Int = 0,
    var content: String? = null
)
