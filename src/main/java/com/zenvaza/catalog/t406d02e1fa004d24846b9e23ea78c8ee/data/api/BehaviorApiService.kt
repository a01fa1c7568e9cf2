/*
 * Posts one user-behavior tracking event through a suspend Retrofit call; the BaseResponse reply
 * carries String data, with code 200 meaning success.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.api

import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.BaseResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface BehaviorApiService {
    // 用户行为埋点
    @POST("behavior/add")
    suspend fun behaviorAdd(@Body request: BehaviorRequest): Response<BaseResponse<String>>
}
