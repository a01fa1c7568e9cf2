package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.api

// 请求参数：视频分页列表
data class FindVideoListRequest(
    val pageNo: Int,
    val pageSize: Int
)
