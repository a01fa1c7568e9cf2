package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.api

import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.BaseResponse
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.NovelData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.NovelDetailsData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.NovelHomeData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.NovelHomeListData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.NovelTotalListData
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

// 小说相关 API 服务接口
interface BookApiService {

    // 小说首页
    @POST("book/home")
    suspend fun home(): Response<BaseResponse<NovelHomeData>>

    // 小说书架
    @POST("book/bookshelfList")
    suspend fun bookshelfList(@Body request: BookPageRequest): Response<BaseResponse<NovelTotalListData>>

    // 收藏列表
    @POST("book/favoriteList")
    suspend fun favoriteList(@Body request: BookPageRequest): Response<BaseResponse<NovelTotalListData>>

    // 猜你喜欢
    @POST("book/lovely")
    suspend fun lovely(): Response<BaseResponse<MutableList<NovelData>>>

    // 删除收藏，成功返回 "true"
    @POST("book/deleteFavorite")
    suspend fun deleteFavorite(@Body request: BookDeleteFavoriteRequest): Response<BaseResponse<String>>

    // 分类及其书籍
    @POST("book/classList")
    suspend fun classList(): Response<BaseResponse<MutableList<NovelHomeListData>>>

    // 搜索小说
    @POST("book/search")
    suspend fun search(@Body request: BookSearchRecord): Response<BaseResponse<MutableList<NovelData>>>

    // 小说详情
    @POST("book/details")
    suspend fun details(@Body request: BookIdRequest): Response<BaseResponse<NovelDetailsData>>

    // 加入收藏
    @POST("book/addFavorite")
    suspend fun addFavorite(@Body request: BookIdRequest): Response<BaseResponse<String>>
}
