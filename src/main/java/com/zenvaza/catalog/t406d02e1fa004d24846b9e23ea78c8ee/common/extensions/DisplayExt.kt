/*
 * Rounds dp times the system density: 10 dp at density 2.75 gives 28 px.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.extensions

import android.content.res.Resources

fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
