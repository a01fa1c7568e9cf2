/*
 * Centered VIP prompt with fixed texts. The sure button dismisses and calls the content listener.
 * The close button and a back-key or outside cancel both call the close listener. Either listener
 * may be unset, in which case that exit only dismisses.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.dialog.comic

import android.content.Context
import android.view.LayoutInflater
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.R
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.base.BaseDialog
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.databinding.DialogTipBinding

/**
 * 专属热搜无结果时的开通 VIP 弹窗：点开通回调 content，关闭（含返回键）回调 close。
 */
class SearchVipDialog(context: Context) : BaseDialog<DialogTipBinding>(context, R.style.CenterDialog) {

    private var onCloseListener: (() -> Unit)? = null
    private var onContentListener: (() -> Unit)? = null

    fun setOnCloseListener(listener: () -> Unit) {
        onCloseListener = listener
    }

    fun setOnContentListener(listener: () -> Unit) {
        onContentListener = listener
    }

    override fun getViewBinding(inflater: LayoutInflater) = DialogTipBinding.inflate(inflater)

    override fun initData() {
        setupCenterWindow()
        binding.title.text = "开通VIP"
        binding.content.text = "专属内容仅对VIP开放，开通后即可查看"
        binding.sure.text = "立即开通"
        binding.close.text = "关闭"
        // This covers cancels only. The close button calls the listener itself after dismiss(),
        // which does not trigger this cancel listener, so each exit invokes the listener once.
        setOnCancelListener { onCloseListener?.invoke() }
    }

    override fun initClick() {
        binding.close.setOnClickListener {
            dismiss()
            onCloseListener?.invoke()
        }
        binding.sure.setOnClickListener {
            dismiss()
            onContentListener?.invoke()
        }
    }
}
