package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.api

/**
 * 广告行为上报
 *
 * groupId: 同一流程内广告共用的分组 id; triggerPoint: 触发点 (AdTrigger.value 等);
 * behaviorType: AdBehavior.type; lookAdNum: 已看广告数, -1 未知; isPreAd: 前置广告流程;
 * adUniqueId ... ecpm: 来自 AdEcpmInfo, adUniqueId 在一次加载内相同
 */
data class AdBehaviorRequest(
    val groupId: String?,
    val triggerPoint: String?,
    val behaviorType: String,
    val packageName: String,
    val lookAdNum: Int,
    val isPreAd: Boolean,
    val adUniqueId: String?,
    val adType: Int,
    val placementId: String?,
    val requestId: String?,
    val ecpm: String?
)
