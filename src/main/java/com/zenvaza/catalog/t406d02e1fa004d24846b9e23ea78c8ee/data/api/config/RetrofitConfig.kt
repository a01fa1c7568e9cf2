/*
 * Creates Retrofit services using Gson and one lazily built OkHttp client that adds a token
 * header.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.api.config

import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.App
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.R
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitConfig {
    // 默认取 R.string.base_url；测试与启动器改成桩服务器地址
    var baseUrl: String = ""
        get() = field.ifEmpty { App.instance.getString(R.string.base_url) }

    // 每个请求带上 token 头
    private val client by lazy {
        // App.token is read on each request, so a token saved later still applies.
        OkHttpClient.Builder()
            .addInterceptor { chain -> chain.proceed(chain.request().newBuilder().header("token", App.token).build()) }
            .build()
    }

    /**
     * baseUrl is read at each call; services already created keep their address.
     */
    fun <T> createService(service: Class<T>): T = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(client)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(service)
}
