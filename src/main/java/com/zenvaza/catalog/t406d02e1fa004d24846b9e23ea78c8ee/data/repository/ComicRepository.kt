/*
 * Maps each comic endpoint of ComicApiService to one suspend method. The method wraps its
 * arguments in a request object, runs it through request and returns the unwrapped payload. The
 * two delete methods drop the payload and return Unit; every other method returns a non-null type.
 * The request types for paging, search and deletion are shared with BookRepository. Nothing is
 * cached between calls apart from the lazily built service.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.repository

import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.base.BaseRepository
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.api.BookDeleteFavoriteRequest
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.api.BookPageRequest
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.api.BookSearchRecord
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.api.ChapterConfigRequest
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.api.ChapterUnlockExtraAdCompleteRequest
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.api.ChapterUnlockExtraAdStartRequest
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.api.ComicApiService
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.api.ComicChapterRequest
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.api.ComicClassPageRequest
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.api.ComicDetailsRequest
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.api.ComicHomeRequest
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.api.ComicRankingRequest
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.api.MemberComicListRequest
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.api.MemberUserClicksOnChapterRequest
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.api.ServerCallbackRequest
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.api.UserClicksOnComicRequest
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.api.config.RetrofitConfig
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

class ComicRepository : BaseRepository() {
    private val apiService by lazy { RetrofitConfig.createService(ComicApiService::class.java) }

    /**
     * type and sort are free strings, passed through unchanged with no checks here.
     */
    suspend fun mangaRanking(pageNo: Int, pageSize: Int, type: String, sort: String): ComicTotalListData =
        request { apiService.mangaRanking(ComicRankingRequest(pageNo, pageSize, type, sort)) }

    suspend fun searchRanking(): MutableList<SearchHotListData> = request { apiService.searchRanking() }

    suspend fun search(keyword: String): List<ComicData> = request { apiService.search(BookSearchRecord(keyword)) }

    /**
     * Every parameter after pageSize is a String passed positionally, so swapping classType,
     * serialize, sort or classId still compiles. Keep their order in step with
     * ComicClassPageRequest.
     */
    suspend fun classPage(
        pageNo: Int, pageSize: Int, classType: String, serialize: String, sort: String, classId: String
    ): ComicTotalListData =
        request { apiService.classPage(ComicClassPageRequest(pageNo, pageSize, classType, serialize, sort, classId)) }

    suspend fun comicClass(): List<ComicClassLabelData> = request { apiService.comicClass() }

    /**
     * The order differs from classPage: here classId comes before serialize and sort.
     */
    suspend fun memberComicList(
        pageNo: Int, pageSize: Int, classId: String, serialize: String, sort: String
    ): List<MemberComicListData> =
        request { apiService.memberComicList(MemberComicListRequest(pageNo, pageSize, classId, serialize, sort)) }

    suspend fun findComicShelf(pageNo: Int, pageSize: Int): ComicBookshelfListData =
        request { apiService.findComicShelf(BookPageRequest(pageNo, pageSize)) }

    /**
     * Returns the same ComicDetailsData type as comicDetails, but sends only comicId and source,
     * with no clickSource.
     */
    suspend fun userClicksOnComic(comicId: String, source: String): ComicDetailsData =
        request { apiService.userClicksOnComic(UserClicksOnComicRequest(comicId, source)) }

    suspend fun home(label: String): ComicHomeData = request { apiService.home(ComicHomeRequest(label)) }

    suspend fun favoriteList(pageNo: Int, pageSize: Int): ComicBookshelfListData =
        request { apiService.favoriteList(BookPageRequest(pageNo, pageSize)) }

    /**
     * The caller gets Unit and no payload. bookIdList goes through unchanged in
     * BookDeleteFavoriteRequest, as it does in BookRepository.
     */
    suspend fun deleteFavorite(bookIdList: String) {
        request { apiService.deleteFavorite(BookDeleteFavoriteRequest(bookIdList)) }
    }

    /**
     * Has the same shape as deleteFavorite but calls deleteComicShelf, so shelf entries and
     * favorites are removed by separate calls.
     */
    suspend fun deleteComicShelf(bookIdList: String) {
        request { apiService.deleteComicShelf(BookDeleteFavoriteRequest(bookIdList)) }
    }

    suspend fun comicDetails(comicId: String, source: String, clickSource: String): ComicDetailsData =
        request { apiService.comicDetails(ComicDetailsRequest(comicId, source, clickSource)) }

    /**
     * All four values, type included, are Strings passed in this order to
     * MemberUserClicksOnChapterRequest.
     */
    suspend fun memberUserClicksOnChapter(memberId: String, comicId: String, chapterId: String, type: String): ComicChapterData =
        request { apiService.memberUserClicksOnChapter(MemberUserClicksOnChapterRequest(memberId, comicId, chapterId, type)) }

    /**
     * This method always passes null as the third ChapterConfigRequest argument, so callers cannot
     * set that value through it.
     */
    suspend fun chapterConfig(comicId: String, chapterId: String): List<ChapterModuleItem> =
        request { apiService.chapterConfig(ChapterConfigRequest(comicId, chapterId, null)) }

    /**
     * The start and complete calls share no state in this class, so any value linking them, such
     * as taskToken, must be carried by the caller.
     */
    suspend fun chapterUnlockExtraAdStart(comicId: String, chapterId: String): String =
        request { apiService.chapterUnlockExtraAdStart(ChapterUnlockExtraAdStartRequest(comicId, chapterId)) }

    suspend fun chapterUnlockExtraAdComplete(taskToken: String): String =
        request { apiService.chapterUnlockExtraAdComplete(ChapterUnlockExtraAdCompleteRequest(taskToken)) }

    /**
     * ecpm is sent as a String, together with source and the comic and chapter ids.
     */
    suspend fun serverCallback(ecpm: String, source: String, comicId: String, chapterId: String): String =
        request { apiService.serverCallback(ServerCallbackRequest(ecpm, source, comicId, chapterId)) }

    /**
     * readingRecord sends both ids, while collect below builds ComicChapterRequest from comicId
     * alone and leaves out chapterId.
     */
    suspend fun readingRecord(comicId: String, chapterId: String): String =
        request { apiService.readingRecord(ComicChapterRequest(comicId, chapterId)) }

    suspend fun collect(comicId: String): String = request { apiService.collect(ComicChapterRequest(comicId)) }
}
