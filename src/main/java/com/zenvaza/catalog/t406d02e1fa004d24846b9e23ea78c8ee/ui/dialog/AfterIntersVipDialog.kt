/*
 * Shows a VIP offer dialog with an hour, minute and second countdown that starts from remainTime
 * and ticks once per second. initData starts the timer, and show hands the nativeAdView container
 * to the listener. The dialog closes itself when the countdown ends or when either button is
 * tapped. Tapping the animated button sets MainActivity's go-VIP flag and starts MainActivity
 * before notifying the listener. dismiss always cancels and clears the timer, so no tick runs
 * after closing.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.dialog

import android.content.Context
import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.ViewGroup

import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.R
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.base.BaseDialog
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.utils.LogUtil
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.utils.TimeUtil
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.databinding.DialogCouponAfterIntersBinding
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.MainActivity

class AfterIntersVipDialog(context: Context, val remainTime: Long) :
    BaseDialog<DialogCouponAfterIntersBinding>(
        context,
        R.style.UpdataDialog
    ) {

    /**
     * Optional; each callback is skipped while it is null, so it must be set before show to
     * receive onShow.
     */
    private var listener: IClickListener? = null
    private var countDownTimer: CountDownTimer? = null

    fun setListener(listener: IClickListener) {
        this.listener = listener

    }

    override fun getViewBinding(inflater: LayoutInflater): DialogCouponAfterIntersBinding {
        return DialogCouponAfterIntersBinding.inflate(inflater)
    }

    override fun initClick() {
        super.initClick()
        binding.btnAnimation.setOnClickListener {
            MainActivity.setGoVip(true)
            context.startActivity(Intent(context, MainActivity::class.java))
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
        // Counts down from remainTime in 1000 ms steps; a remainTime of 90000 gives about ninety
        // ticks.
        countDownTimer = object : CountDownTimer(remainTime, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                val times = TimeUtil.formatCountdown(millisUntilFinished)
                // Expects formatCountdown to give at least three colon-separated fields; fewer would
                // throw on list[2].
                val list = times.split(":")
                binding.timeHour.text = list[0]
                binding.timeMinute.text = list[1]
                binding.timeSecond.text = list[2]
            }

            override fun onFinish() {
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
        // Cancelling here covers every close path, including the call from onFinish, so no later
        // tick touches the views.
        super.dismiss()
        countDownTimer?.cancel()
        countDownTimer = null
    }

    interface IClickListener {
        fun onShow(feedContainer: ViewGroup?)
        fun onClick()
        fun onClose()
    }
}
