/*
 * Loads the comic home data for one label and posts it to comicHomeResult. A failure goes to
 * errorState and loadingState through request instead.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.comic

import androidx.lifecycle.MutableLiveData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.base.BaseViewModel
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.ComicHomeData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.repository.ComicRepository
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.request

class ComicLabelViewModel : BaseViewModel() {

    private val comicRepository by lazy { ComicRepository() }

    val comicHomeResult = MutableLiveData<ComicHomeData>()

    fun comicHome(label: String) = request { comicHomeResult.value = comicRepository.home(label) }
}
