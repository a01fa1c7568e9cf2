package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.api

// 请求参数：点击章节，type "1" 阅读、"3" 看广告解锁
data class MemberUserClicksOnChapterRequest(
    val memberId: String,
    val comicId: String,
    val chapterId: String,
    val type: String
)
