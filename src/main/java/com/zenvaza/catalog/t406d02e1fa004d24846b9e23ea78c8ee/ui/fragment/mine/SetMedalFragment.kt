/*
 * Shows the user's decorations of asset type "2" in a three-column grid and switches which one is
 * worn, or clears it. The first request comes from initData, and its result drives the adapter
 * contents and the worn position. A tap stores the intended list index and image and sends a use
 * request. Only a successful result with a different target updates the worn flags and calls
 * onSetMedalListener. Adapter positions are shifted by one against the data list because position
 * 0 means "none".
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
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.utils.ToastUtil
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.AssetListData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.databinding.FragmentMedalBinding
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.adapter.mine.SetMedalAdapter
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.ads.AdsViewModel
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.mine.ChangeDecorationViewModel

class SetMedalFragment:
    BaseFragment<FragmentMedalBinding, ChangeDecorationViewModel>() {

    private val TAG: String  = "MedalFragment"

    private     val adsViewModel: AdsViewModel by lazy { App.adsViewModel }
    private var medalAdapter:       SetMedalAdapter?        = null
    /**
     * List index of the item currently worn, or -1 for none.
     */
    private var currentPosition:    Int                     = -1
    /**
     * List index requested by the most recent tap; -1 when the none entry was tapped.
     */
    private var willPosition:       Int                     = 0
    /**
     * Image reported to the listener after a successful change; an empty string when none was
     * chosen.
     */
    private var currentMedal:       String?                 = null

    /**
     * Receives the chosen image only after the server confirms the change.
     */
    var  onSetMedalListener:((String?) -> Unit)? = null

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentMedalBinding {
        return FragmentMedalBinding.inflate(inflater, container, false)
    }

    override fun getViewModelClass(): Class<ChangeDecorationViewModel> {
        return ChangeDecorationViewModel::class.java
    }

    override fun initObserver() {
        viewModel.assetListResult.observe(this) { assetList ->
            medalAdapter?.setData(assetList)
            if (assetList != null) {
                // When more than one item is flagged as worn, the last such index is kept; a null
                // list leaves currentPosition unchanged.
                for ((position, data) in assetList.withIndex()) {
                    if (data.useDress == 1) {
                        currentPosition = position
                        // Shifted by one for the none entry; worn index 0 highlights adapter
                        // position 1.
                        medalAdapter?.setPage(currentPosition + 1)
                    }
                }
             }
            medalAdapter?.notifyDataSetChanged()
         }
        viewModel.useToAssetResult.observe(this) {
            // A false result, or a target equal to the current index, leaves the flags and the
            // listener untouched.
            if (it && willPosition != currentPosition) {
                // Updates the cached flags directly instead of fetching the list again; e.g.
                // switching from index 1 to none clears item 1 and skips setting any item.
                if (currentPosition >= 0)   medalAdapter?.dataBean?.get(currentPosition)?.useDress = 0
                if (willPosition >= 0)      medalAdapter?.dataBean?.get(willPosition)?.useDress = 1
                currentPosition = willPosition
                medalAdapter?.notifyDataSetChanged()
                onSetMedalListener?.invoke(currentMedal)
             }
        }
    }

    override fun initData() {

        medalAdapter                        = SetMedalAdapter(mContext)
        val gridLayoutManager               = GridLayoutManager(mContext, 3, RecyclerView.VERTICAL, false)
        binding.recyclerView.layoutManager  = gridLayoutManager
        binding.recyclerView.adapter        = medalAdapter
        medalAdapter?.setOnItemClickListener(object : SetMedalAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int, dataBean: AssetListData?) {
                // Tapping the none entry requests wearing nothing, with "0" as the flag and the
                // asset id.
                if (position == 0) {
                    medalAdapter?.setPage(position)

                    willPosition = -1
                    viewModel.useToAsset(App.instance.userInfo.id, "0", "0","2")
                    currentMedal = ""
                } else if (dataBean?.unlock == 1 && dataBean.useDress == 0) {
                    medalAdapter?.setPage(position)

                    // Adapter position 3, for example, maps to list index 2.
                    willPosition = position - 1
                    viewModel.behaviorAdd(BehaviorTrigger.COMIC_CHANGE_NAMEPLATE_CLICK.value, "other","userClick", "装扮页", "选择铭牌", "漫画产品-专属铭牌框查看更多-点击", "[${dataBean.assetName}]","装扮页", "")
                    viewModel.useToAsset(App.instance.userInfo.id, "1", dataBean.userAssetId.toString(),"2")
                    currentMedal = dataBean.img
                } else if (dataBean?.unlock == 0) {
                    ToastUtil.showMessage("您还未拥有该装扮哦~")
                }
            }
        })
        // Loads the list with type code "2", the same code used by the use requests.
        viewModel.assetList(App.instance.userInfo.id, "2")
    }
}
