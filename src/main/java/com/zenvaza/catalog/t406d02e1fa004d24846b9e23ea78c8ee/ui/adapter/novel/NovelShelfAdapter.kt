/*
 * Plain novel cover list for the bookshelf that exposes its current list as dataBean.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.adapter.novel

import android.content.Context

/** Novel bookshelf list. */
class NovelShelfAdapter(context: Context) : NovelLikeAdapter(context) {
    interface OnItemClickListener : NovelLikeAdapter.OnItemClickListener

    val dataBean get() = items
}
