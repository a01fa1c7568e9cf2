/*
 * Uploads ad events through AdRepository on viewModelScope and touches no LiveData.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.ads

import androidx.lifecycle.viewModelScope

import com.cssky.adadapter.model.AdEcpmInfo
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.base.BaseViewModel
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.repository.AdRepository

import kotlinx.coroutines.launch

/** App-wide instance (App.adsViewModel) that uploads ad events. */
class AdsViewModel : BaseViewModel() {

    private val adRepository by lazy { AdRepository() }

    // Fire-and-forget like behaviorAdd: loadingState is untouched and a failed upload is dropped.
    fun uploadAdBehavior(
        groupId: String?,
        triggerPoint: String?,
        behaviorType: String,
        packageName: String,
        lookAdNum: Int,
        isPreAd: Boolean,
        adEcpmInfo: AdEcpmInfo
    ) {
        // The upload runs on viewModelScope, so it is cancelled when this ViewModel is cleared.
        viewModelScope.launch {
            // runCatching catches every exception thrown by adBehavior, its result is never read,
            // and the caller gets no signal either way.
            runCatching {
                adRepository.adBehavior(groupId, triggerPoint, behaviorType, packageName, lookAdNum, isPreAd, adEcpmInfo)
            }
        }
    }
}
