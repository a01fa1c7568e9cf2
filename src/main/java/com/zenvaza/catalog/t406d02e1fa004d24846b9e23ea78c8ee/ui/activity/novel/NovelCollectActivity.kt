/*
 * Shows the user's favourite novels in a paged three-column grid and a second two-column grid
 * filled from bookLovely, with an edit mode for deleting several favourites at once and a native
 * ad. initData creates both adapters, wires every click and refresh listener, then asks the
 * CollectViewModel for page one and the second grid. Results come back through the LiveData
 * observers in initObserver, which fill the adapters and redraw them. pageNo decides whether a
 * result replaces the list or extends it, and position decides how a delete result is applied.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.novel

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.App
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.R
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.AdShowManager
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.AdTrigger
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.adaction.NativeAdStateDelegate
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.base.BaseActivity
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.base.LoadingState
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.utils.LogUtil
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.utils.ToastUtil
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.NovelData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.databinding.ActivityCollectBinding
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.dialog.TipDialog
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.adapter.novel.NovelCollectAdapter
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.adapter.novel.NovelLikeAdapter
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.ads.AdsViewModel
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.novel.CollectViewModel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

class NovelCollectActivity :
    BaseActivity<ActivityCollectBinding, CollectViewModel>() {

    /**
     * Stays null until initData creates it, so the observers use safe calls and skip any result
     * that comes in before then.
     */
    var collectAdapter: NovelCollectAdapter? = null
    private val TAG = "NovelCollectActivity"
    /**
     * A value of 1 makes the next favourites result replace the list, and any higher value makes
     * it append. A refresh resets it to 1, and a load-more raises it before the request.
     */
    private var pageNo: Int = 1
    var novelLikeAdapter: NovelLikeAdapter? = null
    private var isEditing: Boolean = false
    val pageSize = 10
    /**
     * -1 makes a successful delete remove every selected item, while any other value removes only
     * the item at that index. showDialog sets it to -1 before each delete request.
     */
    var position = -1
    // 使用 by lazy 实现懒加载
    private val adsViewModel: AdsViewModel by lazy {
        App.adsViewModel
    }
    override fun getViewBinding(): ActivityCollectBinding {
        return ActivityCollectBinding.inflate(layoutInflater)
    }

    override fun getViewModelClass(): Class<CollectViewModel> {
        return CollectViewModel::class.java
    }

    override fun initObserver() {
        viewModel.bookFavoriteListResult.observe(this) {
            LogUtil.d(TAG, "bookFavoriteListResult: " + it)
            // The first page swaps in the whole list and redraws everything, while later pages
            // only announce the inserted range.
            if (pageNo == 1) {
                collectAdapter?.setData(it.list)
                collectAdapter?.notifyDataSetChanged()
            } else {
                collectAdapter?.addData(it.list)
                // The appended page is the last it.list.size items, e.g. 15 items after a page of 5
                // inserts items 10 to 14; with no data it starts at 0.
                collectAdapter?.notifyItemRangeInserted(collectAdapter?.getDataBean()?.size?.minus(it.list.size) ?: 0,it.list.size)
            }
            // This runs after every page so the empty-state image follows the current list size.
            setBg()
        }

        viewModel.bookLovelyResult.observe(this) {
            LogUtil.d(TAG, "bookLovelyResult: " + it)
            // The second grid is replaced as a whole on each result; it is never paged.
            novelLikeAdapter?.setData(it)
            novelLikeAdapter?.notifyDataSetChanged()
        }
        viewModel.bookDeleteFavoriteResult.observe(this) {
            LogUtil.d(TAG, "bookDeleteFavoriteResult: " + it)
            // The result is compared as a string, so any value other than "true" leaves the list
            // and the background as they are.
            if (it == "true") {
                if (position == -1) {

                    // Take a list of A*, B*, C, where * marks a selected item. At i=0, A is
                    // removed and i goes back to 0, then B is removed, and C is kept.
                    var i = 0
                    while (i < collectAdapter!!.getDataBean()!!.size) {
                        val data = collectAdapter?.getDataBean()?.get(i) as NovelData
                        if (data.select) {
                            collectAdapter?.getDataBean()?.remove(data)
                            // stay on the same index, the next item has shifted into it
                            i--
                        }
                        i++
                    }
                    collectAdapter!!.notifyDataSetChanged()

                }else{
                    // Removes one index only. Nothing in this screen sets position to anything
                    // other than -1.
                    collectAdapter?.getDataBean()?.removeAt(position)
                    collectAdapter?.notifyItemRemoved(position)
                }

                setBg()
            }
        }
        viewModel.errorState.observe(this) {
            LogUtil.d(TAG, "errorState: " + it)
            ToastUtil.showMessage(it)
        }
        // Loading states are observed, but every branch is empty, so they change nothing on
        // screen.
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
        binding.title.setText("我的收藏")
        collectAdapter = NovelCollectAdapter(this)
        val gridLayoutManager = GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false)
        binding.recyclerView.setLayoutManager(gridLayoutManager)
        binding.recyclerView.setAdapter(collectAdapter)


        novelLikeAdapter = NovelLikeAdapter(this)
        val likeGridLayoutManager = GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false)
        binding.likeRecyclerView.setLayoutManager(likeGridLayoutManager)
        binding.likeRecyclerView.setAdapter(novelLikeAdapter)
        // Flips edit mode, shows or hides the bottom menu and swaps the button text, then passes
        // the mode to the adapter and redraws every item.
        binding.edit.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (isEditing){
                    isEditing = false
                    binding.menu.setVisibility(View.GONE)
                    binding.edit.setText("编辑")
                }else{
                    isEditing = true
                    binding.menu.setVisibility(View.VISIBLE)
                    binding.edit.setText("完成")
                }
                collectAdapter?.setSelect(isEditing)
                collectAdapter?.notifyDataSetChanged()
            }

        })


        binding.all.setOnClickListener(object :View.OnClickListener{
            // isAll is kept between clicks but is recalculated from the current selection first.
            // No selection means select all, and a full selection means clear all. A partial
            // selection keeps the last value, so after select-all and then unticking one item, the
            // next click clears everything. On an empty list, 0..-1 is an empty range and nothing
            // changes.
            private var isAll = false

            override fun onClick(v: View?) {
                var selectedCount=0
                for (i in 0..collectAdapter!!.getDataBean()!!.size-1){
                    var data = collectAdapter?.getDataBean()!!.get(i)
                    if (data.select){
                        selectedCount++
                    }
                }
                if (selectedCount==0){
                    isAll = false
                }else if (selectedCount== collectAdapter?.getDataBean()?.size){
                    isAll = true
                }
                if (isAll){
                    isAll = false
                    for (i in 0..collectAdapter!!.getDataBean()!!.size-1){
                        var data = collectAdapter?.getDataBean()!!.get(i)
                        data.select = false
                    }
                }else {
                    isAll = true
                    for (i in 0..collectAdapter!!.getDataBean()!!.size-1){
                        var data = collectAdapter?.getDataBean()!!.get(i)
                        data.select = true
                    }
                }
                collectAdapter?.notifyDataSetChanged()
            }

        })
        binding.delete.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                showDialog()
            }
        })
        binding.refreshLayout.setOnRefreshListener(object :OnRefreshListener{
            override fun onRefresh(refreshLayout: RefreshLayout) {
                pageNo =1
                viewModel.bookFavoriteList(pageNo, pageSize)
                // The spinner is stopped right after the request is sent, not when the data
                // arrives.
                refreshLayout.finishRefresh()
            }
        })
        binding.refreshLayout.setOnLoadMoreListener {
            // The page number goes up even if the request later fails or returns no items.
            pageNo++
            viewModel.bookFavoriteList(pageNo, pageSize)
            it.finishLoadMore()
        }
        collectAdapter!!.setOnItemClickListener(object : NovelCollectAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int, bean: NovelData) {
                var intent = Intent(this@NovelCollectActivity, NovelDetailsActivity::class.java)
                intent.putExtra("id", bean.id)
                this@NovelCollectActivity.startActivity(intent)
            }

        })
        novelLikeAdapter!!.setOnItemClickListener(object : NovelLikeAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int, bean: NovelData) {
                var intent = Intent(this@NovelCollectActivity, NovelDetailsActivity::class.java)
                intent.putExtra("id", bean.id)
                this@NovelCollectActivity.startActivity(intent)
            }

        })

        // Hides the last-updated time on the pull-to-refresh header.
        binding.classicsHeader.setEnableLastTime(false)

        // Both requests start only after the adapters and listeners exist, so their results have
        // somewhere to go.
        viewModel.bookFavoriteList(pageNo, pageSize)
        viewModel.bookLovely()

        // The ad request carries the NOVEL_COLLECT_NATIVE trigger through a delegate built on the
        // shared adsViewModel, along with the novel VIP flag.
        AdShowManager.showNativeAd(
            this,
            binding.nativeAdView,
            object : NativeAdStateDelegate(adsViewModel, AdTrigger.NOVEL_COLLECT_NATIVE.value) {

            },
            App.isNovelVip()
        )
    }

    /**
     * Does nothing while the adapter or its list is null. Resource 0 clears the image when there
     * are items, and ic_empty is shown when the list is empty.
     */
    private fun setBg() {
        if (collectAdapter?.getDataBean() != null) {
            if (collectAdapter?.getDataBean()!!.size > 0) {
                binding.bgImg.setImageResource(0)
            } else {
                binding.bgImg.setImageResource(R.drawable.ic_empty)
            }
        }
    }
    private fun showDialog() {
        val dialog = TipDialog(this, "警告", "是否删除收藏")
        dialog.setTipListener(object : TipDialog.TipListener {
            override fun sure() {
                // The selected ids are collected in list order. With no selection the list stays
                // empty, and the request is still sent.
                val ids = ArrayList<String?>()
                for (i in 0..collectAdapter!!.getDataBean()!!.size-1){
                    var data = collectAdapter?.getDataBean()!!.get(i)
                    if (data.select){
                        ids.add(data.id)
                    }
                }

                position = -1
                // ids.toString() uses the standard list format, so two ids a and b are sent as
                // "[a, b]" and an empty selection is sent as "[]".
                viewModel.bookDeleteFavorite(ids.toString())
            }

            // Cancelling leaves the current selection and edit mode unchanged.
            override fun close() {


            }
        })
        dialog.show()
    }

}
