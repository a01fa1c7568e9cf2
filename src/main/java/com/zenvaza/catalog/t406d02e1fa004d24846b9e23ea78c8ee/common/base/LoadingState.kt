/*
 * Singleton states posted to BaseViewModel.loadingState, so comparisons can use identity.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.base

sealed class LoadingState {
    object Loading : LoadingState()
    object Success : LoadingState()
    object Error : LoadingState()
}
