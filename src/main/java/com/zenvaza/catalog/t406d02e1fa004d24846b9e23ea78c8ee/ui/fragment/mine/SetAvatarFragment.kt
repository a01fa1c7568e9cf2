/*
 * Lets the user choose which owned decoration of asset type "3" to wear, or to wear none, from a
 * three-column grid. initData builds the adapter, wires the tap handler and requests the asset
 * list. The list result fills the adapter and records which item is worn. A tap sends a use
 * request and remembers its target, and the use result moves the worn flag locally and reports the
 * image through onSetAvatarListener. Adapter position 0 is the "none" entry, so a list index is
 * always the adapter position minus one.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.fragment.mine

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.App
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.base.BaseFragment
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.constants.BehaviorTrigger
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.utils.LogUtil
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.utils.ToastUtil
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.AssetListData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.databinding.FragmentAvatarBinding
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.adapter.mine.SetAvatarAdapter
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.ads.AdsViewModel
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.mine.ChangeDecorationViewModel

class SetAvatarFragment :
    BaseFragment<FragmentAvatarBinding, ChangeDecorationViewModel>() {

    private val TAG: String  = "SetAvatarFragment"

    private    val adsViewModel: AdsViewModel by lazy { App.adsViewModel }
    private var avatarAdapter:      SetAvatarAdapter?       = null
    /**
     * Index in the adapter's data list of the worn item, or -1 when nothing is worn.
     */
    private var currentPosition:    Int                     = -1
    /**
     * List index that the last tap asked to wear; -1 stands for the none entry.
     */
    private var willPosition:       Int                     = 0
    /**
     * Image of the last tapped choice, or an empty string after choosing none; it is handed to the
     * listener only once the use request succeeds.
     */
    private var currentAvatar:      String?                 = null

    /**
     * Invoked with the newly worn image after a successful change; not invoked on a failed result
     * or when the target equals the current item.
     */
    var onSetAvatarListener:((String?) -> Unit)? = null

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentAvatarBinding {
        return FragmentAvatarBinding.inflate(inflater, container, false)
    }

    override fun getViewModelClass(): Class<ChangeDecorationViewModel> {
        return ChangeDecorationViewModel::class.java
    }

    override fun initObserver() {
        viewModel.assetListResult.observe(this) { assetList ->
            avatarAdapter?.setData(assetList)
            if (assetList != null) {
                // If several items are flagged as worn, the last one wins; on a null list
                // currentPosition keeps its previous value.
                for ((position, data) in assetList.withIndex()) {
                    if (data.useDress == 1) {
                        currentPosition = position
                        // The +1 skips the none entry at adapter position 0; e.g. worn index 2
                        // selects page 3.
                        avatarAdapter?.setPage(currentPosition + 1)
                    }
                }
            }
            avatarAdapter?.notifyDataSetChanged()
         }
        viewModel.useToAssetResult.observe(this) {
            // Ignores failed results and no-op changes, e.g. choosing none while currentPosition
            // is already -1.
            if (it && willPosition != currentPosition) {
                LogUtil.d(TAG, "willPosition: $willPosition, currentPosition: $currentPosition")
                // Moves the flag in place so the grid redraws without reloading the list; e.g.
                // going from index 2 to index 0 sets item 2 to 0 and item 0 to 1.
                if (currentPosition >= 0)   avatarAdapter?.dataBean?.get(currentPosition)?.useDress = 0
                if (willPosition >= 0)      avatarAdapter?.dataBean?.get(willPosition)?.useDress = 1
                currentPosition = willPosition
                avatarAdapter?.notifyDataSetChanged()
                onSetAvatarListener?.invoke(currentAvatar)
            }
        }
    }

    override fun initData() {

        avatarAdapter                   = SetAvatarAdapter(mContext)
        val gridLayoutManager           = GridLayoutManager(mContext, 3, RecyclerView.VERTICAL, false)
        binding.recyclerView.layoutManager  = gridLayoutManager
        binding.recyclerView.adapter        = avatarAdapter
        avatarAdapter?.setOnItemClickListener(object : SetAvatarAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int, dataBean: AssetListData?) {
                // The none entry asks the server to wear nothing, sending "0" as both the flag and
                // the asset id.
                if (position == 0) {
                    avatarAdapter?.setPage(position)

                    willPosition = -1
                    viewModel.useToAsset(App.instance.userInfo.id, "0", "0", "3")
                    currentAvatar = ""
                } else if (dataBean?.unlock == 1 && dataBean.useDress == 0) {
                    avatarAdapter?.setPage(position)

                    // Converts the adapter position to a list index, e.g. a tap at position 1
                    // targets index 0.
                    willPosition = position - 1
                    viewModel.behaviorAdd(BehaviorTrigger.COMIC_CHANGE_HEAD_IMG_CLICK.value, "other","userClick", "装扮页", "选择头像框", "漫画产品-专属头像框查看更多-点击", "[${dataBean.assetName}]","装扮页", "")
                    viewModel.useToAsset(App.instance.userInfo.id, "1", dataBean.userAssetId.toString(),"3" )
                    currentAvatar = dataBean.img
                } else if (dataBean?.unlock == 0) {
                    ToastUtil.showMessage("您还未拥有该装扮哦~")

                }
            }
        })
        // Uses the same type code "3" as the use requests, so the grid and the changes refer to
        // the same asset type.
        viewModel.assetList(App.instance.userInfo.id, "3")
    }
}
