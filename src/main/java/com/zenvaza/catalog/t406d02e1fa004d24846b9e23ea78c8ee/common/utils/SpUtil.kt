/*
 * Keeps every value in the private "app_config" preferences file. Writes use apply(), which queues
 * the disk write and reports no failure. getString falls back to its default when the key is
 * missing or stored as null, and putString with null removes the key. getStringOrEmpty is
 * getString with its "" default.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.utils

import android.content.Context

object SpUtil {
    private fun sp(context: Context) = context.getSharedPreferences("app_config", Context.MODE_PRIVATE)

    fun getString(context: Context, key: String, default: String = ""): String = sp(context).getString(key, default) ?: default
    fun getStringOrEmpty(context: Context, key: String) = getString(context, key)
    fun putString(context: Context, key: String, value: String?) = sp(context).edit().putString(key, value).apply()
    fun getBoolean(context: Context, key: String, default: Boolean = false) = sp(context).getBoolean(key, default)
    fun putBoolean(context: Context, key: String, value: Boolean) = sp(context).edit().putBoolean(key, value).apply()
    fun getInt(context: Context, key: String, default: Int) = sp(context).getInt(key, default)
    fun putInt(context: Context, key: String, value: Int) = sp(context).edit().putInt(key, value).apply()
    fun getLong(context: Context, key: String, default: Long) = sp(context).getLong(key, default)
}
