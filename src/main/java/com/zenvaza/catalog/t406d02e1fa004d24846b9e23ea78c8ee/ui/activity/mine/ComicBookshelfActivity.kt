/*
 * Shows a paged three-column grid of bookshelf comics with pull-to-refresh, load-more, a native ad
 * and a banner ad. initData builds the adapter and listeners and requests the first page. The
 * observers in initObserver then replace the list on page 1 or append it on later pages. Tapping
 * an item asks the view model to record the click, and the comicDetailsResult observer then opens
 * ComicDetailsActivity with the comic id. pageNo is shared between the refresh and load-more
 * listeners and the result observer, which reads it when each result arrives.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.mine

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.App
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.R
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.AdShowManager
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.AdTrigger
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.adaction.BannerAdStateDelegate
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.adaction.NativeAdStateDelegate
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.base.BaseActivity
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.base.LoadingState
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.utils.LogUtil
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.ComicBookshelfItem
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.databinding.ActivityCollectBinding
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.comic.ComicDetailsActivity
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.adapter.mine.BookshelfAdapter
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.ads.AdsViewModel
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.mine.ComicBookshelfViewModel

import java.io.Serializable

/**
 * 功能描述：观看历史
 */
class ComicBookshelfActivity : BaseActivity<ActivityCollectBinding, ComicBookshelfViewModel>(),
    View.OnClickListener {
    /**
     * Null until initData creates it, so the observers' safe calls do nothing while it is null.
     */
    private var bookshelfAdapter: BookshelfAdapter? = null
    /**
     * Refresh resets this to 1 and load-more increments it before each request; the result
     * observer uses its current value to choose between replacing and appending.
     */
    var pageNo = 1
    val pageSize = 10
    private val TAG = "ComicBookshelfActivity"

    // 使用单例共享的AdsViewModel实例
    private val adsViewModel: AdsViewModel by lazy {
        App.adsViewModel
    }

    override fun getViewBinding(): ActivityCollectBinding =
        ActivityCollectBinding.inflate(layoutInflater)

    override fun getViewModelClass(): Class<ComicBookshelfViewModel> =
        ComicBookshelfViewModel::class.java

    override fun initObserver() {
        viewModel.comicBookshelfResult.observe(this) {
            LogUtil.d(TAG, "comicBookshelfResult: $it")
            // For example, after two load-mores pageNo is 3 and the result is appended; a refresh
            // sets it back to 1, so the next result replaces the list.
            if (pageNo == 1) {
                bookshelfAdapter?.setData(it!!)
                bookshelfAdapter?.notifyDataSetChanged()

                // The image changes only when dataBean and its list are non-null; a null list
                // leaves the background as it was.
                bookshelfAdapter?.dataBean?.list?.let {
                    if (it.size > 0) {
                        // Resource id 0 clears the image so the empty placeholder is hidden behind
                        // a non-empty grid.
                        binding.bgImg.setImageResource(0)
                    } else {
                        binding.bgImg.setImageResource(R.drawable.ic_empty)
                    }
                }
            } else {
                bookshelfAdapter?.addData(it!!)
                bookshelfAdapter?.notifyDataSetChanged()
            }
        }

        viewModel.comicDetailsResult.observe(this) {
            LogUtil.d(TAG, "comicDetailsResult: $it")

            // The id is nullable; a null value matches no branch below, so the intent then carries
            // no "id" extra.
            val pairs = arrayOf<Pair<String, Any?>>(
                "id" to (it.comicInfo?.id),
                "clickSource" to "书架",
                "source" to "收藏"
            )
            val intent = Intent(this, ComicDetailsActivity::class.java)
            // 按值的类型放入 Intent 附加数据，其他类型忽略
            for ((key, value) in pairs) {
                // Values that are null or of a type not listed fall through and are silently
                // skipped.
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

        viewModel.errorState.observe(this) { }
        viewModel.loadingState.observe(this) { loadingState ->
            when (loadingState) {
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
        binding.title.setText("观看历史")
        binding.edit.visibility = View.INVISIBLE

        bookshelfAdapter = BookshelfAdapter(this)
        val manager = GridLayoutManager(this, 3, RecyclerView.VERTICAL, false)
        binding.recyclerView.layoutManager = manager
        binding.recyclerView.adapter = bookshelfAdapter
        // The request runs asynchronously, so finishRefresh stops the spinner before the new data
        // arrives.
        binding.refreshLayout.setOnRefreshListener {
            pageNo = 1
            viewModel.getComicFindComicShelf((pageNo), pageSize)
            it.finishRefresh()
        }
        binding.refreshLayout.setOnLoadMoreListener {
            pageNo++
            viewModel.getComicFindComicShelf((pageNo), pageSize)
            it.finishLoadMore()
        }
        binding.back.setOnClickListener {
            finish()
        }
        bookshelfAdapter?.setOnItemClickListener(object :
            BookshelfAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int, bean: ComicBookshelfItem?) {
                // A missing bean or id is sent as "0" instead of null.
                viewModel.getComicUserClicksOnComic(bean?.id ?: "0", "书架")
            }
        })
        // Initial load of page 1 with page size 10.
        viewModel.getComicFindComicShelf((pageNo), pageSize)
        
        // 加载原生广告
        AdShowManager.showNativeAd(
            activity = this,
            viewGroup = binding.nativeAdView,
            delegate = object : NativeAdStateDelegate(
                adsViewModel = adsViewModel,
                triggerValue = AdTrigger.COMIC_HISTORY_NATIVE.value
            ) {},
            isVip = App.isComicVip
        )
        
        // 加载横幅广告
        AdShowManager.showBannerAd(
            activity = this,
            viewGroup = binding.bannerAdView,
            delegate = object : BannerAdStateDelegate(
                viewModel = adsViewModel,
                triggerPoint = AdTrigger.COMIC_HISTORY_BOTTOM.value
            ) {},
            isVip = App.isComicVip
        )
    }

    /**
     * Empty; the back button uses its own listener set in initData.
     */
    override fun onClick(v: View) {
    }
}
