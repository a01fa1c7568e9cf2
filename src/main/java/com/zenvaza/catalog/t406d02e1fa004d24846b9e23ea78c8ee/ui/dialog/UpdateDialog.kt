/*
 * Shows an update prompt built from optional update data and hands both of its buttons to
 * UpdateClickListener.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.dialog

import android.content.Context
import android.view.LayoutInflater

import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.R
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.base.BaseDialog
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.SystemUpdateData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.databinding.DialogUpdataBinding

/**
 * 版本更新弹窗. It cannot be cancelled; the listener decides what the buttons do.
 */
class UpdateDialog(context: Context, private val data: SystemUpdateData?) :
    BaseDialog<DialogUpdataBinding>(context, R.style.UpdataDialog) {

    private var listener: UpdateClickListener? = null

    fun setListener(listener: UpdateClickListener) {
        this.listener = listener
    }

    override fun getViewBinding(inflater: LayoutInflater): DialogUpdataBinding {
        return DialogUpdataBinding.inflate(inflater)
    }

    override fun initData() {
        // Blocks dismissal by back press or by a touch outside the dialog.
        setCancelable(false)
        // Only a forced update swaps in the text saying a new version must be installed before the
        // app can be used; null data or a false flag keeps the layout's own text.
        if (data?.isForceUpdate == true) binding.content.text = "发现新版本，更新后才能继续使用"
    }

    override fun initClick() {
        binding.sure.setOnClickListener { listener?.onClick() }
        // Both buttons only forward to the listener; nothing in this class dismisses the dialog.
        binding.close.setOnClickListener { listener?.onClose() }
    }

    interface UpdateClickListener {
        fun onClick()
        fun onClose()
    }
}
