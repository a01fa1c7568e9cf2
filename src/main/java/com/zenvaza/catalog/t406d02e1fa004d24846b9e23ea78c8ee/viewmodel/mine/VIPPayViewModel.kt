package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.mine

import androidx.lifecycle.MutableLiveData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.base.BaseViewModel
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.repository.VipRepository
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.request

class VIPPayViewModel : BaseViewModel() {

    private val vipRepository by lazy { VipRepository() }

    // true = 已支付（查询结果 "SUCCESS"）
    val payResult = MutableLiveData<Boolean>()

    // 下单后立即查询支付结果
    fun pay(priceId: String, purchaseSource: String, sourceId: String) = request {
        val orderNo = vipRepository.initiationOfPayment(priceId, "alipay", purchaseSource, sourceId).orderNo ?: ""
        payResult.value = vipRepository.queryPaymentResult(orderNo) == "SUCCESS"
    }
}
