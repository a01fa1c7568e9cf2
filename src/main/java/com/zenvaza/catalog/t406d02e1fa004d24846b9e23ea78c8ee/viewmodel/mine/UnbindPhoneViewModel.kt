/*
 * Unbinds a phone in two calls: sendCode asks the server to send a verification code, then
 * unbindPhone submits the phone with that code. Each server reply goes to its own LiveData, so the
 * screen can tell the two steps apart.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.mine

import androidx.lifecycle.MutableLiveData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.base.BaseViewModel
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.repository.UserRepository
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.request

class UnbindPhoneViewModel : BaseViewModel() {

    private val userRepository by lazy { UserRepository() }

    val sendCodeResult = MutableLiveData<String>()
    val unbindResult = MutableLiveData<String>()

    fun sendCode(phone: String) = request { sendCodeResult.value = userRepository.sendCode(phone) }

    fun unbindPhone(phone: String, code: String) = request { unbindResult.value = userRepository.unbindPhone(phone, code) }
}
