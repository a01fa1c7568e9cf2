/*
 * Shows the user's shelf entries as a vertical paged list, requested from the view model ten per
 * page, with pull-to-refresh restarting at page one and load-more moving to the next page. Results
 * come back through the bookshelfListResult observer, which replaces the adapter data for page one
 * or appends for later pages, then switches the empty-state background. Tapping a row opens
 * NovelDetailsActivity with that entry's id, and a banner ad fills the bottom slot.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.novel

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.App
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.R
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.AdShowManager
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.AdTrigger
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.adaction.BannerAdStateDelegate
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.base.BaseActivity
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.base.LoadingState
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.utils.LogUtil
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.utils.ToastUtil
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.NovelData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.databinding.ActivityShelfBinding
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.adapter.novel.NovelShelfAdapter
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.novel.NovelShelfViewModel

import java.io.Serializable

class NovelBookshelfActivity : BaseActivity<ActivityShelfBinding, NovelShelfViewModel>() {
    private val TAG = "NovelBookshelfActivity"
    /**
     * Shared page state: both listeners change it before each request, and the observer reads it
     * when a result arrives to choose between replace and append.
     */
    private var pageNo = 1
    val pageSize = 10

    override fun getViewBinding(): ActivityShelfBinding {
        return ActivityShelfBinding.inflate(layoutInflater)
    }
    private val adsViewModel by lazy {App.adsViewModel }
    override fun getViewModelClass(): Class<NovelShelfViewModel> = NovelShelfViewModel::class.java


    override fun initObserver() {
        viewModel.bookshelfListResult.observe(this) {
            LogUtil.d(TAG, "bookFavoriteListResult: $it")
            // Page one swaps the whole list and redraws everything; any later page only notifies
            // the newly added range.
            if (pageNo == 1) {
                novelShelfAdapter?.setData(it.list)
                novelShelfAdapter?.notifyDataSetChanged()
            } else {
                novelShelfAdapter?.addData(it.list)
                novelShelfAdapter?.apply {
                    // The appended page is the last it.list.size rows; with 15 items after a page
                    // of 5 this inserts rows 10 to 14.
                    notifyItemRangeInserted(dataBean?.size?.minus(it.list.size) ?: 0, it.list.size)
                }

            }
            // Runs after every result, so the empty image tracks the adapter's current list size.
            setBg()

        }
        viewModel.errorState.observe(this) {
            LogUtil.d(TAG, "errorState: $it")
            ToastUtil.showMessage(it)
        }

        viewModel.loadingState.observe(this) {
            when (it) {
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
        binding.title.text = "书架"
        novelShelfAdapter = NovelShelfAdapter(this)
        binding.recyclerView.layoutManager = LinearLayoutManager(this).apply {
            orientation = RecyclerView.VERTICAL
        }
        binding.recyclerView.adapter = novelShelfAdapter
        // Resets to page one so the observer replaces rather than appends; the spinner is closed
        // as soon as the request is issued, not when data arrives.
        binding.refreshLayout.setOnRefreshListener {
            pageNo = 1
            viewModel.bookshelfList(pageNo, pageSize)
            it.finishRefresh()
        }
        binding.refreshLayout.setOnLoadMoreListener {
            // Incremented before the request, so the first load-more after page one asks for page
            // two.
            pageNo++
            viewModel.bookshelfList(pageNo, pageSize)
            it.finishLoadMore()
        }
        novelShelfAdapter!!.setOnItemClickListener(object : NovelShelfAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int, bean: NovelData) {
                val intent = Intent(this@NovelBookshelfActivity, NovelDetailsActivity::class.java)
                val key = "id"
                // The id is typed as Any? so the when can pick a putExtra overload; Int, Long and
                // the other boxed types are Serializable too, so they must be checked before the
                // Serializable branch, and a null or unmatched value adds no extra.
                val value: Any? = bean.id
                // Put the extra according to its runtime type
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
                startActivity(intent)
            }
        })

        // Hides the last-refreshed time in the pull-down header.
        binding.classicsHeader.setEnableLastTime(false)
        // First load always starts at page one.
        viewModel.bookshelfList(pageNo, pageSize)
        // The NOVEL_HISTORY_BOTTOM trigger value and the novel VIP flag are passed along with the
        // banner view.
        AdShowManager.showBannerAd(this, binding.bannerAdView, object : BannerAdStateDelegate(
            adsViewModel, AdTrigger.NOVEL_HISTORY_BOTTOM.value
        ) {
        },App.isNovelVip())
    }

    private fun setBg() {
        // If the adapter or its list is still null, the background is left as it is.
        val dataBean = novelShelfAdapter?.dataBean ?: return
        if (dataBean.size > 0) {
            // Resource 0 clears the image while rows exist.
            binding.bgImg.setImageResource(0)
        } else {
            binding.bgImg.setImageResource(R.drawable.ic_empty)
        }
    }

    /**
     * Null until initData creates it; the observer's safe calls simply do nothing before then.
     */
    private var novelShelfAdapter: NovelShelfAdapter? = null


}
