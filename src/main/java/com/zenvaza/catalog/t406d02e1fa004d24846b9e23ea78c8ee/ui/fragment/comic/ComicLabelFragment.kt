/*
 * One home channel page, girl or boy depending on the type argument. Each comicHome result fills a
 * horizontal, snapping banner sorted by BannerSortWeightComparator and a two-column grid in which
 * null entries mark ad rows. It then rebuilds four native ad slots under nativeAds. initData must
 * create both adapters before the first result arrives, because the observer uses them. Only the
 * girl page also shows a night dialog, chosen by the current hour.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.fragment.comic

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.os.bundleOf
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.cssky.adadapter.model.AdEcpmInfo
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.App
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.AdShowManager
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.adaction.RewardAdStateDelegate
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.base.BaseFragment
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.utils.SpUtil
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.utils.ToastUtil
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.BannerData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.ComicData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.databinding.FragmentComicLabelBinding
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.comic.ComicDetailsActivity
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.adapter.comic.ComicClassAdapter
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.callback.HomeScrollListener
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.dialog.new_dialog.NightComic1Dialog
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.dialog.new_dialog.NightComicNewDialog
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.ads.AdsViewModel
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.comic.ComicLabelViewModel

import java.util.Calendar

/**
 * 首页频道页（女生/男生）：banner（按权重排序）、原生广告位、两列漫画网格（每第 7 个位置为广告行）。
 */
class ComicLabelFragment : BaseFragment<FragmentComicLabelBinding, ComicLabelViewModel>(), HomeScrollListener {
    /**
     * Index into ComicLabelType.values() taken from the argument. A missing bundle throws; a
     * missing key reads as 0.
     */
    private val type by lazy { ComicLabelType.values()[requireArguments().getInt(TYPE)] }
    val adsViewModel: AdsViewModel by lazy { App.adsViewModel }
    /**
     * Both adapters are set in initData, which must run before the observer's first result.
     */
    private lateinit var bannerAdapter: ComicClassAdapter
    private lateinit var comicAdapter: ComicClassAdapter

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentComicLabelBinding.inflate(inflater, container, false)

    override fun getViewModelClass() = ComicLabelViewModel::class.java

    override fun initObserver() {
        viewModel.comicHomeResult.observe(viewLifecycleOwner) {
            // Banners become ComicData holding only the comic id and image, so a banner click
            // opens the comic by its comicId.
            bannerAdapter.setData(it.bannerList.orEmpty().sortedWith(BannerSortWeightComparator())
                .map { banner -> ComicData(banner.comicId, null, banner.img) }.toMutableList())
            bannerAdapter.notifyDataSetChanged()
            // 广告行（null）放在每第 7 个位置，与 ComicLabelSpanSizeLookup 一致
            val items = mutableListOf<ComicData?>()
            it.list?.forEach { comic ->
                if ((items.size + 1) % 7 == 0) items.add(null)
                items.add(comic)
            }
            comicAdapter.setData(items)
            comicAdapter.notifyDataSetChanged()
            // 页面原生广告位
            binding.nativeAds.removeAllViews()
            listOf(
                ComicHomeNativeAdDelegate(adsViewModel, NATIVE),
                ComicHomeNativeAdDelegate(adsViewModel, NATIVE),
                ComicHomeNativeAdDelegate(adsViewModel, NATIVE),
                ComicHomeNativeAdDelegate(adsViewModel, NATIVE)
            ).forEach { delegate ->
                val container = FrameLayout(mContext)
                binding.nativeAds.addView(container)
                // The ads on this page are gated by App.isComicVip, while the night reward ad uses
                // App.isVip.
                AdShowManager.showNativeAd(activity, container, delegate, App.isComicVip)
            }
        }
    }

