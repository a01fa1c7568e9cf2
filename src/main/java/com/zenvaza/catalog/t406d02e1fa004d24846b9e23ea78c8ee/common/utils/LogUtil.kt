/*
 * Wraps android.util.Log; the one-argument forms use the tag "LogUtil", and every message is
 * logged unconditionally.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.utils

import android.util.Log

object LogUtil {
    private const val TAG = "LogUtil"

    fun d(msg: String) = d(TAG, msg)
    fun d(tag: String, msg: String) { Log.d(tag, msg) }
    fun e(msg: String) = e(TAG, msg)
    fun e(tag: String, msg: String) { Log.e(tag, msg) }
    fun w(tag: String, msg: String) { Log.w(tag, msg) }
}
