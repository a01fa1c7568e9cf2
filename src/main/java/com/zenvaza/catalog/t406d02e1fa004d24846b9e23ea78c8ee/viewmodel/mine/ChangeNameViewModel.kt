/*
 * Sends a nickname change to the server and publishes the server's String reply.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.mine

import androidx.lifecycle.MutableLiveData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.App
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.request

// 用户信息沿用 MineViewModel.getFindUserInfo
class ChangeNameViewModel : MineViewModel() {

    val updateResult = MutableLiveData<String>()

    fun updateNickname(nickname: String) = request {
        // The current gender from App.instance.userInfo is sent along with the new name, because
        // updateUserInfo takes both; a null gender becomes an empty string.
        updateResult.value = userRepository.updateUserInfo(nickname, App.instance.userInfo.gender ?: "")
    }
}
