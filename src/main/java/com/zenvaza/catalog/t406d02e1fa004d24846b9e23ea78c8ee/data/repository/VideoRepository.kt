/*
 * Wraps the short-video endpoints of VideoApiService: the home feed, the discovery, shelf and
 * collection pages, search, details and chapter access, collecting, and the reading-record start
 * and end calls. Each method packs its arguments into a request object, runs it through request
 * and returns the non-null payload. The three paged lists share FindVideoListRequest and
 * VideoTotalListData, and three single-video calls reuse ClickVideoCollectRequest.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.repository

import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.base.BaseRepository
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.api.ClickVideoChapterRequest
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.api.ClickVideoCollectRequest
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.api.FindVideoListRequest
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.api.UserByVideoChapterRequest
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.api.UserVideoReadingRequest
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.api.VideoApiService
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.api.VideoDeleteFavoritesRequest
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.api.VideoSearchForRequest
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.api.config.RetrofitConfig
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.VideoData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.VideoListItemData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.VideoDetailsChapterListData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.VideoDetailsData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.VideoTotalListData

class VideoRepository : BaseRepository() {
    private val apiService by lazy { RetrofitConfig.createService(VideoApiService::class.java) }

    suspend fun videoHomeList(): List<VideoData> = request { apiService.videoHomeList() }

    /**
     * The service method here is getFindVideoList, and findShelfList and findVideoCollectList take
     * the same pageNo and pageSize pair.
     */
    suspend fun findVideoList(pageNo: Int, pageSize: Int): VideoTotalListData =
        request { apiService.getFindVideoList(FindVideoListRequest(pageNo, pageSize)) }

    suspend fun findShelfList(pageNo: Int, pageSize: Int): VideoTotalListData =
        request { apiService.findShelfList(FindVideoListRequest(pageNo, pageSize)) }

    suspend fun findVideoCollectList(pageNo: Int, pageSize: Int): VideoTotalListData =
        request { apiService.getFindVideoCollectList(FindVideoListRequest(pageNo, pageSize)) }

    suspend fun videoSearchFor(videoName: String): List<VideoListItemData> =
        request { apiService.videoSearchFor(VideoSearchForRequest(videoName)) }

    /**
     * videoIdList is one string passed unchanged, so the caller builds the list format.
     */
    suspend fun videoDeleteFavorites(videoIdList: String): String =
        request { apiService.videoDeleteFavorites(VideoDeleteFavoritesRequest(videoIdList)) }

    /**
     * clickVideo reuses ClickVideoCollectRequest, the same videoId-only request that
     * clickVideoCollect and userVideoReadingRecordStart send.
     */
    suspend fun clickVideo(videoId: String): VideoDetailsData = request { apiService.clickVideo(ClickVideoCollectRequest(videoId)) }

    /**
     * Returns a single VideoDetailsChapterListData, looked up by both videoId and chapterId.
     */
    suspend fun clickVideoChapter(videoId: String, chapterId: String): VideoDetailsChapterListData =
        request { apiService.clickVideoChapter(ClickVideoChapterRequest(videoId, chapterId)) }

    /**
     * Returns a plain non-null Boolean for this video and chapter pair.
     */
    suspend fun userByVideoChapter(videoId: String, chapterId: String): Boolean =
        request { apiService.userByVideoChapter(UserByVideoChapterRequest(videoId, chapterId)) }

    suspend fun clickVideoCollect(videoId: String): String = request { apiService.clickVideoCollect(ClickVideoCollectRequest(videoId)) }

    /**
     * The start call sends only videoId, while the end call also sends chapterId, so the two calls
     * are not symmetric; each returns its String payload.
     */
    suspend fun userVideoReadingRecordStart(videoId: String): String =
        request { apiService.userVideoReadingRecordStart(ClickVideoCollectRequest(videoId)) }

    suspend fun userVideoReadingRecordEnd(videoId: String, chapterId: String): String =
        request { apiService.userVideoReadingRecordEnd(UserVideoReadingRequest(videoId, chapterId)) }
}
