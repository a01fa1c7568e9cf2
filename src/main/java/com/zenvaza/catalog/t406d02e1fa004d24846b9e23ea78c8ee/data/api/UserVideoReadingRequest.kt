package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.api

// 请求参数：观看记录结束
data class UserVideoReadingRequest(
    val videoId: String,
    val chapterId: String
)
