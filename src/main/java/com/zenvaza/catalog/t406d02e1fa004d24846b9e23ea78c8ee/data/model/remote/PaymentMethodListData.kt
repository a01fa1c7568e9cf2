package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote

// 支付方式：name 显示，type 作为 paymentMethod 下单
class PaymentMethodListData(var name: String? = null, var type: String? = null)
