/*
 * Loads one page of a comic class listing, filtered by class type, serialization, sort and class
 * id.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.comic

import androidx.lifecycle.MutableLiveData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.base.BaseViewModel
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.ComicTotalListData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.repository.ComicRepository
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.request

class OtherComicViewModel : BaseViewModel() {

    private val comicRepository by lazy { ComicRepository() }

    val getComicClassPageResult = MutableLiveData<ComicTotalListData>()

    fun getComicClassPage(
        pageNo: Int, pageSize: Int, classType: String, serialize: String, sort: String, classId: String
    ) = request {
        // Each call replaces the LiveData value, so appending pages is up to the observer.
        getComicClassPageResult.value =
            comicRepository.classPage(pageNo, pageSize, classType, serialize, sort, classId)
    }
}
