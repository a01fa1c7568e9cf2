package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.api

// 请求参数：用户是否可看该章节
data class UserByVideoChapterRequest(
    val videoId: String,
    val chapterId: String
)
