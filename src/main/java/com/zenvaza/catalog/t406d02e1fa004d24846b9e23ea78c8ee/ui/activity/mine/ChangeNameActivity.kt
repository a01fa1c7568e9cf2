/*
 * Lets the user edit the nickname. The field is prefilled from the fetched user info, and a
 * non-blank trimmed value is sent to the view model. On success it shows a toast, sets RESULT_OK
 * and closes; errors only show a toast and keep the page open.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.mine

import android.app.Activity
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.base.BaseActivity
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.utils.ToastUtil
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.databinding.ActivityChangeNameBinding
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.mine.ChangeNameViewModel

/**
 * 修改昵称。成功后 RESULT_OK 返回，MineFragment（请求码 90）据此刷新用户信息。
 */
class ChangeNameActivity : BaseActivity<ActivityChangeNameBinding, ChangeNameViewModel>() {

    override fun getViewBinding() = ActivityChangeNameBinding.inflate(layoutInflater)

    override fun getViewModelClass() = ChangeNameViewModel::class.java

    override fun initObserver() {
        viewModel.userInfoResult.observe(this) { binding.name.setText(it.nickname) }
        viewModel.updateResult.observe(this) {
            ToastUtil.showMessage("修改成功")
            // Set before finish so the caller receives RESULT_OK; leaving with back instead gives
            // the default canceled result.
            setResult(Activity.RESULT_OK)
            finish()
        }
        viewModel.errorState.observe(this) { ToastUtil.showMessage(it) }
    }

    override fun initData() {
        binding.topView.title.text = "修改昵称"
        viewModel.getFindUserInfo()
    }

    override fun initClick() {
        binding.save.setOnClickListener {
            // Trimming means a name made only of spaces counts as empty and is rejected without a
            // request.
            val name = binding.name.text.toString().trim()
            if (name.isEmpty()) ToastUtil.showMessage("请输入昵称") else viewModel.updateNickname(name)
        }
    }
}
