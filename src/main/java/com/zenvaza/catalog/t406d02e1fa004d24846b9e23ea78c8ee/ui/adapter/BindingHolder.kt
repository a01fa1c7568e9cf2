package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.utils.GlideUtil
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.AssetListData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.databinding.ItemAdBinding
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.databinding.ItemCoverBinding

/** Holder of one item layout's view binding. */
class BindingHolder<out VB : ViewBinding>(val binding: VB) : RecyclerView.ViewHolder(binding.root)

/** View type of a full-width native ad row. */
const val AD_ROW = 1

fun coverHolder(parent: ViewGroup) =
    BindingHolder(ItemCoverBinding.inflate(LayoutInflater.from(parent.context), parent, false))

fun adHolder(parent: ViewGroup) =
    BindingHolder(ItemAdBinding.inflate(LayoutInflater.from(parent.context), parent, false))

/** Fills an item_cover row; the grey detail line is hidden when detail is null. */
fun ItemCoverBinding.show(context: Context, url: String?, caption: String?, detail: String? = null) {
    GlideUtil.loadImage(context, url, img)
    name.text = caption
    info.text = detail
    info.isVisible = detail != null
}

/** Caption of a decoration's state: in use, owned or not owned. */
fun AssetListData.state() = when {
    useDress == 1 -> "使用中"
    unlock == 1 -> "已拥有"
    else -> "未拥有"
}
