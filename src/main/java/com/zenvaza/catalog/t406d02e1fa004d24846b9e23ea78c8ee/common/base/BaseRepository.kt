package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.base

import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.BaseResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response

open class BaseRepository {
    // 网络请求在 IO 线程执行
    suspend fun <T> requestIO(block: suspend () -> T): T = withContext(Dispatchers.IO) { block() }

    fun <T> handleResult(response: Response<T>): Response<T> = response

    /**
     * A non-2xx HTTP code, a missing body or a business code other than 200 throws ApiException,
     * which BaseViewModel.launchRequest posts to apiException.
     */
    fun <T> checkResponse(code: Int, message: String, body: BaseResponse<T>?): T {
        if (code !in 200..299 || body == null) throw ApiException(code, message)
        if (body.code != 200) throw ApiException(body.code, body.msg ?: message)
        @Suppress("UNCHECKED_CAST")
        return body.data as T
    }
}
