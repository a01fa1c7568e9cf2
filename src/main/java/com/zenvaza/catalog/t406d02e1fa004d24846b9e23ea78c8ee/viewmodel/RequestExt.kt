package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel

import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.base.BaseViewModel
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.base.LoadingState

// launchRequest whose failure goes to errorState and loadingState, as in SceneListViewModel
fun BaseViewModel.request(block: suspend () -> Unit) = launchRequest(block) { errorMessage ->
    errorState.value = errorMessage
    loadingState.value = LoadingState.Error
}
