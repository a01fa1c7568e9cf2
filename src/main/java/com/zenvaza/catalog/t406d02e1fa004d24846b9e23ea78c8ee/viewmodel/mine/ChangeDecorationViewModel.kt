/*
 * Loads a user's decoration assets of one type and applies or removes one. It reuses the user
 * repository and the user-info loader it inherits from MineViewModel, and puts each result in its
 * own LiveData.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.mine

import androidx.lifecycle.MutableLiveData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.AssetListData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.request

// 装扮：assetType 2 铭牌、3 头像框、4 壁纸；用户信息同 MineViewModel
open class ChangeDecorationViewModel : MineViewModel() {

    val assetListResult = MutableLiveData<List<AssetListData>>()
    val useToAssetResult = MutableLiveData<Boolean>()

    fun assetList(userId: String?, assetType: String) = request {
        assetListResult.value = userRepository.assetList(userId, assetType)
    }

    /**
     * All four arguments are forwarded as given. The repository's Boolean is published as is, and
     * the asset list is not reloaded afterwards.
     */
    fun useToAsset(userId: String?, useFlag: String, userAssetId: String, assetType: String) = request {
        useToAssetResult.value = userRepository.useToAsset(userId, useFlag, userAssetId, assetType)
    }
}
