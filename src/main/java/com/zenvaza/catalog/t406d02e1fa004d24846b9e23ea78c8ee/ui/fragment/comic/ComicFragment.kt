/*
 * Home screen with two channel pages in a ViewPager2 tied to a tab bar, plus a set of views that
 * each open one activity. The tab titles and the fragments list share one order, so position n in
 * either refers to the same channel. Reselecting a tab scrolls that channel back to the top by
 * calling its scroll(0).
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.fragment.comic

import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.base.BaseFragment
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.base.BaseViewModel
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.databinding.FragmentComicBinding
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.comic.ComicRankingActivity
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.comic.ComicSearchActivity
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.comic.OtherComicActivity
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.mine.ComicBookshelfActivity
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.video.VideoListActivity
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.vip.MemberComicClassActivity
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.adapter.comic.ComicLabelViewPagerAdapter

/**
 * 首页：女生/男生两个频道页，以及搜索、排行榜、国漫、会员专区、全网短剧、历史入口。
 */
class ComicFragment : BaseFragment<FragmentComicBinding, BaseViewModel>() {
    /**
     * Titles by position. This list must keep the same length and order as fragments.
     */
    private val tabs = listOf("女生", "男生")
    /**
     * Held here so that a reselected tab can call scroll on the entry at its position.
     */
    private val fragments = listOf(
        ComicLabelFragment.newInstance(ComicLabelType.GIRL),
        ComicLabelFragment.newInstance(ComicLabelType.BOY)
    )

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentComicBinding.inflate(inflater, container, false)

    override fun getViewModelClass() = BaseViewModel::class.java

    override fun initData() {
        binding.viewPager.adapter = ComicLabelViewPagerAdapter(childFragmentManager, viewLifecycleOwner.lifecycle, fragments)
        // attach() builds the tabs from the pager's adapter, so the adapter must be set first.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.text = tabs[position]
        }.attach()
        // 再次点击当前频道回到顶部
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {}
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {
                fragments[tab.position].scroll(0)
            }
        })
    }

    override fun initClick() {
        // Each view is mapped to the activity it starts, with no extras. Adding an entry here
        // wires one more entry view.
        mapOf(
            binding.search to ComicSearchActivity::class.java,
            binding.ranking to ComicRankingActivity::class.java,
            binding.otherComic to OtherComicActivity::class.java,
            binding.memberComic to MemberComicClassActivity::class.java,
            binding.videoList to VideoListActivity::class.java,
            binding.history to ComicBookshelfActivity::class.java
        ).forEach { (view, cls) ->
            view.setOnClickListener { startActivity(Intent(mContext, cls)) }
        }
    }
}
