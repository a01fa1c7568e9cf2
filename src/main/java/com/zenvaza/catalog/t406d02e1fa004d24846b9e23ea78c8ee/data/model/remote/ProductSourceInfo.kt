package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote

// 商品来源信息
data class ProductSourceInfo(
    var sourceType: String = "",
    var currentType: String = "",
    var sourceChannelId: String = "",
    var sourceSubChannelId: String = "",
    var productCommission: String = ""
)
