/*
 * Wraps a Kotlin function as a LiveData Observer, basing equality and hashing on the wrapped
 * function so that two adapters around the same function compare equal.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.fragment.comic

import androidx.lifecycle.Observer

private class ComicLabelObserverAdapter<T>(private val function: (T) -> Unit) : Observer<T>, kotlin.jvm.internal.FunctionAdapter {
    override fun onChanged(value: T) {
        function(value)
    }

    override fun equals(other: Any?): Boolean {
        // Equal only to another observer that is also a function adapter holding an equal
        // function.
        if (other is Observer<*> && other is kotlin.jvm.internal.FunctionAdapter) {
            return getFunctionDelegate() == other.getFunctionDelegate()
        }
        return false
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

    override fun getFunctionDelegate() = function
}
