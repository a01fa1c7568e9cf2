/*
 * Fetches a role's scene list through AiRepository and publishes it on sceneListResult, or on
 * failure sets errorState and marks loadingState as Error.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.ai

import androidx.lifecycle.MutableLiveData

import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.base.BaseViewModel
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.base.LoadingState
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.ai.TksyAiRoleSceneVO
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.repository.AiRepository

class SceneListViewModel : BaseViewModel() {

    private val aiRepository by lazy { AiRepository() }

    val sceneListResult = MutableLiveData<List<TksyAiRoleSceneVO>>()

    fun loadSceneList(roleId: Long) {
        launchRequest({
            // Each call replaces the previous list; a failed request leaves the last list in
            // place.
            sceneListResult.value = aiRepository.sceneList(roleId)
        }, { errorMessage ->
            errorState.value = errorMessage
            // Set after errorState, so an observer reacting to Error already finds the message.
            loadingState.value = LoadingState.Error
        })
    }
}
