/*
 * Shows a short-drama list as cover cells mixed with full-width ad rows; any item whose id is null
 * marks an ad row. The view type decides the holder. An ad holder gets its ad from the listener
 * once, when it is created. A cover holder is bound with its item and reports clicks with that
 * item. addData appends to the current list only after setData has been called.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.adapter.video

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.VideoListItemData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.VideoTotalListData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.databinding.ItemCoverBinding
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.adapter.AD_ROW
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.adapter.BindingHolder
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.adapter.adHolder
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.adapter.coverHolder
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.adapter.show

/** Short-drama grid; an empty VideoListItemData() (no id) is a full-width ad row. */
class VideoListAdapter(private val context: Context) : RecyclerView.Adapter<BindingHolder<*>>() {
    var dataBean: VideoTotalListData? = null
        private set
    private var listener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int, videoBean: VideoListItemData)
        fun addAdsView(adsView: ViewGroup)
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    fun setData(data: VideoTotalListData) {
        dataBean = data
    }

    fun addData(data: VideoTotalListData) {
        // Before setData, dataBean is null and nothing is appended.
        dataBean?.list?.addAll(data.list)
    }

    /**
     * RecyclerView only asks for valid positions, so this runs only when the item count is above
     * zero and dataBean is set.
     */
    override fun getItemViewType(position: Int) = if (dataBean!!.list[position].id == null) AD_ROW else 0

    override fun getItemCount() = dataBean?.list?.size ?: 0

    // An ad row gets its ad once, when its container is created.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder<*> =
        if (viewType == AD_ROW) adHolder(parent).also { listener?.addAdsView(it.binding.root) } else coverHolder(parent)

    override fun onBindViewHolder(holder: BindingHolder<*>, position: Int) {
        val item = dataBean!!.list[position]
        // Ad rows need no binding: their content was placed when the holder was created, and a
        // recycled ad holder keeps it.
        if (item.id == null) return
        (holder.binding as ItemCoverBinding).show(context, item.img, item.name)
        // The click reports the position captured at bind time together with its item.
        holder.itemView.setOnClickListener { listener?.onItemClick(it, position, item) }
    }
}
