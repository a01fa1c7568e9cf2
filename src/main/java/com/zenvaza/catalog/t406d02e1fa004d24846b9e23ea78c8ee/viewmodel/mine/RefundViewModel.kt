/*
 * Fetches the refund configuration into one LiveData, using the same repository call as
 * OrderViewModel.getRefundConfig.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.mine

import androidx.lifecycle.MutableLiveData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.base.BaseViewModel
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.RefundConfigData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.repository.UserRepository
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.request

// MineFragment builds this one directly, so it keeps a no-arg constructor.
class RefundViewModel : BaseViewModel() {

    private val userRepository by lazy { UserRepository() }

    val refundConfigResult = MutableLiveData<RefundConfigData>()

    /**
     * Each call replaces the published config. Because LiveData keeps its latest value, an
     * observer that registers later still receives it.
     */
    fun getRefundConfig() = request { refundConfigResult.value = userRepository.refundConfig() }
}
