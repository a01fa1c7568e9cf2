package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.repository

import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.base.BaseRepository
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.BaseResponse
import retrofit2.Response

// requestIO → handleResult → checkResponse in one step, as YouliaoRepository does
suspend fun <T> BaseRepository.request(call: suspend () -> Response<BaseResponse<T>>): T =
    handleResult(requestIO(call)).run { checkResponse(code(), message(), body()) }
