/*
 * Lists picture sets page by page and loads the images of one set, publishing each result to its
 * own LiveData.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.picture

import androidx.lifecycle.MutableLiveData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.base.BaseViewModel
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.PictureDetailsListData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.VideoPictureListData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.repository.YouliaoRepository
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.request

class PictureViewModel : BaseViewModel() {

    private val youliaoRepository by lazy { YouliaoRepository() }

    val coimgHomeResult = MutableLiveData<VideoPictureListData>()
    val coimgImagesResult = MutableLiveData<PictureDetailsListData>()

    fun youliaoCoimgHome(pageNo: Int, pageSize: Int) = request {
        // The third argument is passed as null. No other call here supplies it, so every home
        // request from this view model goes out with it unset.
        coimgHomeResult.value = youliaoRepository.youliaoCoimgHome(pageNo, pageSize, null)
    }

    /**
     * mid is passed through as given, and the returned images replace any set published before.
     */
    fun youliaoCoimgImages(mid: String) = request { coimgImagesResult.value = youliaoRepository.youliaoCoimgImages(mid) }
}
