package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.api

// 请求参数：支付方式
data class PaymentMethodRequest(
    val priceId: String
)
