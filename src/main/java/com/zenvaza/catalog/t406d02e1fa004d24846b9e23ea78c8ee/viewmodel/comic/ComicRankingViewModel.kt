/*
 * Fetches one page of the comic ranking for a given type and sort order, passing every argument
 * straight to the repository, and posts the page to comicMangaRankingResult.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.comic

import androidx.lifecycle.MutableLiveData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.base.BaseViewModel
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.ComicTotalListData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.repository.ComicRepository
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.request

class ComicRankingViewModel : BaseViewModel() {

    private val comicRepository by lazy { ComicRepository() }

    val comicMangaRankingResult = MutableLiveData<ComicTotalListData>()

    fun getComicMangaRanking(pageNo: Int, pageSize: Int, type: String, sort: String) = request {
        comicMangaRankingResult.value = comicRepository.mangaRanking(pageNo, pageSize, type, sort)
    }
}
