/*
 * Java sees the getter as sharedMainHandler(), which avoids a clash with getMainHandler().
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.utils

import android.os.Handler
import android.os.Looper

// mainHandler 与 getMainHandler() 是同一个主线程 Handler
@get:JvmName("sharedMainHandler")
val mainHandler = Handler(Looper.getMainLooper())

fun getMainHandler() = mainHandler
