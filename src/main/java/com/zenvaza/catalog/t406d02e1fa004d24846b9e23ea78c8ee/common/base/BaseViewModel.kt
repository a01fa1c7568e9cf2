package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.repository.BehaviorRepository
import kotlinx.coroutines.launch

open class BaseViewModel : ViewModel() {
    val errorState = MutableLiveData<String>()
    val loadingState = MutableLiveData<LoadingState>()
    val apiException = MutableLiveData<ApiException>()

    private val behaviorRepository by lazy { BehaviorRepository() }

    /**
     * The block runs on the main thread (repositories switch to IO themselves). Loading is set
     * before it and Success after it; on failure onError gets the message, and an ApiException is
     * also posted to apiException.
     */
    fun launchRequest(block: suspend () -> Unit, onError: (String) -> Unit) {
        viewModelScope.launch {
            loadingState.value = LoadingState.Loading
            try {
                block()
                loadingState.value = LoadingState.Success
            } catch (e: ApiException) {
                apiException.value = e
                onError(e.message)
            } catch (e: Throwable) {
                onError(e.message ?: e.toString())
            }
        }
    }

    // 行为埋点：不改变 loadingState，失败忽略
    fun behaviorAdd(
        triggerPoint: String, behaviorModule: String, behaviorType: String, contentTitle: String,
        descriptionOne: String, descriptionTwo: String, partName: String, moduleName: String, behaviorDetail: String
    ) {
        viewModelScope.launch {
            runCatching {
                behaviorRepository.behaviorAdd(
                    triggerPoint, behaviorModule, behaviorType, contentTitle, descriptionOne,
                    descriptionTwo, partName, moduleName, behaviorDetail
                )
            }
        }
    }
}
