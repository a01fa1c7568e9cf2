/*
 * Loads novel details and toggles the favourite state. After either action it publishes the
 * details object again, so the screen redraws from bookDetailsResult.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.novel

import androidx.lifecycle.MutableLiveData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.base.BaseViewModel
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.NovelDetailsData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.repository.BookRepository
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.request

class NovelDetailsViewModel : BaseViewModel() {

    private val bookRepository by lazy { BookRepository() }

    val bookDetailsResult = MutableLiveData<NovelDetailsData>()

    fun bookDetails(id: String) = request { bookDetailsResult.value = bookRepository.details(id) }

    // 已收藏则删除（与收藏页同样的 "[id]" 形式），否则加入收藏
    fun bookFavorite(data: NovelDetailsData) = request {
        val id = data.id ?: ""
        // favorite is read here, before the flip below. Any value other than 1, including null,
        // counts as not favourite and leads to addFavorite.
        if (data.favorite == 1) bookRepository.deleteFavorite(listOf(id).toString()) else bookRepository.addFavorite(id)
        // The local flag flips only after the server call returns; if that call throws, these
        // lines don't run and the flag keeps its old value. For example, 1 becomes 0, and 0 or
        // null becomes 1.
        data.favorite = if (data.favorite == 1) 0 else 1
        bookDetailsResult.value = data
    }
}
