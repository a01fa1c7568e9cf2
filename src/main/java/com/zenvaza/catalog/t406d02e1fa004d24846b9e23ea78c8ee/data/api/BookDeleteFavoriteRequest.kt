package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.api

/**
 * 用户删除书架收藏漫画请求
 */
data class BookDeleteFavoriteRequest(
    val bookIdList: String
)
