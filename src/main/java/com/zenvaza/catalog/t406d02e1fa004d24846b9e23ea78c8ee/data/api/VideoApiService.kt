/*
 * Declares the Retrofit endpoints for the video section, each a suspend POST under "video/" that
 * must be called from a coroutine. Every call returns a Retrofit Response wrapping a BaseResponse
 * with a typed payload, so callers check the HTTP result first and the BaseResponse second.
 * FindVideoListRequest is the body for the paged list, shelf and favorites queries, which all
 * return VideoTotalListData. ClickVideoCollectRequest is the body for opening a video, toggling a
 * favorite and starting a viewing record. The viewing record is split into two calls: start sends
 * ClickVideoCollectRequest, while end sends UserVideoReadingRequest.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.api

import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.BaseResponse
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.VideoData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.VideoListItemData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.VideoDetailsChapterListData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.VideoDetailsData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.VideoTotalListData
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

// 视频相关 API 服务接口
interface VideoApiService {

    /**
     * 视频首页（无参数）
     */
    @POST("video/videoHome")
    suspend fun videoHomeList(): Response<BaseResponse<List<VideoData>>>

    /**
     * 查询视频列表
     */
    @POST("video/findVideoList")
    suspend fun getFindVideoList(
        @Body request: FindVideoListRequest
    ): Response<BaseResponse<VideoTotalListData>>

    /**
     * 查询视频书架
     */
    @POST("video/findShelfList")
    suspend fun findShelfList(
        @Body request: FindVideoListRequest
    ): Response<BaseResponse<VideoTotalListData>>

    /**
     * 视频搜索
     */
    @POST("video/videoSearchFor")
    suspend fun videoSearchFor(
        @Body request: VideoSearchForRequest
    ): Response<BaseResponse<List<VideoListItemData>>>

    /**
     * 点击视频
     */
    @POST("video/clickVideo")
    suspend fun clickVideo(
        @Body request: ClickVideoCollectRequest
    ): Response<BaseResponse<VideoDetailsData>>

    /**
     * 点击视频章节
     */
    @POST("video/clickVideoChapter")
    suspend fun clickVideoChapter(
        @Body request: ClickVideoChapterRequest
    ): Response<BaseResponse<VideoDetailsChapterListData>>

    /**
     * Posts a UserByVideoChapterRequest and gets back only a Boolean inside BaseResponse, so any
     * caller must unwrap both the HTTP Response and the BaseResponse before reading that flag.
     */
    @POST("video/userByVideoChapter")
    suspend fun userByVideoChapter(
        @Body request: UserByVideoChapterRequest
    ): Response<BaseResponse<Boolean>>

    /**
     * 收藏与取消收藏
     */
    @POST("video/clickVideoCollect")
    suspend fun clickVideoCollect(
        @Body request: ClickVideoCollectRequest
    ): Response<BaseResponse<String>>

    /**
     * 查询当前用户收藏视频列表
     */
    @POST("video/findVideoCollectList")
    suspend fun getFindVideoCollectList(
        @Body request: FindVideoListRequest
    ): Response<BaseResponse<VideoTotalListData>>

    /**
     * 批量删除收藏
     */
    @POST("video/videoDeleteFavorites")
    suspend fun videoDeleteFavorites(
        @Body request: VideoDeleteFavoritesRequest
    ): Response<BaseResponse<String>>

    /**
     *  记录直接看视频记录开始
     */
    @POST("video/userVideoReadingRecordStart")
    suspend fun userVideoReadingRecordStart(
        @Body request: ClickVideoCollectRequest
    ): Response<BaseResponse<String>>

    /**
     *  记录直接看视频记录结束
     */
    @POST("video/userVideoReadingRecordEnd")
    suspend fun userVideoReadingRecordEnd(
        @Body request: UserVideoReadingRequest
    ): Response<BaseResponse<String>>
}
