package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.api

// 请求参数：漫画分类分页
data class ComicClassPageRequest(
    val pageNo: Int,
    val pageSize: Int,
    val classType: String,
    val serialize: String,
    val sort: String,
    val classId: String
)
