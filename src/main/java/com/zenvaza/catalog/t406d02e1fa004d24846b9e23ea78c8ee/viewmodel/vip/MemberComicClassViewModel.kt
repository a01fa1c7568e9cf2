/*
 * Backs a member comic category screen. It loads the category labels, then lists comics for a
 * chosen category, serialization filter and sort order.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.vip

import androidx.lifecycle.MutableLiveData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.base.BaseViewModel
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.ComicClassLabelData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.MemberComicListData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.repository.ComicRepository
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.request

class MemberComicClassViewModel : BaseViewModel() {

    private val comicRepository by lazy { ComicRepository() }

    val getComicComicClassResult = MutableLiveData<List<ComicClassLabelData>>()
    val memberComicListResult = MutableLiveData<List<MemberComicListData>>()

    fun getComicComicClass() = request { getComicComicClassResult.value = comicRepository.comicClass() }

    /**
     * classId, serialize and sort are forwarded unchanged as strings. Each page replaces the
     * previous list instead of being appended, so paging screens must keep the earlier pages
     * themselves.
     */
    fun memberComicList(pageNo: Int, pageSize: Int, classId: String, serialize: String, sort: String) = request {
        memberComicListResult.value = comicRepository.memberComicList(pageNo, pageSize, classId, serialize, sort)
    }
}
