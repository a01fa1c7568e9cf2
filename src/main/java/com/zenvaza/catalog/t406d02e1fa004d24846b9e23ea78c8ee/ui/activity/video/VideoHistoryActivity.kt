/*
 * Shows the watch history in a two-column VideoListAdapter grid and opens VideoDetailsActivity for
 * a tapped video. It is the base for the favorites and search lists. initData does the shared
 * setup and then calls initList, the only step subclasses replace, which sets the title and issues
 * the request. Every subclass shows results only through videoListResult.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.video

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.base.BaseActivity
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.utils.ToastUtil
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.VideoListItemData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.databinding.ActivitySearchListBinding
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.adapter.video.VideoListAdapter
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.video.VideoShelfViewModel

// 观看历史；VideoCollectActivity、VideoSearchActivity 沿用这个列表，只换 initList
open class VideoHistoryActivity : BaseActivity<ActivitySearchListBinding, VideoShelfViewModel>() {

    /**
     * Protected so subclasses can read the loaded data, as the favorites clear action does.
     */
    protected val videoListAdapter by lazy { VideoListAdapter(this) }

    override fun getViewBinding() = ActivitySearchListBinding.inflate(layoutInflater)

    override fun getViewModelClass() = VideoShelfViewModel::class.java

    override fun initObserver() {
        viewModel.videoListResult.observe(this) {
            videoListAdapter.setData(it)
            videoListAdapter.notifyDataSetChanged()
        }
        viewModel.errorState.observe(this) { ToastUtil.showMessage(it) }
    }

    override fun initData() {
        binding.recyclerView.layoutManager = GridLayoutManager(this, 2)
        binding.recyclerView.adapter = videoListAdapter
        videoListAdapter.setOnItemClickListener(object : VideoListAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int, videoBean: VideoListItemData) {
                // The id goes in with its runtime type, which is why VideoDetailsActivity reads
                // the extra generically.
                startActivity(Intent(this@VideoHistoryActivity, VideoDetailsActivity::class.java).putExtra("videoId", videoBean.id))
            }

            // Ad containers offered by the adapter stay empty on these screens.
            override fun addAdsView(adsView: ViewGroup) {}
        })
        initList()
    }

    protected open fun initList() {
        binding.topView.title.text = "观看历史"
        viewModel.findShelfList()
    }
}
