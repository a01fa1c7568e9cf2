/*
 * Loads the signed-in user's profile, stores it app-wide and publishes it. The class is open so
 * that ChangeNameViewModel and ChangeDecorationViewModel share its repository and this loader.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.mine

import androidx.lifecycle.MutableLiveData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.App
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.base.BaseViewModel
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.UserInfoData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.repository.UserRepository
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.request

open class MineViewModel : BaseViewModel() {

    /**
     * protected rather than private so that subclasses call their own endpoints on the same lazily
     * built repository.
     */
    protected val userRepository by lazy { UserRepository() }

    val userInfoResult = MutableLiveData<UserInfoData>()

    // App's user info and VIP flags are set before userInfoResult fires.
    fun getFindUserInfo() = request {
        val result = userRepository.findUserInfo()
        App.updateUserInfo(result)
        userInfoResult.value = result
    }
}
