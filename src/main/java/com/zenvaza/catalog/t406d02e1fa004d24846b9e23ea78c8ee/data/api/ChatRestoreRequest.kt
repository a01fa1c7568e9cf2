package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.api

// 请求参数：恢复聊天（看广告后）
data class ChatRestoreRequest(
    val companionId: String,
    val source: String,
    val ecpm: String,
    val adUniqueId: String
)
