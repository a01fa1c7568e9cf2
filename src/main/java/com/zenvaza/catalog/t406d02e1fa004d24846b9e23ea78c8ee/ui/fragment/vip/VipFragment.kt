/*
 * Shows the VIP packages from VipViewModel in a horizontal list, keeps track of the package to buy
 * and opens the pay screen with it. initData attaches the adapter and requests the price list.
 * initObserver fills the adapter when the list arrives and picks the default package, and a tap on
 * a row replaces that choice. initClick wires the pay button, the free-VIP reward ad, the notes
 * dialog and five entry buttons, each of which opens a fixed screen.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.fragment.vip

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.base.BaseFragment
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.config.AppDataManager
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.VIPCenterListData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.databinding.FragmentVipBinding
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.MainActivity
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.mine.ChangeDecorationActivity
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.mine.MineAssetActivity
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.mine.VIPPayActivity
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.vip.ComicOutActivity
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.vip.ExclusiveWallActivity
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.adapter.vip.BottomVipAdapter
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.dialog.mine.VipNoteDialog
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.vip.VipViewModel

/**
 * 会员 tab: the packages from the server (recommended one chosen first), paying through
 * VIPPayActivity, the notes, the free-VIP reward ads and the member entries.
 */
class VipFragment : BaseFragment<FragmentVipBinding, VipViewModel>() {

    private val adapter by lazy { BottomVipAdapter(mContext) }
    /**
     * This is the package the pay button uses. It stays null until a list arrives or a row is
     * tapped, and while it is null the pay click does nothing.
     */
    private var chosen: VIPCenterListData? = null

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentVipBinding.inflate(inflater, container, false)

    override fun getViewModelClass() = VipViewModel::class.java

    override fun initObserver() {
        viewModel.priceListResult.observe(viewLifecycleOwner) { list ->
            adapter.setData(list.toMutableList())
            adapter.notifyDataSetChanged()
            // Each new list resets the choice to the first item with selected == true, else the
            // first item, else null for an empty list, so a row tapped before a reload is dropped.
            // Example: for [A, B(selected), C] the choice is B, and for [A, C] with none selected
            // it is A.
            chosen = list.firstOrNull { it.selected == true } ?: list.firstOrNull()
        }
    }

    override fun initData() {
        binding.recycler.layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
        binding.recycler.adapter = adapter
        adapter.setOnItemClickListener(object : BottomVipAdapter.OnItemClickListener {
            override fun onItemClick(itemView: View?, position: Int, vipPackage: VIPCenterListData) {
                chosen = vipPackage
            }
        })
        // The request is made after the adapter is attached, so the first list the observer gets
        // fills an adapter that is already on screen.
        viewModel.loadPriceList()
    }

    override fun initClick() {
        binding.pay.setOnClickListener {
            val item = chosen ?: return@setOnClickListener
            // The extras carry the package id, price and title, plus a fixed source label and
            // sourceId "0" for this tab.
            startActivity(
                Intent(mContext, VIPPayActivity::class.java)
                    .putExtra("priceId", item.id)
                    .putExtra("purchaseSource", "会员页")
                    .putExtra("sourceId", "0")
                    .putExtra("price", item.price)
                    .putExtra("title", item.title)
            )
        }
        // 每次 numberOfAds 个激励广告，与看广告弹窗同一默认值
        binding.freeVip.setOnClickListener {
            (requireActivity() as MainActivity).showFreeVipRewardAd(0, AppDataManager.getAdData()?.numberOfAds ?: 3)
        }
        // The note text is fixed in code and does not come from the server.
        binding.note.setOnClickListener {
            VipNoteDialog(mContext, "会员有效期内免广告，可看会员专区内容；到期后需重新开通。").show()
        }
        // Each open call builds its Intent once, here, and every tap reuses it.
        // ChangeDecorationActivity gets page 0 from the nameplate button and page 1 from the
        // avatar frame button.
        open(binding.comicOut, Intent(mContext, ComicOutActivity::class.java))
        open(binding.wall, Intent(mContext, ExclusiveWallActivity::class.java))
        open(binding.nameplate, Intent(mContext, ChangeDecorationActivity::class.java).putExtra("page", 0))
        open(binding.avatarFrame, Intent(mContext, ChangeDecorationActivity::class.java).putExtra("page", 1))
        open(binding.asset, Intent(mContext, MineAssetActivity::class.java))
    }

    private fun open(view: View, intent: Intent) = view.setOnClickListener { startActivity(intent) }
}
