package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.api

/**
 * 首页频道请求
 * @param label 频道：GIRL 或 BOY
 */
data class ComicHomeRequest(
    val label: String
)
