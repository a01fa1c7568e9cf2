package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.api

// 请求参数：动态列表
data class YouliaoCoimgHome(
    val pageNo: Int,            //当前页数
    val pageSize: Int,          //每页记录数
    val title: String?          //标题
)
