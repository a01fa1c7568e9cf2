/*
 * Lists the price packages from the view model in a horizontal row, tracks the chosen index, and
 * on pay launches VIPPayActivity for a result with that package. Only a RESULT_OK result starts
 * MainActivity and closes this screen; any other result leaves the user here. The same
 * PURCHASE_SOURCE labels both the price request and the payment.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.comic

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.base.BaseActivity
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.VIPCenterListData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.databinding.ActivityPrivateZoneBinding
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.MainActivity
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.mine.VIPPayActivity
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.adapter.vip.BottomVipAdapter
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.comic.PrivateZoneViewModel

/**
 * 风控用户的私密专区会员开通页（extra forcePay）。支付成功进入首页，未支付留在本页。
 */
class PrivateZoneActivity : BaseActivity<ActivityPrivateZoneBinding, PrivateZoneViewModel>() {

    companion object {
        private const val PURCHASE_SOURCE = "私密专区"
    }

    private val adapter by lazy { BottomVipAdapter(this) }
    private var packages: List<VIPCenterListData> = emptyList()
    /**
     * Index into packages; every new price list resets it.
     */
    private var selectedIndex = 0

    /**
     * Registered as a property initializer, so it happens before the activity is started, as the
     * activity result API requires.
     */
    private val payLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        }
    }

    override fun getViewBinding() = ActivityPrivateZoneBinding.inflate(layoutInflater)

    override fun getViewModelClass() = PrivateZoneViewModel::class.java

    override fun initObserver() {
        // 默认选推荐档，无则首个
        viewModel.priceListResult.observe(this) { list ->
            packages = list
            // indexOfFirst returns -1 when no package is marked, and that is raised to 0. For
            // example, a mark on the second of three gives 1.
            selectedIndex = list.indexOfFirst { it.selected == true }.coerceAtLeast(0)
            adapter.setData(list.toMutableList())
            adapter.notifyDataSetChanged()
        }
    }

    override fun initData() {
        binding.topView.title.text = "私密专区"
        // 强制开通时不给返回入口
        if (intent.getBooleanExtra("forcePay", false)) binding.topView.back.visibility = View.GONE
        binding.recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.recyclerView.adapter = adapter
        adapter.setOnItemClickListener(object : BottomVipAdapter.OnItemClickListener {
            override fun onItemClick(itemView: View?, position: Int, vipPackage: VIPCenterListData) {
                // Only the index is recorded; the package's details are read from packages when
                // pay is tapped.
                selectedIndex = position
            }
        })
        viewModel.loadPriceList(PURCHASE_SOURCE)
    }

    override fun initClick() {
        binding.pay.setOnClickListener {
            // Nothing happens while the list is empty or the index is out of range.
            val sel = packages.getOrNull(selectedIndex) ?: return@setOnClickListener
            payLauncher.launch(
                Intent(this, VIPPayActivity::class.java)
                    .putExtra("priceId", sel.id)
                    .putExtra("purchaseSource", PURCHASE_SOURCE)
                    .putExtra("sourceId", "0")
                    .putExtra("price", sel.price)
                    .putExtra("title", sel.title)
            )
        }
    }
}
