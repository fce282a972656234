/*
 * Wraps a Kotlin function as a LiveData Observer, passing each change to it and comparing
 * observers by the wrapped function.
 */
package com.lordafen.aepssdk.ui.scan

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class ScanFingerPrintActivitySamObserver<T>(private val function: (T?) -> Unit) : Observer<T>, FunctionAdapter {

    override fun onChanged(t: T) {
        function(t)
    }

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Equal only to another FunctionAdapter observer whose delegate equals this function.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is Observer<*>) return false

        return if (other !is FunctionAdapter) false else getFunctionDelegate() == other.functionDelegate
    }

    override fun hashCode() = getFunctionDelegate().hashCode()
}
