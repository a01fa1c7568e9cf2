package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.api

// 请求参数：视频（点击、收藏、观看记录开始）
data class ClickVideoCollectRequest(
    val videoId: String
)
