/*
 * Lets the user browse their wall-background assets of type "4" and pick which one is in use.
 * initData sets up the adapter and click listener, then requests the list. The assetListResult
 * observer fills the adapter and records which item is in use. Tapping an unlocked, unused item
 * saves its index, logs a behavior event and calls useToAsset. The in-use flags are swapped only
 * when useToAssetResult reports true, so willPosition and currentPosition are state shared between
 * the click listener and the observers. Each onPause logs a close event.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.vip

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.App
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.base.BaseActivity
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.base.LoadingState
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.constants.BehaviorTrigger
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.utils.ToastUtil
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.AssetListData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.databinding.ActivityExclusiveWallBinding
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.adapter.vip.ExclusiveWallAdapter
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.ads.AdsViewModel
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.vip.ExclusiveWallViewModel

class ExclusiveWallActivity : BaseActivity<ActivityExclusiveWallBinding, ExclusiveWallViewModel>() {
    /**
     * Index of the last tapped item that was sent to useToAsset. It is copied into currentPosition
     * only after a true result.
     */
    private var willPosition = 0
    /**
     * Starts at 0 and stays 0 if no item in the loaded list has useDress == 1.
     */
    private var currentPosition = 0//当前使用中的 ，防止 点击的时候请求接口不成功 当前使用中的资源还需要在，等更换成功后再更改
    private var wallAdapter: ExclusiveWallAdapter? = null
    private val TAG = "ExclusiveWallActivity"
    private val adsViewModel: AdsViewModel by lazy { App.adsViewModel }

    override fun getViewBinding(): ActivityExclusiveWallBinding {
        return ActivityExclusiveWallBinding.inflate(layoutInflater)
    }

    override fun getViewModelClass(): Class<ExclusiveWallViewModel> {
        return ExclusiveWallViewModel::class.java
    }

    override fun initObserver() {
        viewModel.assetListResult.observe(this) {
            // 处理资产列表
            wallAdapter?.setData(it)
            // If several items have useDress == 1, the last one wins. For example, flags [0,1,0,1]
            // give currentPosition 3. A null list skips the loop, but setData(null) is still
            // called first.
            it?.forEachIndexed { index, item ->
                if (item.useDress == 1) {//1使用中 0未使用
                    currentPosition = index
                }
            }
            wallAdapter?.notifyDataSetChanged()
        }
        // A false result changes nothing, so the previously used item stays marked.
        viewModel.useToAssetResult.observe(this) {
            if (it) {
                // Example: currentPosition 1 and a tap on item 3. Item 1 becomes 0, item 3 becomes
                // 1, and currentPosition becomes 3.
                wallAdapter?.dataBean?.get(currentPosition)?.useDress = 0//将之前的改为未使用
                wallAdapter?.dataBean?.get(willPosition)?.useDress = 1//将当前点击的为使用中
                currentPosition = willPosition
                wallAdapter?.notifyDataSetChanged()
            }
        }
        viewModel.errorState.observe(this) {
            // 错误逻辑处理
            ToastUtil.showMessage(it)
        }
        viewModel.loadingState.observe(this) { state ->
            when (state) {
                LoadingState.Loading -> {
                }

                LoadingState.Success -> {
                }

                LoadingState.Error -> {
                }
            }
        }
    }

    override fun initData() {
        binding.topView.title.text = "专属背景墙"
        wallAdapter = ExclusiveWallAdapter(this)
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = wallAdapter
        wallAdapter?.setOnItemClickListener(object : ExclusiveWallAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int, dataBean: AssetListData?) {
                // Only two cases act: unlock 0 shows a toast, and unlock 1 with useDress 0 starts
                // a switch. A null dataBean, the item already in use, or any other unlock value
                // does nothing.
                if (dataBean?.unlock == 0) {
                    ToastUtil.showMessage("您还未拥有该装扮哦~")
                } else if (dataBean?.unlock == 1 && dataBean.useDress == 0) {
                    willPosition = position
                    // The click is logged before the request, so it is recorded whether or not the
                    // switch succeeds.
                    viewModel.behaviorAdd(BehaviorTrigger.COMIC_CHANGE_WALL_CLICK.value, "other", "userClick", "背景墙页", "选择背景墙", "漫画产品-专属背景墙查看更多-点击", "使用装扮-[${dataBean.assetName}]", "背景墙页", "")
                    viewModel.useToAsset(App.instance.userInfo.id, "1", dataBean.userAssetId.toString(), "4")//4是壁纸
                }
            }
        })
        // The listener is registered before the list request. The asset type "4" matches the one
        // passed to useToAsset.
        viewModel.assetList(App.instance.userInfo.id, "4")
    }

    /**
     * onPause runs every time the screen leaves the foreground, not only on exit, so the close
     * event can be logged more than once per visit.
     */
    override fun onPause() {
        super.onPause()
        viewModel.behaviorAdd(BehaviorTrigger.COMIC_WALL_CLOSE.value, "other", "userClose", "背景墙页", "退出背景墙", "漫画产品-专属背景墙详情页-退出页面", "", "背景墙页", "")
    }
}
