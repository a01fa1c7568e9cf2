package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.fragment.ai

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Wraps a plain function as a LiveData Observer; two wrappers are equal when they wrap the same function.
internal class PartnerFragmentObserver<T>(
	private val function: (T) -> Unit
) : Observer<T>, FunctionAdapter {
	override fun getFunctionDelegate(): Function<*> = function

	override fun onChanged(value: T) {
		function(value)
	}

	override fun equals(other: Any?): Boolean {
		// Any FunctionAdapter observer compares by its wrapped function, so separate wrappers of
		// one lambda are equal.
		if (other is Observer<*> && other is FunctionAdapter) {
			return functionDelegate == other.functionDelegate
		}
		return false
	}

	/**
	 * Hashes the wrapped function, matching equals.
	 */
	override fun hashCode(): Int = functionDelegate.hashCode()
}
