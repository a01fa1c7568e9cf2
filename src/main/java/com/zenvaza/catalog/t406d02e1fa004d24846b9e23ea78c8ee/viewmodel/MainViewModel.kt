/*
 * Runs two system calls through the shared request helper, so failures go to errorState and
 * loadingState. The version check posts its result, while the call that closes the update prompt
 * drops its return value.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel

import androidx.lifecycle.MutableLiveData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.base.BaseViewModel
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.SystemUpdateData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.repository.SystemRepository

class MainViewModel : BaseViewModel() {

    private val systemRepository by lazy { SystemRepository() }

    // null when the server has no update
    val versionResult = MutableLiveData<SystemUpdateData?>()

    fun checkVersion(versionCode: String, versionNumber: String, adId: Int) = request {
        // The platform is fixed to "android", and versionCode and versionNumber are passed on as
        // given.
        versionResult.value = systemRepository.versionUpdate(versionCode, versionNumber, "android", adId)
    }

    fun closeVersionUpdate(subChannelId: String) = request { systemRepository.closeVersionUpdate(subChannelId) }
}
