/*
 * Bottom feedback dialog that passes the role and scene fields to a FeedbackListener on submit and
 * reports cancel to it. Either button then dismisses the dialog. The listener must be set before
 * show(), because show() hands the native ad container to onShow only once, just after the window
 * appears.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.dialog.ai

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.R
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.base.BaseDialog
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.databinding.DialogFeedBackBinding

// Feedback on the companion (role) and on the scene, with a native ad under the form
class FeedBackDialog(context: Context) : BaseDialog<DialogFeedBackBinding>(context, R.style.BottomDialog) {

    private var listener: FeedbackListener? = null

    fun setFeedbackListener(listener: FeedbackListener) {
        this.listener = listener
    }

    override fun getViewBinding(inflater: LayoutInflater) = DialogFeedBackBinding.inflate(inflater)

    override fun initData() = setupBottomWindow()

    override fun initClick() {
        binding.submit.setOnClickListener {
            // Both texts are sent exactly as typed, including empty or untrimmed text, and no
            // field is checked here.
            listener?.submit(binding.role.text.toString(), binding.scene.text.toString())
            dismiss()
        }
        binding.cancel.setOnClickListener {
            listener?.cancel()
            dismiss()
        }
    }

    override fun show() {
        super.show()
        // This runs after super.show(), so the ad container already belongs to a showing window.
        // With no listener set, nothing is placed in it.
        listener?.onShow(binding.nativeAdView)
    }

    interface FeedbackListener {
        fun submit(role: String, scene: String)
        fun onShow(feedContainer: ViewGroup?)
        fun cancel()
    }
}
