// Stand-in for the BRV list library's adapter: a plain stand-in that lets the project's code run. Each model class
// is mapped to an item layout; onBind runs with the holder of the item being bound.
package com.drake.brv

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

class BindingAdapter : RecyclerView.Adapter<BindingAdapter.BindingViewHolder>() {

    @PublishedApi
    internal val types = LinkedHashMap<Class<*>, Int>()
    private var bind: (BindingViewHolder.() -> Unit)? = null

    var models: List<Any?> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    inline fun <reified M> addType(@LayoutRes layout: Int) {
        types[M::class.java] = layout
    }

    fun onBind(block: BindingViewHolder.() -> Unit) {
        bind = block
    }

    // The view type is the item layout of the model's class.
    override fun getItemViewType(position: Int) = types.entries.first { it.key.isInstance(models[position]) }.value

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        BindingViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        holder.item = models[position]
        bind?.invoke(holder)
    }

    override fun getItemCount() = models.size

    class BindingViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        @PublishedApi
        internal var item: Any? = null

        // Binds the item view with the binding class's static bind(View).
        inline fun <reified B : ViewBinding> getBinding(): B =
            B::class.java.getMethod("bind", View::class.java).invoke(null, itemView) as B

        inline fun <reified M> getModel(): M = item as M
    }
}
