package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.api

// 请求参数：发起支付 V3
data class InitiationOfPaymentsV3Request(
    val priceId: String,
    val paymentMethod: String,
    val purchaseSource: String,
    val sourceId: String
)
