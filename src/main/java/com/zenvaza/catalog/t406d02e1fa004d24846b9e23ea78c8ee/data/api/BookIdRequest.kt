package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.api

// 请求参数：小说详情、加入收藏
data class BookIdRequest(
    val bookId: String
)
