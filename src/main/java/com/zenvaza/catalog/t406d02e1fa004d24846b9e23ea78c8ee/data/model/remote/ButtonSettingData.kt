package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote

// 前置广告弹窗按钮；enabled == 1 且 button2Text 非空时显示会员按钮
data class ButtonSettingData(
    var button1Text: String? = null,
    var button2Text: String? = null,
    var enabled: Int? = null
)
