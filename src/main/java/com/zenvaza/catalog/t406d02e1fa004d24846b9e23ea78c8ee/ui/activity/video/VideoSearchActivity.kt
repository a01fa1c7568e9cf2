/*
 * Search variant of the history list: shows the bar and sends the trimmed query; nothing loads
 * until the action tap.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.video

import androidx.core.view.isVisible

class VideoSearchActivity : VideoHistoryActivity() {

    override fun initList() {
        binding.topView.title.text = "搜索"
        binding.bar.isVisible = true
        binding.action.setOnClickListener { viewModel.videoSearchFor(binding.searchEt.text.toString().trim()) }
    }
}
