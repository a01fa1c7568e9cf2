/*
 * Holds two independent loads, the category list and a title search. Each is published to its own
 * LiveData, and neither call depends on the other.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.novel

import androidx.lifecycle.MutableLiveData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.base.BaseViewModel
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.NovelData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.NovelHomeListData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.repository.BookRepository
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.request

// 分类页与搜索页
class NovelListViewModel : BaseViewModel() {

    private val bookRepository by lazy { BookRepository() }

    val classListResult = MutableLiveData<MutableList<NovelHomeListData>>()
    val searchResult = MutableLiveData<MutableList<NovelData>>()

    fun bookClassList() = request { classListResult.value = bookRepository.classList() }

    /**
     * bookName is sent as typed. Each finished search replaces the previously published results
     * instead of adding to them.
     */
    fun bookSearch(bookName: String) = request { searchResult.value = bookRepository.search(bookName) }
}
