/*
 * Records one user behavior event on the remote service and returns the string that checkResponse
 * produces from the reply. behaviorAdd packs its arguments into a BehaviorRequest, runs the call
 * through the inherited requestIO and handleResult, then checks the reply's code, message and
 * body.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.repository

import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.base.BaseRepository
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.api.BehaviorApiService
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.api.BehaviorRequest
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.api.config.RetrofitConfig

class BehaviorRepository : BaseRepository() {
    /**
     * Built by RetrofitConfig on first use, then reused by this repository.
     */
    private val apiService by lazy { RetrofitConfig.createService(BehaviorApiService::class.java) }

    suspend fun behaviorAdd(
        triggerPoint: String,
        behaviorModule: String,
        behaviorType: String,
        behaviorTarget: String,
        behaviorTargetType: String,
        contentName: String,
        contentDetail: String,
        referer: String,
        behaviorDetail: String
    ): String {
        // Arguments are passed by position, so their order must match the BehaviorRequest
        // constructor.
        val param = BehaviorRequest(
            triggerPoint,
            behaviorModule,
            behaviorType,
            behaviorTarget,
            behaviorTargetType,
            contentName,
            contentDetail,
            referer,
            behaviorDetail
        )
        return handleResult(requestIO { apiService.behaviorAdd(param) }).run {
            checkResponse(this.code(), this.message(), body())
        }
    }
}
