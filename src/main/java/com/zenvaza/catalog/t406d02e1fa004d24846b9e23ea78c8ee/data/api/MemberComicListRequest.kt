package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.api

// 请求参数：会员专区漫画列表
data class MemberComicListRequest(
    val pageNo: Int,
    val pageSize: Int,
    val classId: String,
    val serialize: String,
    val sort: String
)
