/*
 * Loads the payment methods for a price, then places an order and publishes whether the payment
 * already reads as successful.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.mine

import androidx.lifecycle.MutableLiveData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.base.BaseViewModel
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.PaymentMethodListData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.repository.VipRepository
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.request

class VIPPayViewModel : BaseViewModel() {

    private val vipRepository by lazy { VipRepository() }

    // true = 已支付（查询结果 "SUCCESS"）
    val payResult = MutableLiveData<Boolean>()
    val methodsResult = MutableLiveData<List<PaymentMethodListData>>()

    // 服务端的支付方式；onlyAliPay 时只留支付宝
    fun loadMethods(priceId: String, onlyAliPay: Boolean) = request {
        // With onlyAliPay false the filter keeps every method. With onlyAliPay true it keeps only
        // methods whose type is exactly "alipay" and drops every other type.
        methodsResult.value = vipRepository.paymentMethods(priceId).filter { !onlyAliPay || it.type == "alipay" }
    }

    // 下单后立即查询支付结果
    fun pay(priceId: String, paymentMethod: String, purchaseSource: String, sourceId: String) = request {
        // A null orderNo becomes an empty string, and that empty string is still sent to
        // queryPaymentResult.
        val orderNo = vipRepository.initiationOfPayment(priceId, paymentMethod, purchaseSource, sourceId).orderNo ?: ""
        // Any reply other than exactly "SUCCESS" publishes false. The result is queried once,
        // right after the order, and no retry follows.
        payResult.value = vipRepository.queryPaymentResult(orderNo) == "SUCCESS"
    }
}
