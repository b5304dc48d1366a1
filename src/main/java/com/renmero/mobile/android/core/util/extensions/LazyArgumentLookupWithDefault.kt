/*
 * Returns the activity intent extra under key, or calls defaultValue when extras are absent or
 * hold null.
 */
package com.renmero.mobile.android.core.util.extensions

import android.app.Activity

internal class LazyArgumentLookupWithDefault(
    private val activity: Activity,
    private val key: String,
    private val defaultValue: () -> Any?
) : () -> Any? {
    override fun invoke(): Any? = activity.intent.extras?.get(key) ?: defaultValue()
}
