/*
 * Shows a paged two-column grid of videos with pull-to-refresh and load-more, and adds native-ad
 * placeholders to each full page. initData builds the grid, wires the click and refresh listeners,
 * then requests page 1. The videoTotalListResult observer either replaces the adapter's data or
 * appends to it. pageNo is the state that links these steps: refresh resets it to 1, load-more
 * raises it before each request, and the error observer lowers it again. Item clicks open the
 * details screen with the video id, and ad slots are filled through AdShowManager.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.video

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.App
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.AdShowManager
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.AdTrigger
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.adaction.NativeAdStateDelegate
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.base.BaseActivity
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.base.LoadingState
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.utils.LogUtil
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.utils.ToastUtil
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.VideoListItemData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.databinding.ActivityVideoListBinding
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.adapter.AD_ROW
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.adapter.video.VideoListAdapter
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.video.VideoListViewModel
import java.io.Serializable

class VideoListActivity: BaseActivity<ActivityVideoListBinding, VideoListViewModel>() {

    override fun getViewBinding(): ActivityVideoListBinding {
        return ActivityVideoListBinding.inflate(layoutInflater)
    }

    override fun getViewModelClass(): Class<VideoListViewModel> {
        return VideoListViewModel::class.java
    }

    private val TAG = "VideoListActivity"

    private var videoListAdapter: VideoListAdapter? = null

    /**
     * Holds the 1-based page most recently requested; the result observer reads it to choose
     * between replacing and appending.
     */
    var pageNo: Int = 1

    /**
     * Only a result of exactly this size gets placeholders, so a short final page is shown without
     * ad slots.
     */
    val pageSize: Int = 18

    private val adsViewModel by lazy {
        App.adsViewModel
    }

    override fun initObserver() {
        viewModel.videoTotalListResult.observe(this) {
            // The inserts run in order so each index is valid when it is used: 18 items grow to 19
            // after index 6, to 20 after index 13, and to 21 after index 20. Indices 6, 13 and 20
            // all satisfy (position + 1) % 7 == 0, which the span lookup checks.
            if (it.list.size == pageSize) {
                it.list.add(6, VideoListItemData())
                it.list.add(13, VideoListItemData())
                it.list.add(20, VideoListItemData())
            }
            // Page 1, from the first load or a refresh, replaces everything with a full redraw.
            // Any later page is appended and only the new range is announced.
            if (pageNo == 1) {
                videoListAdapter?.setData(it)
                videoListAdapter?.notifyDataSetChanged()
            } else {
                videoListAdapter?.addData(it)
                // The insert start is the list size after the append minus the page size, for
                // example 42 - 21 = 21 for a second full page. If dataBean or its list is null,
                // the start falls back to 0.
                videoListAdapter?.let { adapter ->
                    adapter.notifyItemRangeInserted(
                        adapter.dataBean?.list?.let { list -> list.size - it.list.size } ?: 0, it.list.size
                    )
                }
            }
        }

        viewModel.errorState.observe(this) { error ->
            LogUtil.d(TAG, "errorState: $error")
            // A failed load-more asks for the same page again next time.
            if (pageNo > 1) pageNo--
            ToastUtil.showMessage(error)
        }

        viewModel.loadingState.observe(this) { state ->
            when (state) {
                LoadingState.Loading -> {

                }

                LoadingState.Success -> {

                }

                LoadingState.Error -> {

                }
            }
        }
    }

    override fun initData() {
        binding.topView.title.text = "全网短剧"
        videoListAdapter = VideoListAdapter(this@VideoListActivity)
        // There are two columns, so a span size of 2 fills a whole row.
        val gridLayoutManager = GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false)
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup(){
            // Because each full page is 21 items, a multiple of 7, the wide slots of later pages
            // also land on placeholder positions, as long as every earlier page was full. A video
            // in such a slot (a short page) keeps one cell.
            override fun getSpanSize(position: Int): Int {
                // 每第7个Item占两格，其余占一格
                return if ((position + 1) % 7 == 0 && videoListAdapter?.getItemViewType(position) == AD_ROW) 2 else 1
            }
        }
        binding.recyclerView.layoutManager = gridLayoutManager
        binding.recyclerView.adapter = videoListAdapter

        binding.search.setOnClickListener {
            startActivity(Intent(this@VideoListActivity, VideoSearchActivity::class.java))
        }

        binding.history.setOnClickListener {
            startActivity(Intent(this@VideoListActivity, VideoHistoryActivity::class.java))
        }

        binding.vip.setOnClickListener {
            startActivity(Intent(this@VideoListActivity, VideoCollectActivity::class.java))
        }

        // finishRefresh runs right after the request is started, so the header closes without
        // waiting for the result.
        binding.refreshLayout.setOnRefreshListener {
            pageNo = 1
            viewModel.getFindVideoList(pageNo, pageSize)
            it.finishRefresh()
        }
        // The page is raised before the request. If the request fails, the errorState observer
        // lowers it again.
        binding.refreshLayout.setOnLoadMoreListener {
            pageNo ++
            viewModel.getFindVideoList(pageNo, pageSize)
            it.finishLoadMore()
        }

        videoListAdapter?.setOnItemClickListener(object : VideoListAdapter.OnItemClickListener{
            override fun onItemClick(view: View, position: Int, videoBean: VideoListItemData) {
                val intent = Intent(this@VideoListActivity, VideoDetailsActivity::class.java)
                // 按值的类型写入 Intent extra
                when (val value: Any? = videoBean.id) {
                    is String -> intent.putExtra("videoId", value)
                    is Int -> intent.putExtra("videoId", value)
                    is Long -> intent.putExtra("videoId", value)
                    is Boolean -> intent.putExtra("videoId", value)
                    is Float -> intent.putExtra("videoId", value)
                    is Double -> intent.putExtra("videoId", value)
                    is Bundle -> intent.putExtra("videoId", value)
                    is Serializable -> intent.putExtra("videoId", value)
                }
                startActivity(intent)
            }
            override fun addAdsView(adsView: ViewGroup) {
                // An anonymous NativeAdStateDelegate is built for each ad view with the video-list
                // trigger value, and the VIP flag is passed on to showNativeAd.
                val nativeAdSource = object : NativeAdStateDelegate(adsViewModel, AdTrigger.VIDEO_LIST_NATIVE.value) {}
                AdShowManager.showNativeAd(this@VideoListActivity, adsView, nativeAdSource, App.isShortVideoVip)
            }
        })
        // Hides the last-refresh time that ClassicsHeader would otherwise show.
        binding.classicsHeader.setEnableLastTime(false)
        // The first load starts only after the adapter and layout manager are attached, so the
        // first result always reaches an existing adapter.
        viewModel.getFindVideoList(pageNo, pageSize)
    }

}
