/*
 * Serves the comic search screen with two independent calls: the hot search ranking and a keyword
 * search, each posting to its own LiveData. A failure in either goes to errorState through
 * request.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.comic

import androidx.lifecycle.MutableLiveData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.base.BaseViewModel
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.ComicData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.SearchHotListData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.repository.ComicRepository
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.request

class ComicSearchViewModel : BaseViewModel() {

    private val comicRepository by lazy { ComicRepository() }

    val homeSearchRankingResult = MutableLiveData<MutableList<SearchHotListData>>()
    val homeComicSearchResult = MutableLiveData<List<ComicData>>()

    fun getHomeSearchRanking() = request { homeSearchRankingResult.value = comicRepository.searchRanking() }

    /**
     * The keyword is passed on as given, with no trimming or empty check here.
     */
    fun getHomeComicSearch(keyword: String) = request { homeComicSearchResult.value = comicRepository.search(keyword) }
}
