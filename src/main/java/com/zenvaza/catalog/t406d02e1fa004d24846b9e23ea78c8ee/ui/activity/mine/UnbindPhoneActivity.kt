/*
 * Unbinds the user's phone in two steps: a send-code tap requests a code for the stored number,
 * then the unbind tap submits that number with the typed code. On success the number is cleared in
 * the app-wide user info and the page closes; errors just show a toast.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.mine

import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.App
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.base.BaseActivity
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.utils.ToastUtil
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.databinding.ActivityUnbindPhoneBinding
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.mine.UnbindPhoneViewModel

/**
 * 解绑手机号：先向已绑定号码发验证码，再凭验证码解绑。
 */
class UnbindPhoneActivity : BaseActivity<ActivityUnbindPhoneBinding, UnbindPhoneViewModel>() {

    /**
     * A getter, so every use reads the current user info; a null phone becomes an empty string.
     */
    private val phone get() = App.instance.userInfo.phone ?: ""

    override fun getViewBinding() = ActivityUnbindPhoneBinding.inflate(layoutInflater)

    override fun getViewModelClass() = UnbindPhoneViewModel::class.java

    override fun initObserver() {
        viewModel.sendCodeResult.observe(this) { ToastUtil.showMessage("验证码已发送") }
        viewModel.unbindResult.observe(this) {
            // Cleared locally so later reads of the phone, here and elsewhere, see no bound
            // number.
            App.instance.userInfo.phone = null
            ToastUtil.showMessage("解绑成功")
            finish()
        }
        viewModel.errorState.observe(this) { ToastUtil.showMessage(it) }
    }

    override fun initData() {
        binding.topView.title.text = "解绑手机号"
        binding.phone.text = "已绑定手机号：$phone"
    }

    override fun initClick() {
        binding.sendCode.setOnClickListener { viewModel.sendCode(phone) }
        binding.unbind.setOnClickListener {
            val code = binding.code.text.toString().trim()
            if (code.isEmpty()) ToastUtil.showMessage("请输入验证码") else viewModel.unbindPhone(phone, code)
        }
    }
}
