/*
 * Turns a Kotlin function into an Android Observer by passing each onChanged value to that
 * function.
 */
package com.renmero.mobile.android.feature.checkout.ui.summary

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionAdapter

/**
 * Adapter class for turning Kotlin lambdas into android Observer
 */
internal class CheckoutSummaryActivitySamObserver<T>(
    private val function: Function1<T, Unit>,
) : Observer<T>,
    FunctionAdapter {

    override fun onChanged(value: T) {
        function.invoke(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Two adapters are equal only when the other object is both an Observer and a FunctionAdapter
     * and wraps an equal function. The hash code also comes from the wrapped function, so it
     * matches equality.
     */
    override fun equals(other: Any?): Boolean =
        if (other is Observer<*> && other is FunctionAdapter) {
            getFunctionDelegate() == other.getFunctionDelegate()
        } else {
            false
        }

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
