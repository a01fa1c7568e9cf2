/*
 * Shows a three-column grid of member comics that can be filtered by class label, serialization
 * state and sort order, with pull-to-refresh and paging. initData asks the view model for class
 * labels, and only when they arrive does the label observer build the label row, pick the first
 * label's classId and request the first page. The mutable fields pageNo, classId, serialize and
 * sort are shared by every click handler. Each handler updates one of them and re-requests the
 * list, so the list observer decides from pageNo whether to replace or append. Tapping a comic
 * logs a behavior event and opens ComicDetailsActivity, and the adapter calls back into the
 * activity to fill its native ad containers.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.vip

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.App
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.R
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.AdShowManager
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.AdTrigger
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.adaction.BannerAdStateDelegate
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.adaction.NativeAdStateDelegate
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.base.BaseActivity
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.constants.BehaviorTrigger
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.utils.LogUtil
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.ComicClassLabelData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.MemberComicListData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.databinding.ActivityMemberComicClassBinding
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.comic.ComicDetailsActivity
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.adapter.vip.MemberComicClassAdapter
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.ads.AdsViewModel
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.vip.MemberComicClassViewModel
import java.io.Serializable

/**
 * 会员漫画分类
 */
class MemberComicClassActivity :
    BaseActivity<ActivityMemberComicClassBinding, MemberComicClassViewModel>() {
    private val TAG = "MemberComicClassActivity"
    private lateinit var comicClassAdapter: MemberComicClassAdapter
    /**
     * Page 1 means "replace the list" in the list observer; any higher value means "append".
     */
    private var pageNo = 1;
    private var pageSize = 18;
    private var serialize = "全部" //全部 连载 完结
    private var sort = "hot" //hot new update
    /**
     * Stays empty until addLabel assigns the first label's classId, so it is only sent empty if no
     * label has been built yet.
     */
    private var classId = ""
    /**
     * Taken from the App-wide instance on first use, so this screen shares ad state with the rest
     * of the app.
     */
    private val adsViewModel: AdsViewModel by lazy { App.adsViewModel }
    override fun getViewBinding(): ActivityMemberComicClassBinding {
        return ActivityMemberComicClassBinding.inflate(layoutInflater);
    }

    override fun getViewModelClass(): Class<MemberComicClassViewModel> {
        return MemberComicClassViewModel::class.java;
    }

    override fun initData() {
        super.initData()
        binding.root.findViewById<TextView>(R.id.title)?.text = "会员专区"
        // Every seventh item spans all three columns. Positions 6, 13 and 20 give (position + 1) %
        // 7 == 0 and span 3. The other positions span 1, so six items fill two rows before each
        // full-width one.
        binding.recyclerView.layoutManager = GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return if ((position + 1) % 7 == 0) 3 else 1
                }
            }
        }
        comicClassAdapter = MemberComicClassAdapter(this)
        binding.recyclerView.adapter = comicClassAdapter
        binding.classicsHeader.setEnableLastTime(false)
        // Starts the load chain. The list itself is requested only from the label observer, once
        // classId can be set.
        viewModel.getComicComicClass()
        AdShowManager.showBannerAd(
            this,
            binding.bannerAdView,
            object : BannerAdStateDelegate(adsViewModel, AdTrigger.COMIC_CLASS_BOTTOM.value) {},
            App.isComicVip()
        )
    }

    override fun initObserver() {
        super.initObserver()
        // Every emission rebuilds the labels and requests the list with whatever pageNo currently
        // holds.
        viewModel.getComicComicClassResult.observe(this) {
            LogUtil.d(TAG, "getComicComicClassResult: $it")
            addLabel(it)
            viewModel.memberComicList(pageNo, pageSize, classId, serialize, sort)
        }
        viewModel.memberComicListResult.observe(this) {
            LogUtil.d(TAG, "memberComicListResult: $it")
            // A page with fewer than pageSize (18) items is taken as the last one, and the footer
            // stops offering load-more; a full page offers it again.
            binding.classicsFooter.setNoMoreData(it.size < pageSize)
            // Captured before addData so the inserted range covers only the new page. For example,
            // with 18 items shown and 18 more arriving, notifyItemRangeInserted(18, 18) runs.
            val lastSize = comicClassAdapter.itemCount
            if (pageNo == 1) {
                comicClassAdapter.setData(it.toMutableList())
                comicClassAdapter.notifyDataSetChanged()
            } else {
                comicClassAdapter.addData(it.toMutableList())
                comicClassAdapter.notifyItemRangeInserted(lastSize, comicClassAdapter.itemCount - lastSize);
            }
        }
    }

    override fun initClick() {
        super.initClick()
        comicClassAdapter.setOnItemClickListener(object :
            MemberComicClassAdapter.OnItemClickListener {
            // A null bean does nothing: no behavior event and no navigation.
            override fun onItemClick(view: View, position: Int, bean: MemberComicListData?) {
                bean?.let {
                    // The behavior event is sent before navigation, using the comic name or an
                    // empty string when it is null.
                    viewModel.behaviorAdd(
                        BehaviorTrigger.COMIC_VIP.value, "other", "userClick", "会员专区", "点击漫画书",
                        "漫画作品-VIP-会员专区", it.comicName ?: "", "会员专区", ""
                    )
                    // If comicId is null, no branch of the when below matches, so the "id" extra
                    // is simply not put.
                    val context: Context = this@MemberComicClassActivity
                    val intent = Intent(context, ComicDetailsActivity::class.java)
                    // each extra is put with the overload matching its runtime type
                    arrayOf<Pair<String, Any?>>(
                        "id" to it.comicId,
                        "clickSource" to "会员漫画分类",
                        "source" to "会员分类"
                    ).forEach { (key, value) ->
                        when (value) {
                            is String -> intent.putExtra(key, value)
                            is Int -> intent.putExtra(key, value)
                            is Long -> intent.putExtra(key, value)
                            is Boolean -> intent.putExtra(key, value)
                            is Float -> intent.putExtra(key, value)
                            is Double -> intent.putExtra(key, value)
                            is Bundle -> intent.putExtra(key, value)
                            is Serializable -> intent.putExtra(key, value)
                        }
                    }
                    context.startActivity(intent)
                }
            }

            // Called by the adapter with a container. A native ad is shown in it under the
            // COMIC_CLASS_NATIVE trigger.
            override fun addAdsView(adsView: ViewGroup) {
                //信息流广告
                AdShowManager.showNativeAd(
                    this@MemberComicClassActivity,
                    adsView,
                    object : NativeAdStateDelegate(
                        adsViewModel,
                        AdTrigger.COMIC_CLASS_NATIVE.value
                    ) {},
                    App.isComicVip()
                )
            }

        })

        // The three serialization tabs each recolor all three tabs, so exactly one stays
        // highlighted. Each then reloads from page 1 through getListData.
        binding.all.setOnClickListener {
            binding.all.setTextColor(resources.getColor(R.color.colorff4))
            binding.instalments.setTextColor(resources.getColor(R.color.black))
            binding.end.setTextColor(resources.getColor(R.color.black))
            serialize = "全部"
            getListData()
        }
        binding.instalments.setOnClickListener {
            binding.all.setTextColor(resources.getColor(R.color.black))
            binding.instalments.setTextColor(resources.getColor(R.color.colorff4))
            binding.end.setTextColor(resources.getColor(R.color.black))
            serialize = "连载"
            getListData()
        }
        binding.end.setOnClickListener {
            binding.all.setTextColor(resources.getColor(R.color.black))
            binding.instalments.setTextColor(resources.getColor(R.color.black))
            binding.end.setTextColor(resources.getColor(R.color.colorff4))
            serialize = "完结"
            getListData()
        }
        // The sort tabs follow the same pattern as the serialization tabs, setting sort and
        // reloading from page 1.
        binding.hot.setOnClickListener {
            binding.hot.setTextColor(resources.getColor(R.color.colorff4))
            binding.newTab.setTextColor(resources.getColor(R.color.black))
            binding.updata.setTextColor(resources.getColor(R.color.black))
            sort = "hot"
            getListData()
        }
        binding.newTab.setOnClickListener {
            binding.hot.setTextColor(resources.getColor(R.color.black))
            binding.newTab.setTextColor(resources.getColor(R.color.colorff4))
            binding.updata.setTextColor(resources.getColor(R.color.black))
            sort = "new"
            getListData()
        }
        binding.updata.setOnClickListener {
            binding.newTab.setTextColor(resources.getColor(R.color.black))
            binding.hot.setTextColor(resources.getColor(R.color.black))
            binding.updata.setTextColor(resources.getColor(R.color.colorff4))
            sort = "update"
            getListData()
        }
        // Reloads page 1 with the current filters. finishRefresh runs right after the request is
        // issued, so the indicator closes without waiting for the result.
        binding.refreshLayout.setOnRefreshListener {
            getListData()
            it.finishRefresh()
        }
        binding.refreshLayout.setOnLoadMoreListener {
            // Incremented before the request, so the list observer sees pageNo > 1 and appends the
            // page.
            pageNo++
            viewModel.memberComicList(pageNo, pageSize, classId, serialize, sort)
            it.finishLoadMore()
        }
        // Toggles on the current maxLines value, switching it between 2 and 0 together with the
        // button text and a 0°/180° arrow rotation.
        binding.fold.setOnClickListener {
            if (binding.labelView.maxLines == 0) {
                binding.fold.text = "展开"
                binding.foldImg.rotation = 0F
                binding.labelView.maxLines = 2
            } else {
                binding.fold.text = "收起"
                binding.foldImg.rotation = 180F
                binding.labelView.maxLines = 0
            }
        }
    }

    /**
     * Resetting pageNo makes the list observer replace the adapter data instead of appending to
     * it.
     */
    private fun getListData() {
        pageNo = 1;
        viewModel.memberComicList(pageNo, pageSize, classId, serialize, sort)
    }

    private fun addLabel(comicClassLabelData: List<ComicClassLabelData>) {
        // Held outside the per-label lambda so every label's click handler shares it and can reset
        // the previously highlighted label to black.
        var selectedLabel: TextView? = null
        binding.labelView.setLabels(comicClassLabelData) { label, index, labelData ->
            if (index == 0) {
                label.setTextColor(resources.getColor(R.color.colorff4));
                classId = comicClassLabelData[0].classId ?: ""
                selectedLabel = label
            }
            // The tag stores the label's index so the click handler can look up its classId in
            // comicClassLabelData.
            label.tag = index
            label.setOnClickListener {
                selectedLabel?.setTextColor(resources.getColor(R.color.black))
                with(it as TextView) {
                    setTextColor(resources.getColor(R.color.colorff4))
                    selectedLabel = it;
                }

                // Same reset-to-page-1 request as getListData, but with the newly chosen classId
                // and the current serialize and sort.
                classId = comicClassLabelData[it.tag as Int].classId ?: ""
                pageNo = 1;
                viewModel.memberComicList(pageNo, pageSize, classId, serialize, sort)
            }
            // The lambda's last expression becomes the label text, with a null className shown as
            // "全部".
            labelData.className ?: "全部"

        }
    }
}
