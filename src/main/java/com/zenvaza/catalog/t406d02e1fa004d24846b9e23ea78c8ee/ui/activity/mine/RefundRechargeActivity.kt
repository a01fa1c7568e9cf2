/*
 * Lets a user in the refund flow buy a package again instead of continuing the refund. It reads
 * the RefundFlowData from the launching intent and fills a horizontal list from the view model's
 * priceListResult. It tracks the chosen row by index and opens VIPPayActivity for a result. The
 * paths that end the page go through finishWithContinue, which returns RESULT_OK with the same
 * flow data plus a continue_refund flag: the bottom refund button, both retain-dialog choices and
 * a successful payment. Pressing back, either the system one or the top one, only opens the retain
 * dialog.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.mine

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.R
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.base.BaseActivity
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.constants.BehaviorTrigger
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.utils.LogUtil
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.config.AppDataManager
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.VIPCenterListData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.databinding.ActivityRefundRechargeBinding
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.adapter.vip.BottomVipAdapter
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.dialog.mine.RefundRetainDialog
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.mine.RefundRechargeViewModel

/**
 * 退款链路：重新充值并支付页。
 */
class RefundRechargeActivity : BaseActivity<ActivityRefundRechargeBinding, RefundRechargeViewModel>(),
    View.OnClickListener {

    companion object {
        /**
         * Passed to the pay screen as purchaseSource for every recharge started here.
         */
        private const val PURCHASE_SOURCE = "会员页"

        /**
         * Only a RESULT_OK under this request code closes the page after payment.
         */
        private const val REQ_PAY = 2001
        /**
         * The "refund_flow_data" key is also read in readFlowData and written in
         * finishWithContinue, so all three must match.
         */
        fun intentOf(context: Context, flow: RefundFlowData): Intent {
            return Intent(context, RefundRechargeActivity::class.java)
                .putExtra("refund_flow_data", flow)
        }
    }

    private val TAG = "RefundRecharge"
    private lateinit var flow: RefundFlowData
    private var packageAdapter: BottomVipAdapter? = null
    private val packageList = mutableListOf<VIPCenterListData>()
    private var selectedIndex = 0

    override fun getViewBinding(): ActivityRefundRechargeBinding = ActivityRefundRechargeBinding.inflate(layoutInflater)
    override fun getViewModelClass(): Class<RefundRechargeViewModel> = RefundRechargeViewModel::class.java

    override fun initData() {
        setupWindowInsetsForTopBar()
        // A missing extra, or one of another type, falls back to a default object, so the result
        // intent still carries a flow.
        flow = readFlowData() ?: RefundFlowData()
        binding.title.text = "误充/充错了"

        packageAdapter = BottomVipAdapter(this)
        binding.recyclerPackage.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.recyclerPackage.adapter = packageAdapter
        packageAdapter?.setOnItemClickListener(object : BottomVipAdapter.OnItemClickListener {
            override fun onItemClick(itemView: View?, position: Int, vipPackage: VIPCenterListData) {
                // The adapter position is used directly as the index into packageList, which is
                // the list handed to the adapter.
                selectedIndex = position
                updateRechargeButton()
            }
        })

        // Stays disabled until a price list arrives and updateRechargeButton finds a selection.
        binding.btnRecharge.isEnabled = false
        binding.btnRecharge.setOnClickListener(this)
        binding.btnRefund.setOnClickListener(this)
        binding.back.setOnClickListener(this)
        // The result comes back through priceListResult, observed in initObserver.
        viewModel.loadPriceList()
        reportRefund(BehaviorTrigger.REFUND_RECHARGE_PAGE_SHOW)
    }

    /**
     * contentDetail defaults to empty for show events; the recharge click passes the priceId and
     * price.
     */
    private fun reportRefund(trigger: BehaviorTrigger, contentDetail: String = "") =
        viewModel.behaviorAdd(
            trigger.value, "other", "userClick",
            "重新充值页",
            trigger.desc, trigger.desc, contentDetail, "重新充值页", "",
        )

    override fun initObserver() {
        viewModel.priceListResult.observe(this) { list ->
            packageList.clear()
            // The list is replaced, not merged, so each emission shows only the latest packages.
            packageList.addAll(list)
            packageAdapter?.setData(packageList)
            packageAdapter?.notifyDataSetChanged()
            // 默认选推荐档（selected=true），无则首个
            val rec = packageList.indexOfFirst { it.selected == true }
            // For example, with three packages where the second is marked selected, the index is
            // 1. If none is marked it is 0. On an empty list it is also 0, which getOrNull treats
            // as no selection, so the button is disabled.
            selectedIndex = if (rec >= 0) rec else 0
            binding.tvEmpty.visibility = if (packageList.isEmpty()) View.VISIBLE else View.GONE
            updateRechargeButton()
            LogUtil.d(TAG, "priceListResult -> size=${packageList.size}, selectedIndex=$selectedIndex")
        }
    }

    private fun updateRechargeButton() {
        // An index out of range gives null: the button is disabled and shows the base text.
        // Otherwise the price is appended, and a null price leaves only the currency sign.
        val sel = packageList.getOrNull(selectedIndex)
        binding.btnRecharge.isEnabled = sel != null
        binding.btnRecharge.text = if (sel == null) "重新充值并支付" else "重新充值并支付 ￥${sel.price ?: ""}"
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_recharge -> gotoPay()
            R.id.btn_refund -> finishWithContinue(true)   // 底部保留：继续退款
            R.id.back -> showRetainDialog()   // 顶部返回：弹窗挽留
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // super is not called, so system back never finishes the page directly; the dialog
        // decides.
        showRetainDialog()
    }

    // 跳转 VIPPayActivity 支付，走 startActivityForResult，成功回传 RESULT_OK 后据此返回订单页。
    private fun gotoPay() {
        // If the index is out of range, the method returns without reporting or paying.
        val sel = packageList.getOrNull(selectedIndex) ?: return
        reportRefund(BehaviorTrigger.CLICK_REFUND_RECHARGE, "priceId=${sel.id},price=${sel.price}")
        startActivityForResult(
            Intent(this, VIPPayActivity::class.java)
                .putExtra("priceId", sel.id)
                .putExtra("purchaseSource", PURCHASE_SOURCE)
                .putExtra("sourceId", "0")
                .putExtra("price", sel.price)
                .putExtra("title", sel.title),
            REQ_PAY,
        )
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed payment leaves this page open so the user can pick again.
        if (requestCode == REQ_PAY && resultCode == Activity.RESULT_OK) {
            LogUtil.d(TAG, "onActivityResult -> pay success, back to order page")
            // 支付成功→回传结果，不再继续退款
            finishWithContinue(false)
        }
    }

    private fun showRetainDialog() {
        reportRefund(BehaviorTrigger.REFUND_RECHARGE_RETAIN_SHOW)
        val used = refundUsedDaysOf(AppDataManager.refundActivateTime)
            ?: AppDataManager.refundPreview?.usedDays ?: 0
        RefundRetainDialog(this)
            .setEnjoyedDays(used.coerceAtLeast(0))
            .setOnContinueMemberListener {
                reportRefund(BehaviorTrigger.CLICK_REFUND_RECHARGE_KEEP)
                finishWithContinue(false)
            }
            .setOnStillRefundListener {
                reportRefund(BehaviorTrigger.CLICK_REFUND_RECHARGE_GIVE_UP)
                finishWithContinue(true)
            }
            .show()
    }

    private fun finishWithContinue(continueRefund: Boolean) {
        // Every outcome returns RESULT_OK, so the caller must read continue_refund: true means go
        // on with the refund, and false means stop because the user stayed or paid again.
        setResult(Activity.RESULT_OK, Intent()
            .putExtra("refund_flow_data", flow)
            .putExtra("continue_refund", continueRefund))
        finish()
    }

    @Suppress("DEPRECATION")
    private fun readFlowData(): RefundFlowData? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            /**
             * API 33 and above use the typed overload. Older versions cast with as?, which yields
             * null for a wrong type.
             */
            intent.getSerializableExtra("refund_flow_data", RefundFlowData::class.java)
        else intent.getSerializableExtra("refund_flow_data") as? RefundFlowData
}
