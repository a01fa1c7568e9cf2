package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.api

// 请求参数：角色聊天发送
data class RoleChatSendRequest(
    val companionId: String,
    val content: String
)
