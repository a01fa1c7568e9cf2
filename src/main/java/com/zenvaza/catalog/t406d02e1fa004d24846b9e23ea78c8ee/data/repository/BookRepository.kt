/*
 * Exposes the novel endpoints of BookApiService as suspend calls. Each call builds its request
 * object from plain arguments and returns the unwrapped payload through request. Every return type
 * here is non-null, unlike most results in AiRepository. The paging, search and delete request
 * types are the same ones ComicRepository uses.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.repository

import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.base.BaseRepository
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.api.BookApiService
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.api.BookDeleteFavoriteRequest
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.api.BookIdRequest
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.api.BookPageRequest
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.api.BookSearchRecord
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.api.config.RetrofitConfig
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.NovelData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.NovelDetailsData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.NovelHomeData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.NovelHomeListData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.NovelTotalListData

// 小说
class BookRepository : BaseRepository() {
    private val apiService by lazy { RetrofitConfig.createService(BookApiService::class.java) }

    suspend fun home(): NovelHomeData = request { apiService.home() }

    suspend fun bookshelfList(pageNo: Int, pageSize: Int): NovelTotalListData =
        request { apiService.bookshelfList(BookPageRequest(pageNo, pageSize)) }

    suspend fun favoriteList(pageNo: Int, pageSize: Int): NovelTotalListData =
        request { apiService.favoriteList(BookPageRequest(pageNo, pageSize)) }

    suspend fun lovely(): MutableList<NovelData> = request { apiService.lovely() }

    /**
     * The ids travel as one string inside BookDeleteFavoriteRequest, so the caller builds that
     * string; the String payload is returned as-is.
     */
    suspend fun deleteFavorite(bookIdList: String): String =
        request { apiService.deleteFavorite(BookDeleteFavoriteRequest(bookIdList)) }

    suspend fun classList(): MutableList<NovelHomeListData> = request { apiService.classList() }

    /**
     * Uses BookSearchRecord, the same request type that ComicRepository.search uses, here carrying
     * the book name.
     */
    suspend fun search(bookName: String): MutableList<NovelData> = request { apiService.search(BookSearchRecord(bookName)) }

    /**
     * details and addFavorite both wrap the id in BookIdRequest.
     */
    suspend fun details(bookId: String): NovelDetailsData = request { apiService.details(BookIdRequest(bookId)) }

    suspend fun addFavorite(bookId: String): String = request { apiService.addFavorite(BookIdRequest(bookId)) }
}
