package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.api

/**
 * 章节额外解锁广告开始请求数据类
 */
data class ChapterUnlockExtraAdStartRequest(
    val comicId: String,
    val chapterId: String
)
