/*
 * Shows a note dialog that displays the text passed to the constructor, and a close button that
 * dismisses it directly without notifying any listener. When that text is null or empty, the
 * layout's own text stays. A TipListener can be stored, but no method in this class calls it.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.dialog.mine

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater

import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.R
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.base.BaseDialog
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.databinding.DialogVipNoteBinding

class VipNoteDialog(private val context: Context, private var mContent: String?) :
    BaseDialog<DialogVipNoteBinding>(context, R.style.UpdataDialog) {

    private var tipListener: TipListener? = null
    override fun getViewBinding(inflater: LayoutInflater): DialogVipNoteBinding {
        return DialogVipNoteBinding.inflate(inflater)
    }

    override fun initData() {
        // TextUtils.isEmpty is true for both null and "", so in either case the text from the
        // layout is kept.
        if (!TextUtils.isEmpty(mContent)) {
            binding.text.text = mContent
        }
        binding.close.setOnClickListener { dismiss() }
    }

    fun setTipListener(tipListener: TipListener) {
        this.tipListener = tipListener
    }

    interface TipListener {
        fun sure()
        fun close()
    }
}
