/*
 * Shows a countdown offer dialog whose timer starts at remainTime and updates the hour, minute and
 * second fields each second. Unlike the other coupon dialogs, tapping the animated button only
 * notifies the listener and closes, so any navigation is left to the listener. The dialog closes
 * when the countdown ends or either button is tapped, and dismiss cancels and clears the timer.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.dialog

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.ViewGroup

import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.R
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.base.BaseDialog
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.utils.LogUtil
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.utils.TimeUtil
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.databinding.DialogCouponChangeTabBinding

class ChangeTabVipDialog(context: Context, val remainTime: Long) :
    BaseDialog<DialogCouponChangeTabBinding>(context, R.style.UpdataDialog) {

    /**
     * Callbacks are skipped while this is null; onShow receives the nativeAdView container each
     * time show runs.
     */
    private var listener: IClickListener? = null
    private var countDownTimer: CountDownTimer? = null

    fun setListener(listener: IClickListener) {
        this.listener = listener

    }

    override fun getViewBinding(inflater: LayoutInflater): DialogCouponChangeTabBinding {
        return DialogCouponChangeTabBinding.inflate(inflater)
    }

    override fun initClick() {
        super.initClick()
        binding.btnAnimation.setOnClickListener {
            listener?.onClick()
            dismiss()
        }
        binding.close.setOnClickListener {
            listener?.onClose()
            dismiss()
        }
        (binding.btnAnimation.drawable as? AnimationDrawable)?.start()
    }

    override fun initData() {
        super.initData()
        startTimer()
    }

    private fun startTimer() {
        countDownTimer = object : CountDownTimer(remainTime, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                val times = TimeUtil.formatCountdown(millisUntilFinished)
                // Needs at least three colon-separated fields from formatCountdown, or list[2] throws.
                val list = times.split(":")
                binding.timeHour.text = list[0]
                binding.timeMinute.text = list[1]
                binding.timeSecond.text = list[2]
            }

            override fun onFinish() {
                // Ending the countdown closes the dialog without calling onClose.
                dismiss()
            }
        }.start()
    }

    override fun show() {
        super.show()
        LogUtil.d("vipDialog show -> ")
        listener?.onShow(binding.nativeAdView)
    }

    override fun dismiss() {
        // Cancelling after super.dismiss also covers the call from onFinish and leaves the field
        // null.
        super.dismiss()
        countDownTimer?.cancel()
        countDownTimer = null
    }

    interface IClickListener {
        fun onShow(feedContainer: ViewGroup)
        fun onClick()
        fun onClose()
    }
}
