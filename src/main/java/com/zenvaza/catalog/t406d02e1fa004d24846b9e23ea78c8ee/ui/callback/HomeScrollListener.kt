/*
 * Callback that receives a list position to scroll to.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.callback

/**
 *@Description: 滚动到指定位置监听
 */
interface HomeScrollListener {
    fun scroll(position: Int)
}
