/*
 * Bottom-sheet menu for the partner chat with record, feedback and cancel rows, each forwarded to
 * a MoreListener whose three callbacks every implementer must provide.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.dialog.ai

import android.content.Context
import android.view.LayoutInflater
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.R
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.base.BaseDialog
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.databinding.DialogChatMoreBinding

// More menu of the partner chat; each row closes the menu before its callback
class ChatMoreDialog(context: Context, private val listener: MoreListener) :
    BaseDialog<DialogChatMoreBinding>(context, R.style.BottomDialog) {

    override fun getViewBinding(inflater: LayoutInflater) = DialogChatMoreBinding.inflate(inflater)

    override fun initData() = setupBottomWindow()

    override fun initClick() {
        binding.record.setOnClickListener {
            dismiss()
            listener.chatRecord()
        }
        binding.feedback.setOnClickListener {
            dismiss()
            listener.chatFeedback()
        }
        binding.cancel.setOnClickListener {
            dismiss()
            listener.cancel()
        }
    }

    interface MoreListener {
        fun chatRecord()
        fun chatFeedback()
        fun cancel()
    }
}
