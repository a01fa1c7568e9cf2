/*
 * Centered prompt whose title, text and both button labels come from the constructor and are
 * applied in initData. Its three exits map to three listener calls: the sure button calls sure(),
 * the close button calls look(), and a cancel by back key or outside touch calls close().
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.dialog.comic

import android.content.Context
import android.view.LayoutInflater
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.R
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.base.BaseDialog
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.databinding.DialogTipBinding

/**
 * 搜索解锁提示：确定按钮回调 sure，取消按钮回调 look（看广告），返回键或点外部回调 close。
 */
class SearchTipDialog(
    context: Context,
    private val title: String,
    private val content: String,
    private val sureText: String,
    private val cancelText: String
) : BaseDialog<DialogTipBinding>(context, R.style.CenterDialog) {

    private var tipListener: TipListener? = null

    interface TipListener {
        fun sure()
        fun look()
        fun close()
    }

    fun setTipListener(listener: TipListener) {
        tipListener = listener
    }

    override fun getViewBinding(inflater: LayoutInflater) = DialogTipBinding.inflate(inflater)

    override fun initData() {
        setupCenterWindow()
        binding.title.text = title
        binding.content.text = content
        binding.sure.text = sureText
        binding.close.text = cancelText
        // Only a cancel reaches this listener. The buttons call dismiss(), which does not fire the
        // cancel listener, so close() never runs together with sure() or look().
        setOnCancelListener { tipListener?.close() }
    }

    override fun initClick() {
        binding.sure.setOnClickListener {
            dismiss()
            tipListener?.sure()
        }
        binding.close.setOnClickListener {
            dismiss()
            tipListener?.look()
        }
    }
}
