/*
 * Declares the comic endpoints as a Retrofit interface. Every call is a suspend POST, and any body
 * is one request object converted to JSON. Each reply is a Response wrapping a BaseResponse, so
 * callers must check both the HTTP status and code 200 before reading data, which may be null.
 * Lists come from home, mangaRanking, classPage, memberComicList and search. Opening a comic
 * through comicDetails or userClicksOnComic gives chapters with a lock value. Reading goes through
 * memberUserClicksOnChapter. A locked chapter opens after an ad, through serverCallback or a type
 * "3" click, and chapterConfig supplies the unlockValue used for member chapters.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.api

import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.BaseResponse
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.ChapterModuleItem
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.ComicBookshelfListData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.ComicChapterData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.ComicClassLabelData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.ComicData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.ComicDetailsData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.ComicHomeData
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

    /**
     * Returns one page of member-zone comics. The classId field corresponds to the classId of the
     * labels returned by comicClass, and paging uses pageNo and pageSize.
     */
    @POST("comic/memberComicList")
    suspend fun memberComicList(@Body request: MemberComicListRequest): Response<BaseResponse<List<MemberComicListData>>>

    // 漫画书架（观看历史）
    @POST("comic/findComicShelf")
    suspend fun findComicShelf(@Body request: BookPageRequest): Response<BaseResponse<ComicBookshelfListData>>

    // 用户点击漫画，返回漫画详情
    @POST("comic/userClicksOnComic")
    suspend fun userClicksOnComic(@Body request: UserClicksOnComicRequest): Response<BaseResponse<ComicDetailsData>>

    // 首页频道（label: GIRL/BOY）：banner 与漫画列表
    @POST("comic/home")
    suspend fun home(@Body request: ComicHomeRequest): Response<BaseResponse<ComicHomeData>>

    // 漫画收藏列表
    @POST("comic/favoriteList")
    suspend fun favoriteList(@Body request: BookPageRequest): Response<BaseResponse<ComicBookshelfListData>>

    // 删除收藏 / 观看历史，bookIdList 为逗号分隔的漫画 id
    @POST("comic/deleteFavorite")
    suspend fun deleteFavorite(@Body request: BookDeleteFavoriteRequest): Response<BaseResponse<String>>

    /**
     * Removes entries from the history shelf that findComicShelf lists. It reuses
     * BookDeleteFavoriteRequest, so several comics go in one call as a single comma-separated
     * bookIdList.
     */
    @POST("comic/deleteComicShelf")
    suspend fun deleteComicShelf(@Body request: BookDeleteFavoriteRequest): Response<BaseResponse<String>>

    // 漫画详情（含章节与弹幕），并记录点击来源
    @POST("comic/comicDetails")
    suspend fun comicDetails(@Body request: ComicDetailsRequest): Response<BaseResponse<ComicDetailsData>>

    // 点击章节：type "1" 阅读，"3" 看广告解锁；未解锁时 lock != 0 且无 images
    @POST("comic/menberUserClicksOnChapter")
    suspend fun memberUserClicksOnChapter(@Body request: MemberUserClicksOnChapterRequest): Response<BaseResponse<ComicChapterData>>

    // 章节解锁配置（chapterJson 为空时读取）
    @POST("comic/chapterConfig")
    suspend fun chapterConfig(@Body request: ChapterConfigRequest): Response<BaseResponse<List<ChapterModuleItem>>>

    // 追加福利任务：开始返回 taskToken，完成返回提示语
    @POST("comic/chapterUnlockExtraAdStart")
    suspend fun chapterUnlockExtraAdStart(@Body request: ChapterUnlockExtraAdStartRequest): Response<BaseResponse<String>>

    /**
     * Second step of the extra welfare task. It belongs after chapterUnlockExtraAdStart, since
     * that start call is what hands out the taskToken. The String data returned here is the prompt
     * text rather than a token.
     */
    @POST("comic/chapterUnlockExtraAdComplete")
    suspend fun chapterUnlockExtraAdComplete(@Body request: ChapterUnlockExtraAdCompleteRequest): Response<BaseResponse<String>>

    // 激励广告回调：解锁当前章节
    @POST("comic/serverCallback")
    suspend fun serverCallback(@Body request: ServerCallbackRequest): Response<BaseResponse<String>>

    // 阅读记录（观看历史）
    @POST("comic/readingRecord")
    suspend fun readingRecord(@Body request: ComicChapterRequest): Response<BaseResponse<String>>

    // 收藏漫画
    @POST("comic/collect")
    suspend fun collect(@Body request: ComicChapterRequest): Response<BaseResponse<String>>
}
