package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.api

// 请求参数：批量删除收藏
data class VideoDeleteFavoritesRequest(
    val bookIdList: String
)
