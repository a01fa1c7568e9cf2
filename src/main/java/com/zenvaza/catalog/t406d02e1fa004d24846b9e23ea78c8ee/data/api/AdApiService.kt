package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.api

import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.BaseResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

// 广告相关 API 服务接口
interface AdApiService {

    /**
     * 广告行为上报
     */
    @POST("ad/behavior")
    suspend fun adBehavior(
        @Body request: AdBehaviorRequest
    ): Response<BaseResponse<String>>
}
