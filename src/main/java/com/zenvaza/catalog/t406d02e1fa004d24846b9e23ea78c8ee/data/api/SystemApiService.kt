/*
 * Declares the system endpoints. allConfiguration returns the system and front-ad configuration
 * together as AllConfigData, versionUpdate checks for a newer version, and the others report
 * events back. Each one is a suspend POST returning a Response that wraps a BaseResponse, where
 * code 200 means success.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.api

import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.AllConfigData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.BaseResponse
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.ProductSourceInfo
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.SystemUpdateData
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

// 系统配置相关 API 服务接口
interface SystemApiService {

    // 全部配置（系统配置与广告配置）
    @POST("system/allConfiguration")
    suspend fun allConfiguration(): Response<BaseResponse<AllConfigData>>

    // 商品来源信息
    @POST("system/productSourceInfo")
    suspend fun productSourceInfo(): Response<BaseResponse<ProductSourceInfo>>

    // 版本更新检查
    @POST("system/versionUpdate")
    suspend fun versionUpdate(@Body request: VersionUpdateRequest): Response<BaseResponse<SystemUpdateData>>

    /**
     * Tells the server that the update prompt was closed, keyed by subChannelId. Only String data
     * comes back.
     */
    @POST("system/closeVersionUpdate")
    suspend fun closeVersionUpdate(@Body request: CloseVersionUpdateRequest): Response<BaseResponse<String>>

    // 资源异常上报（如视频播放失败）
    @POST("system/resourceAnomaly")
    suspend fun resourceAnomaly(@Body request: ResourceAnomalyRequest): Response<BaseResponse<String>>
}
