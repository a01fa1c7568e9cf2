package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.api

// 请求参数：申请退款
data class RefundRequest(
    val orderNo: String
)
