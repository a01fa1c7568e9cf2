package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.api

/**
 * 分页请求
 * @param pageNo 页码
 * @param pageSize 每页大小
 */
data class BookPageRequest(
    val pageNo: Int,
    val pageSize: Int
)
