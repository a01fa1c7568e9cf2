package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.api

import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.BaseResponse
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.ComicBookshelfListData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.ComicClassLabelData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.ComicData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.ComicDetailsData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.ComicTotalListData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.MemberComicListData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.SearchHotListData
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

// 漫画相关 API 服务接口
interface ComicApiService {

    // 排行榜
    @POST("comic/mangaRanking")
    suspend fun mangaRanking(@Body request: ComicRankingRequest): Response<BaseResponse<ComicTotalListData>>

    // 热搜排行
    @POST("comic/searchRanking")
    suspend fun searchRanking(): Response<BaseResponse<MutableList<SearchHotListData>>>

    // 按书名搜索
    @POST("comic/search")
    suspend fun search(@Body request: BookSearchRecord): Response<BaseResponse<List<ComicData>>>

    // 分类分页
    @POST("comic/classPage")
    suspend fun classPage(@Body request: ComicClassPageRequest): Response<BaseResponse<ComicTotalListData>>

    // 会员专区分类标签
    @POST("comic/comicClass")
    suspend fun comicClass(): Response<BaseResponse<List<ComicClassLabelData>>>

    @POST("comic/memberComicList")
    suspend fun memberComicList(@Body request: MemberComicListRequest): Response<BaseResponse<List<MemberComicListData>>>

    // 漫画书架（观看历史）
    @POST("comic/findComicShelf")
    suspend fun findComicShelf(@Body request: BookPageRequest): Response<BaseResponse<ComicBookshelfListData>>

    // 用户点击漫画，返回漫画详情
    @POST("comic/userClicksOnComic")
    suspend fun userClicksOnComic(@Body request: UserClicksOnComicRequest): Response<BaseResponse<ComicDetailsData>>
}