    override fun initData() {
        bannerAdapter = ComicClassAdapter(mContext)
        binding.banner.layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
        binding.banner.adapter = bannerAdapter
        PagerSnapHelper().attachToRecyclerView(binding.banner)
        comicAdapter = ComicClassAdapter(mContext)
        binding.recyclerView.layoutManager = GridLayoutManager(mContext, 2).apply {
            spanSizeLookup = ComicLabelSpanSizeLookup()
        }
        // The grid sits inside scrollView, which scroll() moves, so the grid's own nested
        // scrolling is turned off.
        binding.recyclerView.isNestedScrollingEnabled = false
        binding.recyclerView.adapter = comicAdapter
        // Each listener holds its own adapter, so a position is looked up in the list it came
        // from.
        bannerAdapter.setOnItemClickListener(ItemClick(bannerAdapter))
        comicAdapter.setOnItemClickListener(ItemClick(comicAdapter))
        // 漫画 无广 模块
        AdShowManager.showNativeAd(activity, binding.noAdView, NoAdUnlockDelegate(adsViewModel), App.isComicVip)
        binding.refreshLayout.setOnRefreshListener {
            viewModel.comicHome(type.name)
            // finishRefresh runs immediately, not when the new data arrives.
            it.finishRefresh()
        }
        viewModel.comicHome(type.name)
        // Only the girl page checks this, so just one channel opens the dialog.
        if (type == ComicLabelType.GIRL) showNightDialog()
    }

    // 深夜时段弹深夜福利；其他时段首次进入首页弹深夜预约
    private fun showNightDialog() {
        val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        // Night covers 22:00 through 05:59: hours 23 and 3 pass, while hours 6 and 21 do not. In
        // those hours this dialog shows every time the page is set up.
        if (hour >= 22 || hour < 6) {
            NightComic1Dialog(mContext, NightComic1DialogListener(this)).show()
        } else if (!SpUtil.getBoolean(mContext, NIGHT_RESERVE_SHOWN)) {
            // The flag is stored before the dialog shows, so the reservation dialog opens at most
            // once while that flag stays stored, even if it is closed right away.
            SpUtil.putBoolean(mContext, NIGHT_RESERVE_SHOWN, true)
            NightComicNewDialog(mContext, NightComicNewDialogListener(this)).show()
        }
    }

    // 深夜预约：看完激励广告即预约成功
    fun showNightComicRewardAd() {
        // Returns without doing anything when the fragment is not attached.
        val activity = activity ?: return
        AdShowManager.showRewardAd(activity, object : RewardAdStateDelegate(adsViewModel, "night_comic") {
            override fun onAdClose(adEcpmInfo: AdEcpmInfo?, transId: String?) {
                super.onAdClose(adEcpmInfo, transId)
                // isRewardArrived decides which toast shows; nothing else is recorded here.
                ToastUtil.showMessage(if (isRewardArrived()) "预约成功" else "观看完广告，即可预约哦~")
            }
        }, App.isVip)
    }

    // position: 纵向滚动距离（px），0 为顶部
    override fun scroll(position: Int) {
        binding.scrollView.scrollTo(0, position)
    }

    private inner class ItemClick(private val adapter: ComicClassAdapter) : ComicClassAdapter.OnItemClickListener {
        override fun onItemClick(view: View, position: Int) {
            // Null items, which are the ad rows, and items with null ids are ignored.
            val id = adapter.list[position]?.id ?: return
            startActivity(Intent(mContext, ComicDetailsActivity::class.java)
                .putExtra("id", id).putExtra("clickSource", "首页").putExtra("source", "首页"))
        }

        // 网格广告行
        override fun addAdsView(adsView: ViewGroup) {
            // Each grid ad row gets a fresh delegate with the list position source.
            AdShowManager.showNativeAd(activity, adsView, ComicHomeNativeAdDelegate(adsViewModel, LIST_NATIVE), App.isComicVip)
        }
    }

    companion object {
        private const val TYPE = "type"
        private const val NATIVE = "comic_home_native"
        private const val LIST_NATIVE = "comic_home_list_native"
        /**
         * Preference key for the shown-once flag of the reservation dialog.
         */
        private const val NIGHT_RESERVE_SHOWN = "NIGHT_RESERVE_SHOWN"

        fun newInstance(type: ComicLabelType) = ComicLabelFragment().apply {
            arguments = bundleOf(TYPE to type.ordinal)
        }
    }
}
