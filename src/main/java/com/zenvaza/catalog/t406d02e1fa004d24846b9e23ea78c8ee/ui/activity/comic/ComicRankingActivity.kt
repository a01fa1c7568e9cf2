/*
 * Shows a two-page comic ranking screen where a ViewPager2 holds two ComicRankingFragment pages
 * titled from tabs, and three sort buttons choose the ranking period. Changing page or sort calls
 * select() on the current fragment. getComicMangaRanking forwards a request to the view model with
 * the current sort, and the observer hands each result to whichever fragment sits at curPage when
 * it arrives, so curPage and sort act as shared state that must be updated before select().
 * Interstitial ads may run on page change and sort clicks, and a banner runs at the bottom.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.comic

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.App
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.R
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.AdShowManager
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.AdTrigger
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.adaction.BannerAdStateDelegate
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.adaction.IntersAdStateDelegate
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.base.BaseActivity
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.utils.LogUtil
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.config.AppDataManager
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.databinding.ActivityComicRankingBinding
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.adapter.comic.ComicRankingPagerAdapter
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.fragment.comic.ComicRankingFragment
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.fragment.comic.ComicRankingType
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.ads.AdsViewModel
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.comic.ComicRankingViewModel

class ComicRankingActivity : BaseActivity<ActivityComicRankingBinding, ComicRankingViewModel>() {

    private val TAG = "ComicRankingActivity"

    /**
     * Index of the visible page (0 or 1), updated in onPageSelected and read by the observer and
     * the sort buttons to pick the fragment.
     */
    private var curPage = 0

    /**
     * Titles are looked up by page position, so their order must follow the fragments list, and
     * the list must have an entry for every page or tabs[position] throws.
     */
    private val tabs = listOf("耽美排行榜", "韩漫排行榜")
    /**
     * Sent with every ranking request and passed back to the fragment with each result; the
     * buttons set it to "ri", "yue" or "zong".
     */
    private var sort = "zong"
    private var type = "danman"
    /**
     * List order defines page positions in the adapter.
     */
    private val fragments = arrayListOf<ComicRankingFragment>()

    private val adsViewModel: AdsViewModel by lazy {
        App.adsViewModel
    }
    override fun getViewBinding(): ActivityComicRankingBinding {
        return ActivityComicRankingBinding.inflate(layoutInflater)
    }

    override fun getViewModelClass(): Class<ComicRankingViewModel> {
        return ComicRankingViewModel::class.java
    }

    override fun initData() {
        super.initData()

        // 设置沉浸式顶部栏
        setupWindowInsetsForTopBar()
        // ZM becomes page 0 and HM page 1, matching the two tab titles.
        fragments.add(ComicRankingFragment.newInstance(ComicRankingType.ZM))
        fragments.add(ComicRankingFragment.newInstance(ComicRankingType.HM))

        // rankingPagerAdapter is lateinit, so the observer and click handlers that use it depend
        // on initData having run first.
        rankingPagerAdapter = ComicRankingPagerAdapter(supportFragmentManager, lifecycle, fragments)

        binding.viewPager.adapter = rankingPagerAdapter
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.text = tabs[position]
        }.attach()


        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Stored before select() so the result from this page's request is routed back to
                // this page.
                curPage = position
                // Unlike the sort buttons, this ad is gated by AppDataManager for the CLICK_RANK
                // trigger and the VIP flag.
                if (AppDataManager.shouldShowSpecialIntersAd(AdTrigger.CLICK_RANK.value,App.isComicVip)){
                    AdShowManager.showIntersAd(this@ComicRankingActivity, object : IntersAdStateDelegate(adsViewModel,
                        AdTrigger.CLICK_RANK.value
                    ){},App.isComicVip)
                }
                rankingPagerAdapter.getItem(curPage).select()
            }
        })

        AdShowManager.showBannerAd(
            this, binding.bannerAdView,
            object : BannerAdStateDelegate(adsViewModel,
                AdTrigger.COMIC_RANK_BOTTOM.value
            ){},App.isComicVip
        )
    }

    override fun initObserver() {
        super.initObserver()
        // A result goes to the fragment at curPage at delivery time, not to the page that asked,
        // so a quick page switch sends it to the new page.
        viewModel.comicMangaRankingResult.observe(this) {
            LogUtil.d(TAG, "comicMangaRankingResult: $it")

            rankingPagerAdapter.getItem(curPage).setData(it, sort, binding.imgBg)
        }
    }

    override fun initClick() {
        super.initClick()
        binding.riBt.setOnClickListener {
            // Set before select(), because getComicMangaRanking reads the current sort when it
            // sends the request.
            sort = "ri"
            // All three buttons are greyed and their indicators hidden first, then the chosen one
            // is lit, so exactly one stays highlighted.
            resetSortButtons()
            binding.riBt.setTextColor(resources.getColor(R.color.white))
            binding.riImg.visibility = View.VISIBLE
            rankingPagerAdapter.getItem(curPage).select()
            showRankSortIntersAd()
        }

        binding.yueBt.setOnClickListener {
            sort = "yue"
            resetSortButtons()
            binding.yueBt.setTextColor(resources.getColor(R.color.white))
            binding.yueImg.visibility = View.VISIBLE
            rankingPagerAdapter.getItem(curPage).select()
            showRankSortIntersAd()
        }

        binding.zongBt.setOnClickListener {
            sort = "zong"
            resetSortButtons()
            binding.zongBt.setTextColor(resources.getColor(R.color.white))
            binding.zongImg.visibility = View.VISIBLE
            rankingPagerAdapter.getItem(curPage).select()
            showRankSortIntersAd()
        }
    }

    /**
     * Runs on every sort click, including a repeat click on the already active sort.
     */
    private fun showRankSortIntersAd() {
        AdShowManager.showIntersAd(this, object : IntersAdStateDelegate(adsViewModel,
            AdTrigger.COMIC_RANK_SORT.value
        ){},App.isComicVip)
    }

    private lateinit var rankingPagerAdapter: ComicRankingPagerAdapter
    /**
     * For example, with sort "yue", a call with (1, 20, "danman") asks the view model for page 1,
     * size 20, type "danman", sort "yue".
     */
    fun getComicMangaRanking(pageNo: Int, pageSize: Int, type: String) {
        this.type = type
        viewModel.getComicMangaRanking(pageNo, pageSize, type, sort)
    }

    /**
     * INVISIBLE rather than GONE keeps each indicator's space, so the buttons do not shift when
     * the highlight moves.
     */
    private fun resetSortButtons() {
        binding.riBt.setTextColor(resources.getColor(R.color.grey))
        binding.riImg.visibility = View.INVISIBLE

        binding.zongBt.setTextColor(resources.getColor(R.color.grey))
        binding.zongImg.visibility = View.INVISIBLE

        binding.yueBt.setTextColor(resources.getColor(R.color.grey))
        binding.yueImg.visibility = View.INVISIBLE
    }
}
