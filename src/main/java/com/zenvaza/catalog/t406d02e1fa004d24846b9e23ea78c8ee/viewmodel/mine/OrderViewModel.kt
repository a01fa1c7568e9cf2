/*
 * Serves the order screen. It lists orders from the VIP repository, and reads the refund settings
 * and asks for a refund through the user repository, with each result in its own LiveData.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.mine

import androidx.lifecycle.MutableLiveData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.base.BaseViewModel
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.OrderData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.RefundConfigData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.repository.UserRepository
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.repository.VipRepository
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.request

class OrderViewModel : BaseViewModel() {

    private val userRepository by lazy { UserRepository() }
    private val vipRepository by lazy { VipRepository() }

    val orderListResult = MutableLiveData<List<OrderData>>()
    val refundConfigResult = MutableLiveData<RefundConfigData>()
    val refundResult = MutableLiveData<String>()

    fun getOrderList() = request { orderListResult.value = vipRepository.orderList() }

    fun getRefundConfig() = request { refundConfigResult.value = userRepository.refundConfig() }

    /**
     * Publishes the server's String reply for the given order number. The order list is not
     * fetched again here, so a changed order shows only after getOrderList runs again.
     */
    fun refund(orderNo: String) = request { refundResult.value = userRepository.refund(orderNo) }
}
