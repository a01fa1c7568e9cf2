package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote

// 退款预览；refundType 1 = 未使用权益
data class RefundPreviewData(
    var refundType: Int? = null,
    var dialogTitle: String? = null,
    var dialogSubTitle: String? = null,
    var refundAmount: Double = 0.0,
    var refundChannelTips: String? = null,
    var arrivalTips: String? = null,
    var orderNo: String? = null,
    var totalDays: Int? = null,
    var usedDays: Int = 0,
    var dailyPrice: Double? = null
)
