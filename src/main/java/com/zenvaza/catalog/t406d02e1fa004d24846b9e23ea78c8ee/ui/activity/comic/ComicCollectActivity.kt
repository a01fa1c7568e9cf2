/*
 * Pages through the favorites twelve at a time into a three-column grid. pageNo holds the last
 * page requested, and the observer reads it to choose between replacing and appending. Refresh
 * resets pageNo to 1 and load-more increments it before requesting; both end their animation at
 * once rather than when data arrives. Tapping an item opens ComicDetailsActivity with its id and
 * "收藏" in both source extras.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.comic

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.R
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.base.BaseActivity
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.ComicBookshelfItem
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.databinding.ActivityCollectBinding
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.adapter.mine.BookshelfAdapter
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.comic.ComicCollectViewModel

/**
 * 漫画收藏列表，点击进入漫画详情。
 */
class ComicCollectActivity : BaseActivity<ActivityCollectBinding, ComicCollectViewModel>() {
    private val adapter by lazy { BookshelfAdapter(this) }
    private var pageNo = 1
    private val pageSize = 12

    override fun getViewBinding() = ActivityCollectBinding.inflate(layoutInflater)

    override fun getViewModelClass() = ComicCollectViewModel::class.java

    override fun initObserver() {
        // 第 1 页替换列表，之后追加
        viewModel.favoriteListResult.observe(this) {
            if (pageNo == 1) adapter.setData(it) else adapter.addData(it)
            adapter.notifyDataSetChanged()
            // The empty picture shows only when the adapter has no items after the update;
            // resource 0 clears the image.
            binding.bgImg.setImageResource(if (adapter.itemCount == 0) R.drawable.ic_empty else 0)
        }
    }

    override fun initData() {
        binding.title.text = "我的收藏"
        binding.edit.visibility = View.INVISIBLE
        binding.recyclerView.layoutManager = GridLayoutManager(this, 3)
        binding.recyclerView.adapter = adapter
        adapter.setOnItemClickListener(object : BookshelfAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int, bean: ComicBookshelfItem?) {
                val intent = Intent(this@ComicCollectActivity, ComicDetailsActivity::class.java)
                // When the item or its id is null, the "id" extra is left out.
                bean?.id?.let { intent.putExtra("id", it) }
                startActivity(intent.putExtra("clickSource", "收藏").putExtra("source", "收藏"))
            }
        })
        binding.refreshLayout.setOnRefreshListener {
            pageNo = 1
            viewModel.getFavoriteList(pageNo, pageSize)
            it.finishRefresh()
        }
        binding.refreshLayout.setOnLoadMoreListener {
            // Pre-increment, so the first load-more asks for page 2.
            viewModel.getFavoriteList(++pageNo, pageSize)
            it.finishLoadMore()
        }
        viewModel.getFavoriteList(pageNo, pageSize)
    }
}
