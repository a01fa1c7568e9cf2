/*
 * Caches the server configuration for the whole process. The ad rules read its switches and return
 * false while the config is null. Every ad rule except shouldShowCombineIntersAd also returns
 * false for a VIP.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.config

import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.AdData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.ProductSourceInfo
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.RefundConfigData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.SystemInfoData

/**
 * Process-wide cache of the server configuration. SplashViewModel stores systemInfoData and adData
 * when the configuration loads; the ad rules below read the SystemInfoData switches.
 */
object AppDataManager {
    @JvmField
    var systemInfoData: SystemInfoData? = null
    @JvmField
    var adData: AdData? = null
    var productSourceInfo: ProductSourceInfo? = null
    private var refundConfig: RefundConfigData? = null

    fun getSystemInfoData() = systemInfoData
    fun getAdData() = adData

    fun setRefundConfig(config: RefundConfigData?) {
        refundConfig = config
    }

    /**
     * The refund entrance and its values come from setRefundConfig; before that call they are
     * false and null.
     */
    fun refundEntranceEnabled() = refundConfig?.refundSwitch == 1
    val refundActivateTime get() = refundConfig?.activateTime
    val refundPreview get() = refundConfig?.preview

    // 开屏后是否进入前置广告页
    fun isShowFrontAd(isVip: Boolean) = !isVip && systemInfoData?.frontAdSwitch == 1

    // 激励广告关闭后是否接插屏
    fun shouldShowCombineIntersAd() = systemInfoData?.combineIntersSwitch == 1

    fun shouldShowSpecialIntersAd(trigger: String, isVip: Boolean) = !isVip && systemInfoData?.specialIntersTriggers.has(trigger)

    // 按页面模式：倒计时结束后，当前页面在 intersPages 中才弹插屏
    fun shouldShowIntersAd(category: String, isVip: Boolean) =
        globalIntersEnable(isVip) && systemInfoData?.intersPages.has(category)

    /**
     * Mode 1 is the global mode; any other or missing value is not.
     */
    fun isGlobalIntersMode(isVip: Boolean) = !isVip && systemInfoData?.intersMode == 1

    fun globalIntersEnable(isVip: Boolean) = !isVip && systemInfoData?.intersSwitch == 1

    /**
     * Splits on commas with no trimming: "home,detail" has "detail" but "home, detail" does not,
     * and a null list has nothing.
     */
    private fun String?.has(item: String) = this?.split(",")?.contains(item) == true
}
