package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.api

// 请求参数：动态点击角色获取图片
data class YouliaoCoimgImages(
    val mid: String?         // 动态id
)
