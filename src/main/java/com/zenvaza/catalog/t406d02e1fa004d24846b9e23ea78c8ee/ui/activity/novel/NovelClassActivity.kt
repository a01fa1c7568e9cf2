/*
 * Lists novel categories with their books through NovelAdapter and opens NovelDetailsActivity when
 * a book is tapped. The category list is requested once in initData, and each result replaces the
 * adapter data wholesale.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.novel

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.base.BaseActivity
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.utils.ToastUtil
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.databinding.ActivitySearchListBinding
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.adapter.novel.NovelAdapter
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.novel.NovelListViewModel

// 小说分类：每个分类及其书籍
class NovelClassActivity : BaseActivity<ActivitySearchListBinding, NovelListViewModel>() {

    private val novelAdapter by lazy { NovelAdapter(this) }

    override fun getViewBinding() = ActivitySearchListBinding.inflate(layoutInflater)

    override fun getViewModelClass() = NovelListViewModel::class.java

    override fun initObserver() {
        viewModel.classListResult.observe(this) {
            novelAdapter.setData(it)
            // The whole list is swapped, so a full refresh is used rather than item-level
            // notifications.
            novelAdapter.notifyDataSetChanged()
        }
        viewModel.errorState.observe(this) { ToastUtil.showMessage(it) }
    }

    override fun initData() {
        binding.topView.title.text = "分类"
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = novelAdapter
        novelAdapter.setOnItemClickListener(object : NovelAdapter.OnItemClickListener {
            // The id passed by the adapter becomes the "id" extra that NovelDetailsActivity reads.
            override fun onItemClick(view: View?, adapterPosition: Int, position: Int, id: String) {
                startActivity(Intent(this@NovelClassActivity, NovelDetailsActivity::class.java).putExtra("id", id))
            }

            // Category taps are ignored on this screen.
            override fun onClassClick(view: View?, position: Int) {}

            // No ad is put into the container the adapter offers, so ad slots stay empty here.
            override fun addAdsView(adsView: ViewGroup, position: Int) {}
        })
        viewModel.bookClassList()
    }
}
