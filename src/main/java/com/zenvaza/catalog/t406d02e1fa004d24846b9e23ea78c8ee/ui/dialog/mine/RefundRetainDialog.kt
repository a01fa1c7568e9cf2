/*
 * Shows a centred, fixed-size retention prompt with the number of member days already enjoyed,
 * plus one button to keep the membership and one to go on with the refund. The fluent setters
 * return the dialog, so the day count and both callbacks can be chained before show(). Each button
 * runs its callback if one is set, then dismisses.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.dialog.mine

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.R
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.base.BaseDialog
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.utils.LogUtil
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.databinding.RefundRetainDialogBinding

class RefundRetainDialog(context: Context) : BaseDialog<RefundRetainDialogBinding>(context, R.style.CenterDialog), View.OnClickListener {

    private val TAG = "RefundRetainDialog"

    private var onContinueMemberListener: (() -> Unit)? = null
    private var onStillRefundListener: (() -> Unit)? = null
    /**
     * Read only in initData, so it must be set before that runs; left unset, the text shows 0
     * days.
     */
    private var enjoyedDays: Int = 0

    fun setOnContinueMemberListener(listener: () -> Unit): RefundRetainDialog {
        this.onContinueMemberListener = listener
        return this
    }

    fun setOnStillRefundListener(listener: () -> Unit): RefundRetainDialog {
        this.onStillRefundListener = listener
        return this
    }

    fun setEnjoyedDays(days: Int): RefundRetainDialog {
        this.enjoyedDays = days
        return this
    }

    override fun getViewBinding(inflater: LayoutInflater) = RefundRetainDialogBinding.inflate(inflater)

    override fun initData() {
        setupCenterWindow()
        // 固定弹窗宽高为 300dp x 340dp（换算为像素）
        val density = context.resources.displayMetrics.density
        // Width and height are dp values times density, truncated by toInt; for example, density
        // 2.0 gives 600 x 680 px.
        window?.setLayout((300 * density).toInt(), (340 * density).toInt())
        // Neither an outside tap nor back can close the prompt, so it ends only through one of the
        // two buttons.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        binding.tvEnjoyedDays.text = "您已享受${enjoyedDays}天会员权益，继续使用吧~"
        LogUtil.d(TAG, "initData -> context=$context, enjoyedDays=$enjoyedDays")
    }

    override fun initClick() {
        binding.btnContinueMember.setOnClickListener(this)
        binding.btnStillRefund.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Both buttons share this handler, matched by R.id; any other id does nothing. The
        // callback runs before dismiss.
        when (v?.id) {
            R.id.btn_continue_member -> {
                onContinueMemberListener?.invoke()
                dismiss()
            }
            R.id.btn_still_refund -> {
                onStillRefundListener?.invoke()
                dismiss()
            }
        }
    }
}
