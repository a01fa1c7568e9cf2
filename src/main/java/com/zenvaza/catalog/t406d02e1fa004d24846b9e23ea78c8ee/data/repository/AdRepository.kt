/*
 * Reports one ad behavior event to the server by flattening the caller's context and an AdEcpmInfo
 * into a single AdBehaviorRequest. The Retrofit service is built lazily on first use and then
 * reused by this instance.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.repository

import com.cssky.adadapter.model.AdEcpmInfo
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.base.BaseRepository
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.api.AdApiService
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.api.AdBehaviorRequest
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.api.config.RetrofitConfig

class AdRepository : BaseRepository() {
    private val apiService by lazy { RetrofitConfig.createService(AdApiService::class.java) }

    suspend fun adBehavior(
        groupId: String?,
        triggerPoint: String?,
        behaviorType: String,
        packageName: String,
        lookAdNum: Int,
        isPreAd: Boolean,
        info: AdEcpmInfo
    ) {
        // All values are positional, so this order must match AdBehaviorRequest's constructor. The
        // last five values come from info.
        val param = AdBehaviorRequest(
            groupId, triggerPoint, behaviorType, packageName, lookAdNum, isPreAd,
            info.adUniqueId, info.adType, info.placementId, info.requestId, info.ecpm
        )
        request { apiService.adBehavior(param) }
    }
}
