package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.api

// 请求参数：资源异常上报
data class ResourceAnomalyRequest(
    val resourceId: String,
    val chapterId: String,
    val type: String
)
