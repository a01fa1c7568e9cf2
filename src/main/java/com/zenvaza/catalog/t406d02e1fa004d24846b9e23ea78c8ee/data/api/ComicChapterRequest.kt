package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.api

// 请求参数：漫画（及章节）id，用于阅读记录与收藏
data class ComicChapterRequest(
    val comicId: String,
    val chapterId: String = ""
)
