/*
 * Returns the fragment argument under key, throwing IllegalArgumentException when arguments are
 * absent or the value is null.
 */
package com.renmero.mobile.android.core.util.extensions

import androidx.fragment.app.Fragment

internal class ArgumentLookup(private val fragment: Fragment, private val key: String) : () -> Any {
    override fun invoke() = fragment.arguments?.get(key)
        ?: throw IllegalArgumentException("Key \"$key\" was not found")
}
