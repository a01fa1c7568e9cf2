/*
 * Backs the comic bookshelf. It fetches one page of shelf entries and, when a comic is opened,
 * that comic's details, putting each result in its own LiveData so the list and the details are
 * observed separately.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.mine

import androidx.lifecycle.MutableLiveData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.base.BaseViewModel
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.ComicBookshelfListData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.ComicDetailsData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.repository.ComicRepository
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.request

class ComicBookshelfViewModel : BaseViewModel() {

    /**
     * The lazy delegate builds the repository on first use, so a view model whose methods are
     * never called creates none.
     */
    private val comicRepository by lazy { ComicRepository() }

    val comicBookshelfResult = MutableLiveData<ComicBookshelfListData>()
    val comicDetailsResult = MutableLiveData<ComicDetailsData>()

    fun getComicFindComicShelf(pageNo: Int, pageSize: Int) = request {
        comicBookshelfResult.value = comicRepository.findComicShelf(pageNo, pageSize)
    }

    /**
     * source is forwarded unchanged to userClicksOnComic, and the returned details replace any
     * details published before.
     */
    fun getComicUserClicksOnComic(comicId: String, source: String) = request {
        comicDetailsResult.value = comicRepository.userClicksOnComic(comicId, source)
    }
}
