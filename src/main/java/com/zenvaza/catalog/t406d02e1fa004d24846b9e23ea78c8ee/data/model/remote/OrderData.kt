package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote

// 订单；createTime yyyy-MM-dd HH:mm:ss
data class OrderData(
    var orderNo: String? = null,
    var title: String? = null,
    var price: String? = null,
    var createTime: String? = null
)
