/*
 * Shows the novel home screen: a header for one recommended book, a four-column grid of
 * recommendations, a vertical list of category sections, and native and banner ads. initData
 * creates both adapters, wires clicks and refresh, then calls viewModel.bookHome(). Results come
 * back through the novelHomeResult observer, which fills the header and grid and builds the
 * section list. Every ad request goes through AdShowManager with App.isNovelVip passed in, and
 * native ads are requested again whenever the fragment is shown after being hidden.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.fragment.novel

import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.App
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.AdShowManager
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.AdTrigger
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.adaction.BannerAdStateDelegate
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.adaction.NativeAdStateDelegate
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.base.BaseFragment
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.utils.GlideUtil
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.utils.LogUtil
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.utils.mainHandler
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.NovelData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.NovelHomeListData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.databinding.FragmentNovelBinding
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.MainActivity
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.novel.NovelBookshelfActivity
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.novel.NovelClassActivity
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.novel.NovelCollectActivity
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.novel.NovelDetailsActivity
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.novel.NovelSearchActivity
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.adapter.novel.NovelAdapter
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.adapter.novel.NovelRecommendAdapter
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.novel.NovelViewModel

class NovelFragment : BaseFragment<FragmentNovelBinding, NovelViewModel>() {

    private val TAG = NovelFragment::class.java.simpleName
    /**
     * Both adapters are null until initData runs; the observer dereferences them with !!, so it
     * relies on initData having run first.
     */
    private var novelAdapter: NovelAdapter? = null
    private var novelRecommendAdapter: NovelRecommendAdapter? = null
    /**
     * Parallel to novelBgString: the same category index selects a section title here and its
     * background label there.
     */
    private val novelTitleString = arrayOf("纯爱", "校园", "都市", "灵异", "穿越", "武侠")
    private val novelBgString = arrayOf("纯", "校", "都", "灵", "穿", "武")
    /**
     * Resolved on first use and shared from App, so every ad delegate in this fragment reports to
     * the same view model.
     */
    private val adsViewModel by lazy { App.adsViewModel }

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentNovelBinding {
        return FragmentNovelBinding.inflate(inflater, container, false)
    }

    override fun getViewModelClass(): Class<NovelViewModel> {
        return NovelViewModel::class.java
    }

    override fun initObserver() {
        super.initObserver()
        // Each emission replaces the whole header, grid and section list; nothing is merged with
        // earlier data.
        viewModel.novelHomeResult.observe(this) { data ->
            LogUtil.d(TAG, "NovelHomeResult: $data")
            /** 头部推荐图 */
            if (data.recommend.size > 4) {
                // The header and grid update only when there are more than four recommendations;
                // with four or fewer, whatever was shown before stays.
                novelRecommendAdapter!!.setData(data.recommend)
                novelRecommendAdapter!!.notifyDataSetChanged()
                GlideUtil.loadImage(mContext, data.recommend[0].picH, binding.img)
                binding.details.text = data.recommend[0].content
                binding.title.text = data.recommend[0].name
                binding.label.text = data.recommend[0].className
                // The click listener captures this emission's data, so a later emission replaces
                // both the listener and the id it opens.
                binding.topBook.setOnClickListener {
                    mContext.startActivity(
                        Intent(
                            mContext,
                            NovelDetailsActivity::class.java
                        ).putExtra("id", data.recommend[0].id)
                    )
                }
            }

            // Sections are appended in category order 0 to 5, and the adapter shows them in that
            // order.
            val list = mutableListOf<NovelHomeListData>()
            // chunai is only checked for emptiness, while the other categories are only
            // null-checked, so an empty non-null list for them still adds a section with no books.
            if (data.chunai.isNotEmpty()) addListData(data.chunai, list, 0)
            data.xiaoyuan?.let { addListData(it, list, 1) }
            data.dushi?.let { addListData(it, list, 2) }
            data.lingyi?.let { addListData(it, list, 3) }
            data.chuanyue?.let { addListData(it, list, 4) }
            data.wuxia?.let { addListData(it, list, 5) }
            novelAdapter!!.setData(list)
            novelAdapter!!.notifyDataSetChanged()
        }
    }

    override fun initData() {
        super.initData()
        novelAdapter = NovelAdapter(mContext)
        val linearLayoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        binding.recyclerView.apply {
            layoutManager = linearLayoutManager
            adapter = novelAdapter
        }

        novelRecommendAdapter = NovelRecommendAdapter(mContext)
        // Four columns, so five recommendations fill one row and a fifth item wraps to a second
        // row.
        val gridLayoutManager = GridLayoutManager(activity, 4, RecyclerView.VERTICAL, false)
        binding.recommendRecyclerView.apply {
            layoutManager = gridLayoutManager
            adapter = novelRecommendAdapter
        }

        // Item clicks open details with the book id the adapter passes in; class clicks open the
        // category screen without naming a category.
        novelAdapter?.setOnItemClickListener(object : NovelAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, adapterPosition: Int, position: Int, id: String) {
                mContext.startActivity(Intent(mContext, NovelDetailsActivity::class.java).putExtra("id", id))
            }

            override fun onClassClick(view: View?, position: Int) {
                mContext.startActivity(Intent(mContext, NovelClassActivity::class.java))
            }

            override fun addAdsView(adsView: ViewGroup, position: Int) {
                // Only list positions 1 and 2 receive a native ad; every other position returns
                // and its ad container stays empty.
                if (position != 1 && position != 2) return
                AdShowManager.showNativeAd(
                    requireActivity(),
                    adsView,
                    delegate = object : NativeAdStateDelegate(adsViewModel, AdTrigger.NOVEL_NATIVE.value) {},
                    App.isNovelVip
                )
            }

        })

        novelRecommendAdapter?.setOnItemClickListener(object : NovelRecommendAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int, sort: String?, id: String?) {
                mContext.startActivity(
                    Intent(
                        mContext, NovelDetailsActivity::class.java
                    ).putExtra("id", id)
                )
            }
        })

        binding.refreshLayout.setOnRefreshListener {
            // The refresh indicator is closed at once, before bookHome returns, so it never waits
            // for the new data.
            it.finishRefresh()
            viewModel.bookHome()
        }

        // The scroll listener only logs the vertical offset and changes nothing on screen.
        binding.nestedScroll.setOnScrollChangeListener(View.OnScrollChangeListener { _, _, scrollY, _, _ ->
            Log.e("NativeAdsUtils", scrollY.toString())
        })
        binding.searchRl.setOnClickListener { mContext.startActivity(Intent(mContext, NovelSearchActivity::class.java)) }
        binding.classification.setOnClickListener { mContext.startActivity(Intent(mContext, NovelClassActivity::class.java)) }
        binding.collect.setOnClickListener { mContext.startActivity(Intent(mContext, NovelCollectActivity::class.java)) }
        binding.books.setOnClickListener { mContext.startActivity(Intent(mContext, NovelBookshelfActivity::class.java)) }
        binding.next.setOnClickListener { mContext.startActivity(Intent(mContext, NovelClassActivity::class.java)) }
        binding.vipBt.setOnClickListener {
            // The static flag is set before MainActivity starts, so MainActivity can read it when
            // it handles the launch.
            MainActivity.goVip = true
            mContext.startActivity(Intent(mContext, MainActivity::class.java))
        }
        // Loading starts after the adapters and listeners exist, so the first result has views and
        // adapters ready to fill.
        viewModel.bookHome()
        showAds()
    }

    /**
     * Requests the top native ad at once and the bottom banner on the main handler afterwards.
     */
    private fun showAds() {
        AdShowManager.showNativeAd(
            requireActivity(),
            viewGroup = binding.nativeAdView,
            delegate = object : NativeAdStateDelegate(adsViewModel, AdTrigger.NOVEL_NATIVE.value) {},
            App.isNovelVip
        )

        // The banner is requested 100 ms after the native ad, so the two loads do not start in the
        // same frame; a view destroyed by then gets none.
        mainHandler.postDelayed({
            // view is null once the fragment's view has been destroyed, and binding would then no
            // longer refer to live views.
            if (view == null) return@postDelayed
            AdShowManager.showBannerAd(
                requireActivity(),
                viewGroup = binding.bannerAdView,
                delegate = object : BannerAdStateDelegate(adsViewModel, AdTrigger.NOVEL_BOTTOM.value) {},
                App.isNovelVip
            )
        }, 100)

    }

    /**
     * Builds one section from a category's books and appends it to list. categoryIndex must be between
     * 0 and 5, or the array lookups throw.
     */
    private fun addListData(
        novels: MutableList<NovelData>,
        list: MutableList<NovelHomeListData>,
        categoryIndex: Int
    ) {
        // classification holds the same list object that was passed in, not a copy.
        val data = NovelHomeListData()

        data.name = novelTitleString[categoryIndex]

        data.bg = novelBgString[categoryIndex]

        data.classification = novels

        list += data
    }

    /**
     * Only the native ad is requested again when the fragment becomes visible; the banner is
     * requested only from showAds.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            AdShowManager.showNativeAd(
                requireActivity(),
                viewGroup = binding.nativeAdView,
                delegate = object : NativeAdStateDelegate(adsViewModel, AdTrigger.NOVEL_NATIVE.value) {},
                App.isNovelVip
            )
        }
    }

}
