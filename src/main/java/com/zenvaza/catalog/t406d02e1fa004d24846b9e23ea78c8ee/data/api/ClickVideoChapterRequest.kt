package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.api

// 请求参数：视频章节
data class ClickVideoChapterRequest(
    val videoId: String,
    val chapterId: String
)
