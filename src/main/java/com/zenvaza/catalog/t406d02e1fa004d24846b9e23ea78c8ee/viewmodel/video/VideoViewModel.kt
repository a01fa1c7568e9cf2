/*
 * Loads the video home list and forwards playback-failure reports to the system repository. Only
 * the home list is published.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.video

import androidx.lifecycle.MutableLiveData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.base.BaseViewModel
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.VideoData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.repository.SystemRepository
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.repository.VideoRepository
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.request

class VideoViewModel : BaseViewModel() {

    private val videoRepository by lazy { VideoRepository() }
    private val systemRepository by lazy { SystemRepository() }

    val videoHomeListResult = MutableLiveData<List<VideoData>>()

    fun videoHomeList() = request { videoHomeListResult.value = videoRepository.videoHomeList() }

    // Reports a video that failed to play.
    fun resourceAnomaly(videoId: String, chapterId: String, type: String) = request {
        // Nothing is published for this call, so the screen gets no confirmation. type is
        // forwarded as given, together with the video and chapter ids.
        systemRepository.resourceAnomaly(videoId, chapterId, type)
    }
}
