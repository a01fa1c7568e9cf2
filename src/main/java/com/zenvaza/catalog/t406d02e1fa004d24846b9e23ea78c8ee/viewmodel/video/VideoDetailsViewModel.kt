/*
 * Drives the video details screen. It loads details and chapter play data, toggles collection, and
 * reports the start of viewing, the chapter watched and the end of viewing to the server. Details
 * and chapter results go to separate LiveData, while the recording calls publish nothing.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.video

import androidx.lifecycle.MutableLiveData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.base.BaseViewModel
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.VideoDetailsChapterListData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.VideoDetailsData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.repository.VideoRepository
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.request
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class VideoDetailsViewModel : BaseViewModel() {

    private val videoRepository by lazy { VideoRepository() }

    val videoDetailsResult = MutableLiveData<VideoDetailsData>()
    val videoChapterResult = MutableLiveData<VideoDetailsChapterListData>()

    // 详情，并记录观看开始
    fun clickVideo(videoId: String) = request {
        // Details are published before the start record is sent, so the screen already has them
        // even if recording fails afterwards.
        videoDetailsResult.value = videoRepository.clickVideo(videoId)
        videoRepository.userVideoReadingRecordStart(videoId)
    }

    // 章节播放地址，并记下用户看到的章节
    fun clickVideoChapter(videoId: String, chapterId: String) = request {
        videoChapterResult.value = videoRepository.clickVideoChapter(videoId, chapterId)
        // This follows the same order as clickVideo: the play data is published first, then the
        // watched chapter is recorded.
        videoRepository.userByVideoChapter(videoId, chapterId)
    }

    // 收藏与取消收藏
    fun clickVideoCollect(data: VideoDetailsData) = request {
        videoRepository.clickVideoCollect(data.id ?: "")
        // The flag flips only after the collect call returns. For example, 1 becomes 0, and 0 or
        // null becomes 1. One endpoint serves both directions.
        data.collect = if (data.collect == 1) 0 else 1
        videoDetailsResult.value = data
    }

    // 离开页面时记录观看结束；页面销毁会取消 viewModelScope，所以不用它
    fun userVideoReadingRecordEnd(videoId: String, chapterId: String) {
        // runCatching catches any exception from the end record, so a failure here does not escape
        // the launched coroutine.
        GlobalScope.launch { runCatching { videoRepository.userVideoReadingRecordEnd(videoId, chapterId) } }
    }
}
