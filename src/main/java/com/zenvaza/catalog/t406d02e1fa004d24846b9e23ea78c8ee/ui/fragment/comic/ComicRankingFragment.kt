/*
 * Shows one paged comic ranking list for a single ComicRankingType. newInstance puts the type in
 * the fragment's arguments, and it is read back lazily and mapped to a request key. The fragment
 * never fetches data itself: loadData asks the host ComicRankingActivity, which must then push the
 * result back through setData or setRankingData. pageNo is the shared state. Refresh and select
 * reset it to 1, load-more increments it, and setRankingData reads it to choose between replacing
 * and appending. Tapping an item records a behavior event and opens ComicDetailsActivity.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.fragment.comic

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.App
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.base.BaseFragment
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.constants.BehaviorTrigger
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.utils.GlideUtil
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.ComicTotalListData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.databinding.FragmentComicRankingBinding
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.comic.ComicDetailsActivity
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.comic.ComicRankingActivity
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.adapter.comic.ComicRankingAdapter
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.comic.ComicRankingViewModel
import java.io.Serializable

class ComicRankingFragment : BaseFragment<FragmentComicRankingBinding, ComicRankingViewModel>() {
    private lateinit var comicRankingAdapter: ComicRankingAdapter

    private val TAG = "ComicRankingFragment"
    /**
     * Page number, starting at 1. setRankingData replaces the list only when this is 1 and appends
     * otherwise.
     */
    private var pageNo = 1
    /**
     * Sent with every request. A returned page shorter than this marks the list as having no more
     * data.
     */
    private var pageSize = 20

    companion object {
        private const val ARG_TYPE = "arg_type"
        /**
         * The enum is stored by name because the Bundle holds strings; comicRankingType turns it
         * back into a constant.
         */
        fun newInstance(comicRankingType: ComicRankingType): ComicRankingFragment {
            val fragment = ComicRankingFragment()
            val args = Bundle()
            args.putString(ARG_TYPE, comicRankingType.name) // 保存类别字符串
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Falls back to ZM when no argument is set. valueOf throws IllegalArgumentException if the
     * stored string names no constant.
     */
    private val comicRankingType: ComicRankingType by lazy {
        val typeName = arguments?.getString(ARG_TYPE) ?: ComicRankingType.ZM.name
        ComicRankingType.valueOf(typeName)
    }

    /**
     * Request key passed to the activity; for example, HM yields "hanman".
     */
    private val type by lazy {
        when (comicRankingType) {
            ComicRankingType.ZM -> "danman"
            ComicRankingType.HM -> "hanman"
        }
    }

    override fun getViewBinding(
        inflater: LayoutInflater, container: ViewGroup?
    ): FragmentComicRankingBinding {
        return FragmentComicRankingBinding.inflate(inflater, container, false)
    }

    override fun getViewModelClass(): Class<ComicRankingViewModel> {
        return ComicRankingViewModel::class.java
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun initData() {
        super.initData()
        // initClick attaches a listener to this lateinit adapter, so it must run after initData or
        // the access throws.
        comicRankingAdapter = ComicRankingAdapter(mContext)
        comicRankingAdapter.setAdsViewModel(App.adsViewModel);
        binding.recyclerView.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        binding.recyclerView.adapter = comicRankingAdapter
        loadData()

    }

    /**
     * Does nothing while activity is null. A host of any other type makes the cast throw
     * ClassCastException.
     */
    fun loadData() {
        (activity as ComicRankingActivity?)?.getComicMangaRanking(pageNo, pageSize, type)
    }

    override fun initObserver() {
        super.initObserver()
    }

    override fun initClick() {
        super.initClick()
        binding.refreshLayout.setOnRefreshListener { refreshLayout ->
            pageNo = 1
            loadData()
            // Finishes right after the request is issued, not when data arrives.
            refreshLayout.finishRefresh() // 下拉刷新完成
        }

        binding.refreshLayout.setOnLoadMoreListener { refreshLayout ->
            pageNo++
            loadData()
            refreshLayout.finishLoadMore() // 上拉加载完成
        }
        binding.classicsHeader.setEnableLastTime(false) // 设置为false即可隐藏

        comicRankingAdapter.setOnItemClickListener(object : ComicRankingAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int, sort: String?) {
                // Turns the sort code into a display label, for example "yue" gives "月榜". Null or
                // any other code leaves it empty.
                var clickSource = ""
                when (sort) {
                    "ri" -> clickSource = "日榜"
                    "yue" -> clickSource = "月榜"
                    "zong" -> clickSource = "总榜"
                }
                println(clickSource)
                // An out-of-range position or a null element ends the click with no event logged
                // and no navigation.
                val item= comicRankingAdapter.list.getOrNull(position)?:return
                viewModel.behaviorAdd(
                    BehaviorTrigger.COMIC_HOME_RANKING.value,
                    "other",
                    "userClick",
                    "排行榜",
                    "点击漫画书",
                    "漫画作品-首页-排行榜",
                    item.name ?: "",
                    "排行榜",
                    ""
                )
                val context: Context = mContext
                // Each extra goes through the putExtra overload matching its runtime type. A value
                // of no listed type, such as a null id, is skipped.
                val intent = Intent(context, ComicDetailsActivity::class.java)
                // 按值的类型放入 Intent 附加参数
                arrayOf<Pair<String, Any?>>(
                    "id" to item.id,
                    "clickSource" to clickSource,
                    "source" to "排行榜"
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
        });
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(data: ComicTotalListData, sort: String, imgBg: ImageView) {
        // A result that arrives before initData has built the adapter is dropped.
        if (::comicRankingAdapter.isInitialized) {
            comicRankingAdapter.setSort(sort) // 设置排行标题
            setRankingData(data, imgBg)
        }
    }

    /**
     * Reloads from page 1 like pull-to-refresh does, but without driving the refresh layout.
     */
    fun select() {
        pageNo = 1
        loadData()
    }

    fun setRankingData(data: ComicTotalListData, imgBg: ImageView) {
        // 如果 size小于每页数量，表示最后一页
        binding.classicsFooter.setNoMoreData(data.list.size < pageSize)
        // Taken before any insert so the appended range starts here. For example, 20 existing
        // items plus 20 new gives notifyItemRangeInserted(20, 20).
        val lastPosition = comicRankingAdapter.itemCount
        // 设置数据
        if (pageNo == 1) {
            comicRankingAdapter.setData(data.list)
            comicRankingAdapter.notifyDataSetChanged()
            // The background image comes from the first entry's imgW, only on page 1 and only when
            // the list is non-empty.
            if (comicRankingAdapter.itemCount > 0) {
                val firstItem = comicRankingAdapter.list[0]
                GlideUtil.loadImage(mContext, firstItem?.imgW, imgBg)
            }
        } else {
            comicRankingAdapter.addData(data.list)
            comicRankingAdapter.notifyItemRangeInserted(lastPosition, comicRankingAdapter.list.size - lastPosition)
        }
    }
}
