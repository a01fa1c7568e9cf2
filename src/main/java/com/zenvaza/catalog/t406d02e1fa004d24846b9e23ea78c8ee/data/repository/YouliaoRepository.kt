/*
 * Fetches a paged list and a picture-detail list from the remote API. Each call builds a request
 * object, runs it through the base class's requestIO and handleResult, and passes the response's
 * status code, message and body to checkResponse, whose result is returned.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.repository

import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.base.BaseRepository
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.api.YouliaoApiService
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.api.YouliaoCoimgHome
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.api.YouliaoCoimgImages
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.api.config.RetrofitConfig
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.PictureDetailsListData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.VideoPictureListData

class YouliaoRepository : BaseRepository() {
    /**
     * Built on first access, so the service is created only when one of the methods here first
     * runs.
     */
    private val apiService by lazy {
        RetrofitConfig.createService(YouliaoApiService::class.java)
    }
    // 首页
    suspend fun youliaoCoimgHome(pageNo: Int,pageSize: Int,title: String?): VideoPictureListData {
        val response = handleResult(requestIO {
            // The title may be null; it goes into the request body unchanged, together with the
            // page number and page size.
            apiService.youliaoCoimgHome(YouliaoCoimgHome(pageNo,pageSize,title))
        })
        return checkResponse(response.code(), response.message(), response.body())
    }
    // 图片详情
    suspend fun youliaoCoimgImages(mid: String?): PictureDetailsListData {
        val response = handleResult(requestIO {
            apiService.youliaoCoimgImages(YouliaoCoimgImages(mid))
        })
        return checkResponse(response.code(), response.message(), response.body())
    }
}
