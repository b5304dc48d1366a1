/*
 * Returns the fragment argument under key, calling defaultValue only when arguments are absent or
 * the stored value is null.
 */
package com.renmero.mobile.android.core.util.extensions

import androidx.fragment.app.Fragment

internal class ArgumentLookupWithDefault(
    private val fragment: Fragment,
    private val key: String,
    private val defaultValue: () -> Any?
) : () -> Any? {
    override fun invoke(): Any? = fragment.arguments?.get(key) ?: defaultValue.invoke()
}
