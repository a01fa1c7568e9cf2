/*
 * Shows a coupon dialog with a fixed one-hour countdown label. initData starts the timer. Tapping
 * the coupon price sets MainActivity's go-VIP flag, starts MainActivity, notifies the listener and
 * closes, while the close button only notifies and closes. show passes the nativeAdView container
 * to the listener, and dismiss stops and clears the timer.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.dialog

import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.ViewGroup

import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.R
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.base.BaseDialog
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.utils.TimeUtil
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.databinding.DialogCouponNewBinding
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.MainActivity

/**
 * 优惠券弹窗
 */
class CouponDialog(context: Context) : BaseDialog<DialogCouponNewBinding>(context, R.style.UpdataDialog) {

    private var listener:IClickListener? = null

    private var countDownTimer: CountDownTimer? = null

    fun setListener(listener:IClickListener){
        this.listener = listener
    }

    override fun getViewBinding(inflater: LayoutInflater): DialogCouponNewBinding {
        return DialogCouponNewBinding.inflate(inflater)
    }


    override fun initClick() {
        super.initClick()
        binding.couponPrice.setOnClickListener {
            MainActivity.setGoVip(true)
            context.startActivity(Intent(context,MainActivity::class.java))
            listener?.onClick()
            dismiss()
        }

        binding.close.setOnClickListener {
            listener?.onClose()
            dismiss()
        }
    }

    override fun initData() {
        super.initData()
        startTimer()
    }

    /**
     * 启动倒计时
     */
    private fun startTimer() {
        // 1000*60*60 is 3,600,000 ms, one hour, ticking every 1000 ms; unlike the other countdown
        // dialogs, the length is not passed in.
        countDownTimer = object : CountDownTimer(1000*60*60,1000){
            override fun onTick(millisUntilFinished: Long) {
                val time = TimeUtil.formatCountdown(millisUntilFinished)
                val list = time.split(":")
                // All three fields go into one label after the limited-time prefix, so
                // formatCountdown must yield at least three colon-separated parts.
                binding.timeHour.text = "限时倒计时："+list[0]+":"+list[1]+":"+list[2]
            }

            override fun onFinish() {
                // The onClose callback is not sent when time runs out.
                dismiss()
            }
        }.start()
    }

    override fun show() {
        super.show()
        listener?.onShow(binding.nativeAdView)
    }

    override fun dismiss() {
        super.dismiss()
        countDownTimer?.cancel()
        countDownTimer = null
    }

    interface IClickListener{
        fun onShow(feedContainer: ViewGroup)
        fun onClick()
        fun onClose()
    }
}
