package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.api

// 请求参数：漫画详情，带点击来源
data class ComicDetailsRequest(
    val comicId: String,
    val source: String,
    val clickSource: String
)
