package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote

// 退款配置：refundSwitch 1 = 显示退款入口；activateTime 会员开通时间 yyyy-MM-dd HH:mm:ss
data class RefundConfigData(
    var refundSwitch: Int? = null,
    var activateTime: String? = null,
    var preview: RefundPreviewData? = null,
    var adCount: Int = 0    // 提交退款前需看完的激励视频数，0 = 不看
)
