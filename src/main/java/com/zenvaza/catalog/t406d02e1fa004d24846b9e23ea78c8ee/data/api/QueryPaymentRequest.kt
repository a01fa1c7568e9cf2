package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.api

// 请求参数：查询支付结果
data class QueryPaymentRequest(
    val orderNo: String
)
