/*
 * Lets the user pick a gender, sends it with the stored nickname to the view model, and moves to
 * the main screen once the update result arrives. Tapping a tile stores the value in `gender`,
 * enables the confirm button and swaps the images so only the picked tile looks selected. Skip
 * sends the fixed unknown label instead. Both submit paths show a loading dialog, which toMain, a
 * blocked-submit message or an error loading state closes.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity

import android.content.Intent
import android.util.Log

import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.App
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.R
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.base.BaseActivity
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.base.LoadingState
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.utils.ToastUtil
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.databinding.ActivityGenderSelectBinding
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.GenderSelectViewModel

class GenderSelectActivity : BaseActivity<ActivityGenderSelectBinding, GenderSelectViewModel>(){

    private val TAG = "GenderSelectActivity"
    /**
     * Null until a tile is tapped; read by the confirm button and by toMain.
     */
    private var gender: String? = null
    override fun shouldShowGlobalFab(): Boolean {
        return false
    }

    override fun getViewBinding(): ActivityGenderSelectBinding {
        return ActivityGenderSelectBinding.inflate(layoutInflater)
    }

    override fun getViewModelClass(): Class<GenderSelectViewModel> {
        return GenderSelectViewModel::class.java
    }

    override fun initObserver() {
        super.initObserver()
        // Any emitted value counts as success: it is only logged, then toMain runs.
        viewModel.updateUserInfoResult.observe(this) {
            Log.d(TAG, "updateUserInfoResult: $it")
            toMain()
        }

        // The dialog is closed and the message shown, leaving the user on this screen to try
        // again.
        viewModel.submitBlocked.observe(this) {
            Log.d(TAG, "submitBlocked: $it")
            dismissLoadingDialog()
            ToastUtil.showMessage(it)
        }

        // Only Error closes the dialog here; success is handled through updateUserInfoResult.
        viewModel.loadingState.observe(this) {
            when (it) {
                is LoadingState.Loading -> {
                }

                is LoadingState.Success -> {
                }

                is LoadingState.Error -> {
                    dismissLoadingDialog()
                }
            }
        }
    }

    override fun initData() {
        super.initData()

        // 初始化都是false
        binding.button.isEnabled = false

        // Skip always sends the unknown label, whatever tile was tapped, and an empty nickname if
        // none is stored.
        binding.jump.setOnClickListener {
            // 点击跳过
            showLoadingDialog()
            viewModel.updateUserInfo(App.instance.userInfo.nickname ?: "", "未知")
        }

        binding.girl.setOnClickListener {
            // 点击选择
            gender = "女"
            // This is the only shown place that enables the button, which initData disables.
            binding.button.isEnabled = true
            binding.button.setImageResource(R.drawable.select_gender_true)
            binding.girl.setImageResource(R.drawable.select_girl_true)
            binding.boy.setImageResource(R.drawable.select_boy_false)
        }

        binding.boy.setOnClickListener {
            // 点击选择
            gender = "男"
            binding.button.isEnabled = true
            binding.button.setImageResource(R.drawable.select_gender_true)
            binding.girl.setImageResource(R.drawable.select_girl_false)
            binding.boy.setImageResource(R.drawable.select_boy_true)
        }

        binding.button.setOnClickListener {
            // 点击按钮
            showLoadingDialog()
            // The button is only enabled after a tile sets gender, so the empty fallback covers
            // only a null value.
            viewModel.updateUserInfo(App.instance.userInfo.nickname ?: "", gender ?: "")
        }
    }

    /**
     * The gender is written to the shared user info before MainActivity starts, so the next screen
     * can read it; the dialog is dismissed before finish.
     */
    private fun toMain() {
        App.instance.userInfo.gender = gender
        startActivity(Intent(this, MainActivity::class.java))
        dismissLoadingDialog()
        finish()
    }
}
