/*
 * Favorites variant of the history list that hides the search field and turns the action button
 * into clear-all.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.video

import androidx.core.view.isVisible

// 收藏列表，"清空收藏" 删除列出的全部
class VideoCollectActivity : VideoHistoryActivity() {

    override fun initList() {
        binding.topView.title.text = "我的收藏"
        binding.bar.isVisible = true
        binding.searchEt.isVisible = false
        binding.action.text = "清空收藏"
        binding.action.setOnClickListener {
            // List.toString joins the ids as "[1, 2]"; with no loaded data nothing is sent.
            videoListAdapter.dataBean?.let { viewModel.videoDeleteFavorites(it.list.map { video -> video.id }.toString()) }
        }
        viewModel.findVideoCollectList()
    }
}
