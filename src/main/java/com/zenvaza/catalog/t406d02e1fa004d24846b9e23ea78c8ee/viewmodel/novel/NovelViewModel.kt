/*
 * Loads the novel home page data in one call and publishes it whole.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.novel

import androidx.lifecycle.MutableLiveData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.base.BaseViewModel
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.NovelHomeData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.repository.BookRepository
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.request

class NovelViewModel : BaseViewModel() {

    private val bookRepository by lazy { BookRepository() }

    val novelHomeResult = MutableLiveData<NovelHomeData>()

    /**
     * Takes no arguments. Calling it again fetches everything anew and replaces the published
     * value.
     */
    fun bookHome() = request { novelHomeResult.value = bookRepository.home() }
}
