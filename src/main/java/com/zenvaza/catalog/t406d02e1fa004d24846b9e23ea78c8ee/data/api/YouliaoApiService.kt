package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.api

import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.BaseResponse
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.PictureDetailsListData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.VideoPictureListData
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

// 动态相关 API 服务接口
interface YouliaoApiService {

    /**
     * 动态列表
     */
    @POST("youliao/coimgHome")
    suspend fun youliaoCoimgHome(
        @Body request: YouliaoCoimgHome
    ): Response<BaseResponse<VideoPictureListData>>

    /**
     * 动态点击角色获取图片
     */
    @POST("youliao/coimgImages")
    suspend fun youliaoCoimgImages(
        @Body request: YouliaoCoimgImages
    ): Response<BaseResponse<PictureDetailsListData>>

}
