/*
 * Reuses the novel cover list but sends each tap to its own listener, passing the novel's class
 * name and id instead of the whole novel.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.adapter.novel

import android.content.Context
import android.view.View
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.NovelData

/** Recommended novels grid; a click reports the novel's class and id. */
class NovelRecommendAdapter(context: Context) : NovelLikeAdapter(context) {
    private var recommendListener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemClick(view: View?, position: Int, sort: String?, id: String?)
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        recommendListener = listener
    }

    /**
     * Replaces the base onClick, so taps here never reach the base listener.
     */
    override fun onClick(view: View, position: Int, item: NovelData) {
        recommendListener?.onItemClick(view, position, item.className, item.id)
    }
}
