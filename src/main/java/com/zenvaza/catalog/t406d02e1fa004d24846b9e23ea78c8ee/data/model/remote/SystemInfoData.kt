/*
 * Holds the system configuration plus three helper types. getIntersSeconds gives the interstitial
 * countdown. For a VIP it is always 0; otherwise it is intersTime, or 0 when that is absent. For
 * example, intersTime 30 yields 30 for a non-VIP and 0 for a VIP.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote

// 系统配置；插屏与前置广告规则见 AppDataManager
data class SystemInfoData(
    var ad: AdConfigData? = null,
    var system: SystemConfigData? = null,
    var complaintConfig: ComplaintConfigData? = null,
    var intersTime: Long? = null,             // 插屏倒计时（秒），VIP 不计时
    var intersSwitch: Int? = null,            // 1 = 开启定时插屏
    var intersMode: Int? = null,              // 1 = 全局模式，其他 = 按页面
    var intersPages: String? = null,          // 按页面模式允许的页面，逗号分隔：home,detail,read,category,profile,search
    var frontAdSwitch: Int? = null,           // 1 = 开屏后进入前置广告页
    var combineIntersSwitch: Int? = null,     // 1 = 激励广告关闭后接插屏
    var specialIntersTriggers: String? = null // 额外插屏的触发点，逗号分隔
) {
    // 插屏倒计时，单位秒
    fun getIntersSeconds(isVip: Boolean): Long = if (isVip) 0L else intersTime ?: 0L
}

/**
 * All three fields default to null when the reply omits them.
 */
data class SystemConfigData(var searchBool: Boolean? = null, var youliaoImgNv: String? = null, var youliaoImgNan: String? = null)

// jumpType: 1 外部浏览器, 2 WebActivity, 3 其他应用（如微信）
data class ComplaintConfigData(var serviceUrl: String? = null, var jumpType: Int? = null)
