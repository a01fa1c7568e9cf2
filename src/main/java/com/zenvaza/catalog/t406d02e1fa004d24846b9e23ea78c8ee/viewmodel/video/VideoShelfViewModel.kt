/*
 * Search, history and collection results all share videoListResult, so the screen shows whichever
 * of these loads finished last.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.video

import androidx.lifecycle.MutableLiveData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.base.BaseViewModel
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.VideoTotalListData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.repository.VideoRepository
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.request

// 搜索、观看历史、收藏三个列表页；历史与收藏只取第一页
class VideoShelfViewModel : BaseViewModel() {

    private val videoRepository by lazy { VideoRepository() }

    /**
     * Fixed at 50, so the history and collection requests each ask for at most 50 entries from
     * page 1.
     */
    private val pageSize = 50

    val videoListResult = MutableLiveData<VideoTotalListData>()

    fun videoSearchFor(videoName: String) = request {
        // Search returns a bare list. Wrapping it in VideoTotalListData lets one LiveData type
        // serve all three pages.
        videoListResult.value = VideoTotalListData(videoRepository.videoSearchFor(videoName).toMutableList())
    }

    fun findShelfList() = request { videoListResult.value = videoRepository.findShelfList(1, pageSize) }

    fun findVideoCollectList() = request { videoListResult.value = videoRepository.findVideoCollectList(1, pageSize) }

    // 删除后重新取收藏列表
    fun videoDeleteFavorites(bookIdList: String) = request {
        videoRepository.videoDeleteFavorites(bookIdList)
        // The list is fetched again only after the delete call returns, so the published list is
        // read after the deletion.
        videoListResult.value = videoRepository.findVideoCollectList(1, pageSize)
    }
}
