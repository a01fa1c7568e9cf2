/*
 * Bottom dialog with four sliders whose progress values go straight to a TipListener on every
 * change, plus a close button that reports close and then dismisses. Nothing is stored or applied
 * here. The listener is read at each change, so one set after show() still receives later moves.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.dialog.comic

import android.content.Context
import android.view.LayoutInflater
import android.widget.SeekBar

import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.R
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.base.BaseDialog
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.databinding.DialogBulletBinding

/** 弹幕设置：每个滑块变化时立即回调 */
class BulletDialog(context: Context) : BaseDialog<DialogBulletBinding>(context, R.style.BottomDialog) {

    private var tipListener: TipListener? = null

    fun setTipListener(listener: TipListener) {
        tipListener = listener
    }

    override fun getViewBinding(inflater: LayoutInflater) = DialogBulletBinding.inflate(inflater)

    override fun initData() {
        setupBottomWindow()
    }

    override fun initClick() {
        // Each slider reports its raw progress value, with no scaling done here.
        binding.alpha.onChange { tipListener?.transparency(it) }
        binding.textSize.onChange { tipListener?.textSize(it) }
        binding.lineNum.onChange { tipListener?.lineNum(it) }
        binding.speed.onChange { tipListener?.speed(it) }
        binding.close.setOnClickListener {
            tipListener?.close()
            dismiss()
        }
    }

    /**
     * This fires block on every progress change, whether the user dragged the slider or code set
     * the progress, since fromUser is ignored. Touch start and touch stop do nothing.
     */
    private fun SeekBar.onChange(block: (Int) -> Unit) = setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) = block(progress)
        override fun onStartTrackingTouch(seekBar: SeekBar?) {}
        override fun onStopTrackingTouch(seekBar: SeekBar?) {}
    })

    interface TipListener {
        fun transparency(alpha: Int)
        fun close()
        fun textSize(size: Int)
        fun lineNum(lineNum: Int)
        fun speed(speed: Int)
    }
}
