/*
 * Backs the favourites screen. It pages through favourite novels, loads a recommended list and
 * deletes favourites, publishing each result to its own LiveData.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.novel

import androidx.lifecycle.MutableLiveData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.base.BaseViewModel
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.NovelData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.NovelTotalListData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.repository.BookRepository
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.request

class CollectViewModel : BaseViewModel() {

    private val bookRepository by lazy { BookRepository() }

    val bookFavoriteListResult = MutableLiveData<NovelTotalListData>()
    val bookLovelyResult = MutableLiveData<MutableList<NovelData>>()
    val bookDeleteFavoriteResult = MutableLiveData<String>()

    fun bookFavoriteList(pageNo: Int, pageSize: Int) = request {
        bookFavoriteListResult.value = bookRepository.favoriteList(pageNo, pageSize)
    }

    fun bookLovely() = request { bookLovelyResult.value = bookRepository.lovely() }

    /**
     * bookIdList is a single String. NovelDetailsViewModel builds it with listOf(id).toString(),
     * so id "42" gives "[42]", and two ids would read "[42, 43]".
     */
    fun bookDeleteFavorite(bookIdList: String) = request {
        // Deleting does not reload favoriteList, so the caller has to fetch the pages again to see
        // the change.
        bookDeleteFavoriteResult.value = bookRepository.deleteFavorite(bookIdList)
    }
}
