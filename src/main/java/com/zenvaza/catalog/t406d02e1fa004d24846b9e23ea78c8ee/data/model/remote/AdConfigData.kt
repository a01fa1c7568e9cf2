package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote

// 广告配置：id 为登录时上报的广告 id，appId 为 SDK 应用 id，其余为各广告位 id
data class AdConfigData(
    var id: String? = null,
    var appId: String? = null,
    var splashId: String? = null,
    var intersId: String? = null,
    var nativeId: String? = null,
    var globalNativeId: String? = null,   // 弹窗内的原生广告位
    var bannerId: String? = null,
    var rewardId: String? = null
)
