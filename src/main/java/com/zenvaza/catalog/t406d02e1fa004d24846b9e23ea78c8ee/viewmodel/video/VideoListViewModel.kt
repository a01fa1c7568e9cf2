/*
 * Fetches one page of the video list into a single LiveData.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.video

import androidx.lifecycle.MutableLiveData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.base.BaseViewModel
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.VideoTotalListData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.repository.VideoRepository
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.request

class VideoListViewModel : BaseViewModel() {

    private val videoRepository by lazy { VideoRepository() }

    val videoTotalListResult = MutableLiveData<VideoTotalListData>()

    /**
     * Each page replaces the last published value instead of being appended. A screen that keeps
     * scrolling has to merge the pages itself.
     */
    fun getFindVideoList(pageNo: Int, pageSize: Int) = request {
        videoTotalListResult.value = videoRepository.findVideoList(pageNo, pageSize)
    }
}
