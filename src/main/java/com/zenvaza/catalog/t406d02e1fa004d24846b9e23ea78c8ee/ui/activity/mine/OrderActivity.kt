/*
 * Shows the user's orders and, when the server offers a refund, a refund button that starts a
 * round trip through RefundRechargeActivity. The refund config observer stores the config in
 * AppDataManager, keeps its ad count and toggles the button. The dialog later reads the stored
 * preview back from AppDataManager, so the config must have loaded first. Submitting shows the
 * shared loading dialog, which both the success and the error observer dismiss, and success
 * reloads the config and the orders.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.mine

import android.app.Activity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import com.drake.brv.utils.linear
import com.drake.brv.utils.setModels
import com.drake.brv.utils.setup
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.App
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.R
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.base.BaseActivity
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.utils.ToastUtil
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.config.AppDataManager
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.OrderData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.databinding.ActivityOrderBinding
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.databinding.ItemTextBinding
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.dialog.mine.RefundDialog
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.mine.OrderViewModel

/**
 * 我的订单与退款入口。退款链路：重新充值页（可改充其他档）→ 选择继续退款 → 退款确认弹窗
 * （需看广告时经 RefundAdDialog）→ 提交退款。
 */
class OrderActivity : BaseActivity<ActivityOrderBinding, OrderViewModel>() {

    /**
     * Ad count from the last refund config; above zero it also switches the dialog's ad
     * requirement on.
     */
    private var refundAdCount = 0

    // 重新充值页总是 RESULT_OK 返回，continue_refund 为 true 才继续退款
    private val rechargeLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        val data = it.data
        // Only an OK result with continue_refund true opens the dialog; any other return,
        // including back, just reloads the orders. A missing flow extra falls back to an empty
        // RefundFlowData.
        if (it.resultCode == Activity.RESULT_OK && data?.getBooleanExtra("continue_refund", false) == true) {
            showRefundDialog(data.getSerializableExtra("refund_flow_data") as? RefundFlowData ?: RefundFlowData())
        } else {
            viewModel.getOrderList()
        }
    }

    override fun getViewBinding() = ActivityOrderBinding.inflate(layoutInflater)

    override fun getViewModelClass() = OrderViewModel::class.java

    override fun initObserver() {
        viewModel.orderListResult.observe(this) {
            binding.recyclerView.setModels(it)
            binding.empty.isVisible = it.isEmpty()
        }
        viewModel.refundConfigResult.observe(this) {
            AppDataManager.setRefundConfig(it)
            refundAdCount = it.adCount
            // Both conditions are needed: the global entrance switch and a preview in this config.
            binding.refund.isVisible = AppDataManager.refundEntranceEnabled() && it.preview != null
        }
        viewModel.refundResult.observe(this) {
            loadingDialog.dismiss()
            ToastUtil.showMessage("退款申请已提交")
            // Reloading the config after a refund refreshes the preview, which can hide the
            // button.
            viewModel.getRefundConfig()
            viewModel.getOrderList()
        }
        viewModel.errorState.observe(this) {
            loadingDialog.dismiss()
            ToastUtil.showMessage(it)
        }
    }

    override fun initData() {
        binding.topView.title.text = "我的订单"
        binding.recyclerView.linear().setup {
            addType<OrderData>(R.layout.item_text)
            onBind {
                val order = getModel<OrderData>()
                getBinding<ItemTextBinding>().apply {
                    name.text = order.title
                    // Null fields become blank, so price 30 with no time renders as "￥30  ".
                    info.text = "￥${order.price ?: ""}  ${order.createTime ?: ""}"
                }
            }
        }
        viewModel.getOrderList()
        viewModel.getRefundConfig()
    }

    override fun initClick() {
        binding.refund.setOnClickListener {
            rechargeLauncher.launch(
                RefundRechargeActivity.intentOf(this, RefundFlowData(AppDataManager.refundPreview?.orderNo))
            )
        }
    }

    private fun showRefundDialog(flow: RefundFlowData) {
        // Without a stored preview the tap does nothing.
        val preview = AppDataManager.refundPreview ?: return
        RefundDialog(this, preview, App.adsViewModel, loadingDialog, refundAdCount > 0, refundAdCount).apply {
            setOnSubmitListener {
                loadingDialog.show()
                // A null order number is submitted as an empty string.
                viewModel.refund(flow.orderNo ?: "")
            }
        }.show()
    }
}
