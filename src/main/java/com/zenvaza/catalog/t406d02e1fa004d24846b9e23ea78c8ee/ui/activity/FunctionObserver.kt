/*
 * Wraps a lambda as a LiveData Observer whose equality and hash come from the wrapped function.
 * Two wrappers around the same function instance therefore count as the same observer.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver<T>(
    private val function: (T) -> Unit,
) : Observer<T>, FunctionAdapter {
    override fun onChanged(t: T) {
        function(t)
    }

    override fun equals(other: Any?): Boolean {
        if (other is Observer<*>) {
            if (other !is FunctionAdapter)
                return false
            // Only another Observer that is also a FunctionAdapter can match; every other object
            // compares unequal.
            return this.getFunctionDelegate() == other.getFunctionDelegate()
        }
        return false
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

    override fun getFunctionDelegate(): Function<*> = function

}
