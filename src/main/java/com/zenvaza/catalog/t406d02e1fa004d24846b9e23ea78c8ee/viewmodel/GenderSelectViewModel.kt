/*
 * Sends the nickname and gender through UserRepository and reports the outcome on one of two
 * LiveData. The server's reply string goes to updateUserInfoResult on success, and the error
 * message from launchRequest's failure callback goes to submitBlocked.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel

import androidx.lifecycle.MutableLiveData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.base.BaseViewModel
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.repository.UserRepository

class GenderSelectViewModel : BaseViewModel() {

    private val userRepository by lazy { UserRepository() }

    /**
     * Holds the string that updateUserInfo returns, and is set only when the call does not fail.
     */
    val updateUserInfoResult = MutableLiveData<String>()
    // A refused or failed submit; the screen stays and shows the message.
    val submitBlocked = MutableLiveData<String>()

    fun updateUserInfo(nickname: String, gender: String) {
        launchRequest({
            updateUserInfoResult.value = userRepository.updateUserInfo(nickname, gender)
        }, { errorMessage ->
            submitBlocked.value = errorMessage
        })
    }
}
