package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.api

// 请求参数：伴侣列表
data class RoleCompanionListRequest(
    val pageNo: Int,
    val pageSize: Int
)
