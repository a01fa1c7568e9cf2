package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.repository

import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.base.BaseRepository
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.api.FindVideoListRequest
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.api.VideoApiService
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.api.config.RetrofitConfig
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.VideoData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.VideoTotalListData

class VideoRepository : BaseRepository() {
    private val apiService by lazy { RetrofitConfig.createService(VideoApiService::class.java) }

    suspend fun videoHomeList(): List<VideoData> = request { apiService.videoHomeList() }

    suspend fun findVideoList(pageNo: Int, pageSize: Int): VideoTotalListData =
        request { apiService.getFindVideoList(FindVideoListRequest(pageNo, pageSize)) }
}
