/*
 * Fetches one page of the novel bookshelf into a single LiveData.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.novel

import androidx.lifecycle.MutableLiveData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.base.BaseViewModel
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.NovelTotalListData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.repository.BookRepository
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.request

class NovelShelfViewModel : BaseViewModel() {

    private val bookRepository by lazy { BookRepository() }

    val bookshelfListResult = MutableLiveData<NovelTotalListData>()

    /**
     * pageNo and pageSize go to the repository untouched. Each page replaces the last published
     * value, so a screen that shows several pages has to keep the earlier ones itself.
     */
    fun bookshelfList(pageNo: Int, pageSize: Int) = request {
        bookshelfListResult.value = bookRepository.bookshelfList(pageNo, pageSize)
    }
}
