package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.api

// 请求参数：漫画排行；type danman/hanman，sort ri/yue/zong
data class ComicRankingRequest(
    val pageNo: Int,
    val pageSize: Int,
    val type: String,
    val sort: String
)
