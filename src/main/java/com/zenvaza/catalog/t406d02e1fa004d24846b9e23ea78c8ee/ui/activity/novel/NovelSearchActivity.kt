/*
 * Searches novels by keyword and shows the matches in a three-column grid, opening
 * NovelDetailsActivity on tap. Nothing loads at start. The search bar is made visible, and the
 * action button sends the trimmed text to bookSearch, even when it is empty. Each searchResult
 * then replaces the grid's data.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.novel

import android.content.Intent
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.base.BaseActivity
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.utils.ToastUtil
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.NovelData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.databinding.ActivitySearchListBinding
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.adapter.novel.NovelLikeAdapter
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.novel.NovelListViewModel

class NovelSearchActivity : BaseActivity<ActivitySearchListBinding, NovelListViewModel>() {

    private val likeAdapter by lazy { NovelLikeAdapter(this) }

    override fun getViewBinding() = ActivitySearchListBinding.inflate(layoutInflater)

    override fun getViewModelClass() = NovelListViewModel::class.java

    override fun initObserver() {
        viewModel.searchResult.observe(this) {
            likeAdapter.setData(it)
            // Full refresh, since the whole result list replaces the old one.
            likeAdapter.notifyDataSetChanged()
        }
        viewModel.errorState.observe(this) { ToastUtil.showMessage(it) }
    }

    override fun initData() {
        binding.topView.title.text = "搜索"
        // Set explicitly because the layout is shared with screens such as NovelClassActivity that
        // never touch the bar.
        binding.bar.isVisible = true
        binding.recyclerView.layoutManager = GridLayoutManager(this, 3)
        binding.recyclerView.adapter = likeAdapter
        binding.action.setOnClickListener { viewModel.bookSearch(binding.searchEt.text.toString().trim()) }
        likeAdapter.setOnItemClickListener(object : NovelLikeAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int, bean: NovelData) {
                // The tapped book's id becomes the "id" extra that NovelDetailsActivity loads.
                startActivity(Intent(this@NovelSearchActivity, NovelDetailsActivity::class.java).putExtra("id", bean.id))
            }
        })
    }
}
