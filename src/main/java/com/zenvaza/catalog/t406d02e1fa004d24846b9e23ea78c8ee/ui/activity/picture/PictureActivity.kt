/*
 * Shows images in a two-column grid in one of two modes, chosen by the "mid" extra. Without it,
 * the grid shows a list of entries, each with a cover and a title; with it, the grid shows the
 * image URLs of one entry. Tapping an entry opens another PictureActivity for that entry's mid and
 * title, so the same class handles both levels.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.picture

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.R
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.base.BaseActivity
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.utils.ToastUtil
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.VideoPictureListData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.databinding.ActivitySearchListBinding
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.databinding.ItemCoverBinding
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.adapter.show
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.picture.PictureViewModel
import com.drake.brv.utils.setModels
import com.drake.brv.utils.setup

// 动态列表；带 extra "mid"（点开一条动态时）则显示这条动态的图片
class PictureActivity : BaseActivity<ActivitySearchListBinding, PictureViewModel>() {

    override fun getViewBinding() = ActivitySearchListBinding.inflate(layoutInflater)

    override fun getViewModelClass() = PictureViewModel::class.java

    override fun initObserver() {
        viewModel.coimgHomeResult.observe(this) { binding.recyclerView.setModels(it.list) }
        viewModel.coimgImagesResult.observe(this) { binding.recyclerView.setModels(it.list) }
        viewModel.errorState.observe(this) { ToastUtil.showMessage(it) }
    }

    override fun initData() {
        binding.topView.title.text = intent.getStringExtra("title") ?: "图片"
        binding.recyclerView.layoutManager = GridLayoutManager(this, 2)
        binding.recyclerView.setup {
            addType<VideoPictureListData.Item>(R.layout.item_cover)
            addType<String>(R.layout.item_cover)
            onBind {
                // Rows are either an Item or a bare URL string; the as? cast tells them apart,
                // giving null for a string.
                val entry = getModel<Any>() as? VideoPictureListData.Item
                getBinding<ItemCoverBinding>().show(this@PictureActivity, if (entry == null) getModel<String>() else entry.img, entry?.title)
                // Passing null for string rows clears any listener left on a recycled view from an
                // entry row.
                itemView.setOnClickListener(entry?.let { View.OnClickListener { _ -> open(it) } })
            }
        }
        val mid = intent.getStringExtra("mid")
        // The fixed arguments 1 and 30 go to the entry list request; only a launch with mid asks
        // for one entry's images.
        if (mid == null) viewModel.youliaoCoimgHome(1, 30) else viewModel.youliaoCoimgImages(mid)
    }

    private fun open(entry: VideoPictureListData.Item) {
        // A null id is sent as an empty mid, which still selects the images mode.
        startActivity(Intent(this, PictureActivity::class.java).putExtra("mid", entry.id ?: "").putExtra("title", entry.title))
    }
}
