/*
 * Shows one novel's cover, description, favorite state and chapter titles for the "id" extra. All
 * rendering happens when bookDetailsResult arrives. initData only sets up the chapter list and
 * requests the details, sending an empty id if the extra is missing.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.novel

import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.R
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.base.BaseActivity
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.utils.GlideUtil
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.utils.ToastUtil
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.databinding.ActivityDetailsBinding
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.databinding.ItemTextBinding
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.novel.NovelDetailsViewModel
import com.drake.brv.utils.linear
import com.drake.brv.utils.setModels
import com.drake.brv.utils.setup

// 小说详情：封面、简介、收藏与章节名；extra "id"
class NovelDetailsActivity : BaseActivity<ActivityDetailsBinding, NovelDetailsViewModel>() {

    override fun getViewBinding() = ActivityDetailsBinding.inflate(layoutInflater)

    override fun getViewModelClass() = NovelDetailsViewModel::class.java

    override fun initObserver() {
        viewModel.bookDetailsResult.observe(this) { data ->
            binding.topView.title.text = data.name
            binding.info.text = data.content
            GlideUtil.loadImage(this, data.picH, binding.img)
            // Only favorite == 1 counts as collected; any other value shows the plain label.
            binding.collect.text = if (data.favorite == 1) "已收藏" else "收藏"
            // Rebound on each result so the favorite request always gets the latest details
            // object.
            binding.collect.setOnClickListener { viewModel.bookFavorite(data) }
            binding.recyclerView.setModels(data.chapterList)
        }
        viewModel.errorState.observe(this) { ToastUtil.showMessage(it) }
    }

    override fun initData() {
        binding.recyclerView.linear().setup {
            addType<String>(R.layout.item_text)
            // Chapters are plain strings, each shown as the row's name.
            onBind { getBinding<ItemTextBinding>().name.text = getModel<String>() }
        }
        viewModel.bookDetails(intent.getStringExtra("id") ?: "")
    }
}
