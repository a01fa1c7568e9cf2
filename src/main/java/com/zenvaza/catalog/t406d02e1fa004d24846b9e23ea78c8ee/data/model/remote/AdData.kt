package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote

// 前置广告页配置
data class AdData(
    var numberOfAds: Int? = null,           // 需观看的广告数
    var statusType: String? = null,         // "3" = 可进入前置广告流程
    var openScreenImage: String? = null,    // 开屏图
    var titleOfAds: String? = null,
    var buttonSettings: List<ButtonSettingData>? = null,
    var imageJson: String? = null,
    var progressImageJson: String? = null,
    var imageAdCountJson: String? = null,
    var isMinor: String? = null,
    var buttonCooldown: Long? = null,       // 毫秒
    var floatingTrafficDownloadUrl: String? = null,
    var floatingTrafficIcon: String? = null,
    var adultPromptText: String? = null,
    var apkDownloadUrl: String? = null      // 分享下载地址
)
