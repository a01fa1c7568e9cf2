package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote

// 发起支付的结果：订单号，用于查询支付结果
class PaymentData(var orderNo: String? = null)
