/*
 * Adapts a one-argument function into a LiveData Observer: onChanged hands each value to the
 * function and ignores its result, and equality and hash code follow the wrapped function.
 */
package com.ralriren.android.features.settings

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver<T>(private val function: (T) -> Any?) : Observer<T>, FunctionAdapter {

    /**
     * Separate wrapper instances around equal delegates count as the same observer; anything that
     * is not both an Observer and a FunctionAdapter is unequal.
     */
    override fun equals(other: Any?): Boolean =
        if (other is Observer<*> && other is FunctionAdapter) {
            getFunctionDelegate() == other.getFunctionDelegate()
        } else {
            false
        }

    override fun getFunctionDelegate(): Function<*> = function

    override fun hashCode(): Int = getFunctionDelegate().hashCode()

    override fun onChanged(value: T) {
        function(value)
    }
}
