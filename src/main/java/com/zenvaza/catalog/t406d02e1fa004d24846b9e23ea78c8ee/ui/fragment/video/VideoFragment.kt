/*
 * Shows a vertically paged video feed with one VideoPlayFragment per item, built from lists that
 * VideoViewModel emits on videoHomeListResult. initData sets up the pager and pull-to-refresh,
 * sets refresh and asks for the first list. Each list either replaces or extends fragments, gets a
 * new adapter and returns the pager to the remembered page. A page callback plays the selected
 * page, pauses its neighbours and asks for another batch on the last page, while hiding the
 * fragment pauses the current video.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.fragment.video

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.viewpager2.widget.ViewPager2
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.App
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.base.BaseFragment
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.utils.LogUtil
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.databinding.FragmentVideoBinding
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.adapter.comic.ComicLabelViewPagerAdapter
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.ads.AdsViewModel
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.video.VideoViewModel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

class VideoFragment: BaseFragment<FragmentVideoBinding, VideoViewModel>(), View.OnClickListener {

    private val TAG = "VideoFragment"

    private var comicLabelViewPagerAdapter: ComicLabelViewPagerAdapter? = null

    /**
     * Index of the last selected page; it is reapplied after every new list so an appended batch
     * keeps the viewer on the same video.
     */
    var page = 0
    var isAdsShow = 0
    /**
     * Grows across batches and is emptied only on a refresh, so pager positions index straight
     * into this list.
     */
    val fragments = mutableListOf<Fragment>()
    /**
     * Picks replace or append for the next result: true for the first load and pull-to-refresh,
     * false for the load started on the last page.
     */
    var refresh = false
    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null

    private val adsViewModel: AdsViewModel by lazy { App.adsViewModel }

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentVideoBinding {
        return FragmentVideoBinding.inflate(inflater, container, false)
    }

    override fun getViewModelClass(): Class<VideoViewModel> {
        return VideoViewModel::class.java
    }

    override fun initObserver() {
        // 获取返回的视频列表数据
        viewModel.videoHomeListResult.observe(this, Observer { list ->
            LogUtil.d(TAG, "videoHomeListResult: $list")

            // Example: a first list of 10 gives 10 pages; selecting page 9 loads 10 more with
            // refresh false, giving 20 pages with page still 9.
            if (refresh) fragments.clear()
            for (i in list.indices) {
                val fragment = VideoPlayFragment.newInstance(i, list[i])

                fragment.setPlayListener(object : VideoPlayFragment.PlayListener {
                    override fun playComplete(fragment: VideoPlayFragment) {
                        // Moves on to the next video without animation when one finishes; on the
                        // last page it stays put, and loading more is left to the page callback.
                        if (binding.viewPager.currentItem < fragments.size - 1) binding.viewPager.setCurrentItem(
                            binding.viewPager.currentItem + 1,
                            false
                        )
                    }

                    override fun playError(
                        fragment: VideoPlayFragment?,
                        position: Int
                    ) {
                        // Missing ids fall back to empty strings so the report is still sent.
                        viewModel.resourceAnomaly(
                            fragment?.videoBean?.videoId ?: "",
                            fragment?.videoBean?.chapterId ?: "",
                            "视频"
                        )
                    }
                })
                fragments.add(fragment)
            }

            // The adapter is rebuilt over the whole list on every emission, and it is null while
            // no activity is attached.
            binding.viewPager.adapter =
                activity?.let {
                    ComicLabelViewPagerAdapter(
                        childFragmentManager,
                        viewLifecycleOwner.lifecycle,
                        fragments
                    )
                }
            // Goes back to the remembered page without animation once the new adapter is in place.
            binding.viewPager.setCurrentItem(page, false)

            // One callback at a time: the previous list's is replaced, so the last page asks for
            // one batch.
            pageChangeCallback?.let { binding.viewPager.unregisterOnPageChangeCallback(it) }
            pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)

                    page = position

                    (fragments[position] as VideoPlayFragment).setPlay()

                    // Only the adjacent pages are paused, because only they could have been
                    // playing before this selection.
                    if (position > 0) {
                        (fragments[position - 1] as VideoPlayFragment).pause()
                    }

                    if (position < fragments.size - 1) {
                        (fragments[position + 1] as VideoPlayFragment).pause()
                    }

                    // Selecting the last page fetches the next batch as an append.
                    if (position == fragments.size - 1) {
                        refresh = false
                        viewModel.videoHomeList()
                    }
                }

                override fun onPageScrollStateChanged(state: Int) {
                    super.onPageScrollStateChanged(state)

                    // Neighbours are paused again once scrolling settles.
                    if (state == ViewPager2.SCROLL_STATE_IDLE) { // 页面停止滚动或者恢复到初始状态
                        // Uses page, the index stored by onPageSelected, because this callback
                        // gets no position.
                        if (page > 0) {
                            (fragments[page - 1] as VideoPlayFragment).pause()
                        }

                        if (page < fragments.size - 1) {
                            (fragments[page + 1] as VideoPlayFragment).pause()
                        }

                    }
                }
            }
            binding.viewPager.registerOnPageChangeCallback(pageChangeCallback!!)
        })
    }

    override fun initData() {
        super.initData()

        binding.viewPager.orientation = ViewPager2.ORIENTATION_VERTICAL

        binding.refreshLayout.setOnRefreshListener(object : OnRefreshListener{
            override fun onRefresh(refreshLayout: RefreshLayout) {
                refresh = true
                viewModel.videoHomeList()
                // The spinner is stopped at once, before the new list arrives.
                refreshLayout.finishRefresh()
            }
        })

        // The first load replaces whatever fragments holds.
        refresh = true

        viewModel.videoHomeList()
    }

    override fun onClick(v: View?) {

    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        Log.e("隐藏显示", "" + hidden)
        // Hiding pauses the current video; nothing here resumes it when the fragment is shown
        // again.
        if (hidden) {
            // The size check avoids indexing fragments before the first list has arrived.
            if (fragments.size > 0) {
                (fragments[binding.viewPager.currentItem] as VideoPlayFragment).pause()
            }
        }
    }

    val ADS_NUM = 5
}
