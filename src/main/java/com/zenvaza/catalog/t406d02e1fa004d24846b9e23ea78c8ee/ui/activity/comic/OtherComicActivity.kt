/*
 * Shows a paged three-column grid of comics for one fixed category and places full-width native ad
 * slots among the items. initData builds the adapter and grid, then requests page 1.
 * Pull-to-refresh resets pageNo to 1, and load-more increments it before requesting again. Every
 * result arrives through the getComicClassPageResult observer, which reads the current pageNo to
 * decide whether to replace the adapter's list or append to it, so pageNo must be changed before
 * each request. Tapping a comic logs a behavior event and opens ComicDetailsActivity with its id.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.comic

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
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.constants.BehaviorTrigger
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.utils.LogUtil
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.ComicData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.databinding.ActivityOtherComicBinding
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.adapter.comic.ComicClassAdapter
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.ads.AdsViewModel
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.comic.OtherComicViewModel
import java.io.Serializable

class OtherComicActivity : BaseActivity<ActivityOtherComicBinding, OtherComicViewModel>(),
    View.OnClickListener {
    private val TAG = "OtherComicActivity"
    private lateinit var comicClassAdapter: ComicClassAdapter

    /**
     * pageNo is shared between the request listeners and the observer: 1 means replace the list,
     * and any higher value means append to it.
     */
    private var pageNo = 1
    /**
     * pageSize is also the threshold the observer uses to detect the last page.
     */
    private var pageSize = 18
    private var classType: String = "国漫"
    private var serialize: String = "全部"
    private var sort: String = "hot"
    private var classId: String = "0"
    override fun getViewBinding(): ActivityOtherComicBinding {
        return ActivityOtherComicBinding.inflate(layoutInflater)
    }

    override fun getViewModelClass(): Class<OtherComicViewModel> {
        return OtherComicViewModel::class.java
    }

    override fun initObserver() {
        super.initObserver()
        viewModel.getComicClassPageResult.observe(this) {
            LogUtil.d(TAG, "getComicClassPageResult: ${it}")
            // A page shorter than pageSize is taken as the last one, so load-more is turned off;
            // a full page turns it on again.
            binding.classicsFooter.setNoMoreData(it.list.size < pageSize)
            // This is the size before appending, so it is the start index passed to
            // notifyItemRangeInserted.
            val originIndex = comicClassAdapter.list.size
            val items: MutableList<ComicData?> = it.list.toMutableList()

            // 插入空位作为广告位
            if (it.list.size >= 6) {
                items.add(6, null)
            }
            if (it.list.size >= 12) {
                items.add(13, null)
            }
            if (it.list.size >= 18) {
                items.add(20, null)
            }
            if (pageNo == 1) {
                comicClassAdapter.setData(items)
                comicClassAdapter.notifyDataSetChanged()
            } else {
                comicClassAdapter.addData(items)
                comicClassAdapter.notifyItemRangeInserted(
                    originIndex,
                    comicClassAdapter.list.size - originIndex
                )
            }
        }
    }

    override fun initData() {
        super.initData()
        binding.topView.title.text = "国漫"
        comicClassAdapter = ComicClassAdapter(this@OtherComicActivity)
        binding.recyclerView.layoutManager = GridLayoutManager(this, 3).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // 每第7个位置（广告位）占满3列，其他占1列
                    return if ((position + 1) % 7 == 0) 3 else 1
                }
            }
        }
        binding.recyclerView.adapter = comicClassAdapter
        comicClassAdapter.setOnItemClickListener(object : ComicClassAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                // Ad slots hold null, so data may be null. The behavior event is still recorded,
                // with an empty name, but navigation only happens for a real comic.
                val data: ComicData? = comicClassAdapter.list[position]
                viewModel.behaviorAdd(
                    BehaviorTrigger.COMIC_HOME_OTHER_COMIC.value,
                    "other",
                    "userClick",
                    "国漫",
                    "点击漫画书",
                    BehaviorTrigger.COMIC_HOME_OTHER_COMIC.desc,
                    data?.name ?: "",
                    "国漫",
                    ""
                )
                if (data != null) {
                    val pairs = arrayOf<Pair<String, Any?>>(
                        "id" to data.id,
                        "clickSource" to "国漫",
                        "source" to "国漫"
                    )
                    val intent = Intent(this@OtherComicActivity, ComicDetailsActivity::class.java)
                    // Each value goes to the putExtra overload that matches its runtime type, and
                    // a value that matches no branch, including null, is skipped.
                    for ((key, value) in pairs) {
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
                    startActivity(intent)
                }
            }

            override fun addAdsView(adsView: ViewGroup) {
                // The adapter calls this with the container for an ad slot. The delegate reports
                // ad state to the shared adsViewModel under this screen's trigger, and the VIP
                // flag is passed through.
                AdShowManager.showNativeAd(
                    this@OtherComicActivity,
                    adsView,
                    object : NativeAdStateDelegate(
                        adsViewModel,
                        AdTrigger.COMIC_OTHER_COMIC_NATIVE.value
                    ) {

                    },
                    App.isComicVip
                )
            }
        })
        viewModel.getComicClassPage(
            pageNo,
            pageSize,
            classType,
            serialize,
            sort,
            classId
        )
    }

    /**
     * It is resolved on first access, which happens when the first ad slot asks for a view.
     */
    private val adsViewModel: AdsViewModel by lazy {
        App.adsViewModel
    }

    override fun initClick() {
        super.initClick()
        binding.refreshLayout.setOnRefreshListener {
            // Resetting to 1 makes the observer replace the list instead of appending.
            pageNo = 1
            viewModel.getComicClassPage(
                pageNo,
                pageSize,
                classType,
                serialize,
                sort,
                classId
            )
            // finishRefresh runs right after the request is issued, not when its result arrives.
            it.finishRefresh()
        }
        binding.refreshLayout.setOnLoadMoreListener {
            // It is incremented before the request so the observer sees the new page number and
            // appends.
            pageNo++
            viewModel.getComicClassPage(
                pageNo,
                pageSize,
                classType,
                serialize,
                sort,
                classId
            )
            it.finishLoadMore()
        }
    }

    override fun onClick(v: View?) {
    }

}
