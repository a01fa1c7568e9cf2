/*
 * Loads the payment methods for a price id into a radio group, then pays with the checked method
 * and the purchase extras. The pay result drives both the status text and the activity result.
 * Only a successful payment finishes the page; an unfinished one leaves it open with
 * RESULT_CANCELED set, so a later success can overwrite it.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.mine

import android.app.Activity
import android.widget.RadioButton
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.base.BaseActivity
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.utils.ToastUtil
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.databinding.ActivityVipPayBinding
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.MainActivity
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.mine.VIPPayViewModel

/**
 * 支付页，extras priceId、purchaseSource、sourceId、price、title。支付方式取自服务端，默认第一个。
 * 支付成功 RESULT_OK 返回；未支付留在本页，结果为 RESULT_CANCELED。
 */
class VIPPayActivity : BaseActivity<ActivityVipPayBinding, VIPPayViewModel>() {

    override fun getViewBinding() = ActivityVipPayBinding.inflate(layoutInflater)

    override fun getViewModelClass() = VIPPayViewModel::class.java

    override fun initObserver() {
        viewModel.payResult.observe(this) { paid ->
            binding.status.text = if (paid) "支付成功" else "支付未完成"
            // Set on each result so the last payment attempt decides what the caller receives.
            setResult(if (paid) Activity.RESULT_OK else Activity.RESULT_CANCELED)
            if (paid) finish()
        }
        viewModel.methodsResult.observe(this) { list ->
            list.forEach { binding.methods.addView(RadioButton(this).apply { text = it.name; tag = it.type }) }
            (binding.methods.getChildAt(0) as? RadioButton)?.isChecked = true
        }
        viewModel.errorState.observe(this) { ToastUtil.showMessage(it) }
    }

    override fun initData() {
        binding.topView.title.text = "确认支付"
        binding.name.text = intent.getStringExtra("title")
        binding.price.text = "￥${intent.getStringExtra("price") ?: ""}"
        // 搜索页开通会员时只给支付宝，用过即清除
        viewModel.loadMethods(intent.getStringExtra("priceId") ?: "", MainActivity.onlyAliPay)
        MainActivity.onlyAliPay = false
    }

    override fun initClick() {
        binding.pay.setOnClickListener {
            // With nothing checked, checkedRadioButtonId is -1, findViewById returns null and the
            // tap is ignored.
            val method = binding.methods.findViewById<RadioButton>(binding.methods.checkedRadioButtonId) ?: return@setOnClickListener
            viewModel.pay(
                intent.getStringExtra("priceId") ?: "",
                method.tag as String,
                intent.getStringExtra("purchaseSource") ?: "",
                intent.getStringExtra("sourceId") ?: "",
            )
        }
    }
}
