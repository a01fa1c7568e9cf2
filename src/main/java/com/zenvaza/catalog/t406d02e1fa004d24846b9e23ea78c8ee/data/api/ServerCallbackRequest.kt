package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.api

// 请求参数：激励广告完成回调，解锁该章节
data class ServerCallbackRequest(
    val ecpm: String,
    val source: String,
    val comicId: String,
    val chapterId: String
)
