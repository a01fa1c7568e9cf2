package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.repository

import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.base.BaseRepository
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.api.BookPageRequest
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.api.BookSearchRecord
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.api.ComicApiService
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.api.ComicClassPageRequest
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.api.ComicRankingRequest
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.api.MemberComicListRequest
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.api.UserClicksOnComicRequest
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.api.config.RetrofitConfig
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.ComicBookshelfListData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.ComicClassLabelData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.ComicData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.ComicDetailsData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.ComicTotalListData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.MemberComicListData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.SearchHotListData

class ComicRepository : BaseRepository() {
    private val apiService by lazy { RetrofitConfig.createService(ComicApiService::class.java) }

    suspend fun mangaRanking(pageNo: Int, pageSize: Int, type: String, sort: String): ComicTotalListData =
        request { apiService.mangaRanking(ComicRankingRequest(pageNo, pageSize, type, sort)) }

    suspend fun searchRanking(): MutableList<SearchHotListData> = request { apiService.searchRanking() }

    suspend fun search(keyword: String): List<ComicData> = request { apiService.search(BookSearchRecord(keyword)) }

    suspend fun classPage(
        pageNo: Int, pageSize: Int, classType: String, serialize: String, sort: String, classId: String
    ): ComicTotalListData =
        request { apiService.classPage(ComicClassPageRequest(pageNo, pageSize, classType, serialize, sort, classId)) }

    suspend fun comicClass(): List<ComicClassLabelData> = request { apiService.comicClass() }

    suspend fun memberComicList(
        pageNo: Int, pageSize: Int, classId: String, serialize: String, sort: String
    ): List<MemberComicListData> =
        request { apiService.memberComicList(MemberComicListRequest(pageNo, pageSize, classId, serialize, sort)) }

    suspend fun findComicShelf(pageNo: Int, pageSize: Int): ComicBookshelfListData =
        request { apiService.findComicShelf(BookPageRequest(pageNo, pageSize)) }

    suspend fun userClicksOnComic(comicId: String, source: String): ComicDetailsData =
        request { apiService.userClicksOnComic(UserClicksOnComicRequest(comicId, source)) }
}
