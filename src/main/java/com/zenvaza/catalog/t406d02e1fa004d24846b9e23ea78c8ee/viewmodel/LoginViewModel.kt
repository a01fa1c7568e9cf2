/*
 * Logs in with a box id and an ad id through UserRepository, saving the returned token in App and
 * then posting the LoginData. The class is open so that subclasses share userRepository and
 * loginResult.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel

import androidx.lifecycle.MutableLiveData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.App
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.base.BaseViewModel
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.LoginData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.repository.UserRepository

open class LoginViewModel : BaseViewModel() {

    protected val userRepository by lazy { UserRepository() }

    val loginResult = MutableLiveData<LoginData>()

    /**
     * Always passes register = true, while loginByIdentity lets the caller choose.
     */
    fun login(boxId: String, adId: String) = loginByIdentity(boxId, adId, true)

    // The token is saved before loginResult fires, so observers already send it.
    fun loginByIdentity(boxId: String, adId: String, register: Boolean) = request {
        val result = userRepository.login(boxId, adId, register)
        // A null token is saved as an empty string.
        App.saveToken(result.token ?: "")
        loginResult.value = result
    }
}
