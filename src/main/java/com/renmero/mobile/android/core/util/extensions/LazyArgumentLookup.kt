/*
 * Returns the activity intent extra under key, throwing IllegalArgumentException when extras are
 * absent or the value is null.
 */
package com.renmero.mobile.android.core.util.extensions

import android.app.Activity

internal class LazyArgumentLookup(private val activity: Activity, private val key: String) : () -> Any {
    override fun invoke() = activity.intent.extras?.get(key)
        ?: throw IllegalArgumentException("Key \"$key\" was not found")
}
