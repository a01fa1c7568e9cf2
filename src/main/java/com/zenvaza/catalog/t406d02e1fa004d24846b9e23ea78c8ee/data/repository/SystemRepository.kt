/*
 * Wraps the app-wide system endpoints: configuration, product source info, version checks and
 * resource problem reports. Each method builds its request, runs it through request and returns a
 * non-null payload. The service is created lazily on first use.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.repository

import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.base.BaseRepository
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.api.CloseVersionUpdateRequest
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.api.ResourceAnomalyRequest
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.api.SystemApiService
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.api.VersionUpdateRequest
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.api.config.RetrofitConfig
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.AllConfigData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.ProductSourceInfo
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.SystemUpdateData

class SystemRepository : BaseRepository() {
    private val apiService by lazy { RetrofitConfig.createService(SystemApiService::class.java) }

    suspend fun allConfiguration(): AllConfigData = request { apiService.allConfiguration() }

    suspend fun productSourceInfo(): ProductSourceInfo = request { apiService.productSourceInfo() }

    /**
     * adId is an Int here, while UserRepository.login takes adId as a String.
     */
    suspend fun versionUpdate(versionCode: String, versionNumber: String, platform: String, adId: Int): SystemUpdateData =
        request { apiService.versionUpdate(VersionUpdateRequest(versionCode, versionNumber, platform, adId)) }

    /**
     * SystemUpdateData.tksyVersionUpdateSubChannelId is nullable but subChannelId is not, so a
     * caller that passes that field must handle null first.
     */
    suspend fun closeVersionUpdate(subChannelId: String): String =
        request { apiService.closeVersionUpdate(CloseVersionUpdateRequest(subChannelId)) }

    /**
     * type is passed through as a free string, together with resourceId and chapterId.
     */
    suspend fun resourceAnomaly(resourceId: String, chapterId: String, type: String): String =
        request { apiService.resourceAnomaly(ResourceAnomalyRequest(resourceId, chapterId, type)) }
}
