/*
 * Gathers the startup calls for configuration, login validity, app open, user info and product
 * source, each posting to its own LiveData through request. It extends LoginViewModel, so it also
 * has login, loginResult and that class's userRepository. Two calls write shared state before they
 * post: loadAllConfiguration fills AppDataManager and findUserInfo updates App, so observers can
 * read that state right away. The order in which these calls run is left to the screen.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel

import androidx.lifecycle.MutableLiveData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.App
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.config.AppDataManager
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.AllConfigData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.LoginValidData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.ProductSourceInfo
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.UserInfoData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.repository.SystemRepository

class SplashViewModel : LoginViewModel() {

    /**
     * LoginViewModel holds only a user repository, so the system repository is added here.
     */
    private val systemRepository by lazy { SystemRepository() }

    val allConfigResult = MutableLiveData<AllConfigData>()
    val loginValidResult = MutableLiveData<LoginValidData>()
    val openAppResult = MutableLiveData<String>()
    val userInfoResult = MutableLiveData<UserInfoData>()
    val productSourceInfoResult = MutableLiveData<ProductSourceInfo>()

    // The system and ad config are cached in AppDataManager, where later screens read them.
    fun loadAllConfiguration() = request {
        val result = systemRepository.allConfiguration()
        AppDataManager.systemInfoData = result.sys
        AppDataManager.adData = result.advertisement
        allConfigResult.value = result
    }

    fun loginValid() = request { loginValidResult.value = userRepository.loginValid() }

    /**
     * Saves an empty token, the same value that login stores when the token is null.
     */
    fun clearToken() = App.saveToken("")

    fun openApp() = request { openAppResult.value = userRepository.openApp() }

    // App's user info and VIP/risk flags are set before userInfoResult fires.
    fun findUserInfo() = request {
        val result = userRepository.findUserInfo()
        App.updateUserInfo(result)
        userInfoResult.value = result
    }

    fun fetchProductSourceInfo() = request { productSourceInfoResult.value = systemRepository.productSourceInfo() }
}
