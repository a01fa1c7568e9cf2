/*
 * Adapts a list of comics to cover rows, where a null entry stands for an ad row. Ad rows get
 * their ad from the listener once, when they are created, and binding skips them. Cover rows show
 * an image and a name and report taps to the listener. setData and addData only change the list,
 * so the caller must notify the adapter afterwards.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.adapter.comic

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.ComicData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.databinding.ItemCoverBinding
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.adapter.AD_ROW
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.adapter.BindingHolder
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.adapter.adHolder
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.adapter.coverHolder
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.adapter.show

/** Comic grid; a null item is a full-width ad row. */
class ComicClassAdapter(private val context: Context) : RecyclerView.Adapter<BindingHolder<*>>() {
    var list: MutableList<ComicData?> = mutableListOf()
        private set
    private var listener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
        fun addAdsView(adsView: ViewGroup)
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    fun setData(data: MutableList<ComicData?>) {
        // Keeps the given list itself, so later addData calls append into the caller's list.
        list = data
    }

    fun addData(data: MutableList<ComicData?>) {
        list.addAll(data)
    }

    /**
     * A null entry maps to AD_ROW (1); every comic maps to 0.
     */
    override fun getItemViewType(position: Int) = if (list[position] == null) AD_ROW else 0

    override fun getItemCount() = list.size

    // An ad row gets its ad once, when its container is created.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder<*> =
        if (viewType == AD_ROW) adHolder(parent).also { listener?.addAdsView(it.binding.root) } else coverHolder(parent)

    override fun onBindViewHolder(holder: BindingHolder<*>, position: Int) {
        // Ad rows have a null entry and were filled at creation, so binding stops here.
        val item = list[position] ?: return
        (holder.binding as ItemCoverBinding).show(context, item.img, item.name)
        holder.itemView.setOnClickListener { listener?.onItemClick(it, position) }
    }
}
