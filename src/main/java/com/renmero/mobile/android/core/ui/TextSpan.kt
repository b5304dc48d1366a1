/*
 * Models text as plain spans or as link spans whose url may be null.
 */
package com.renmero.mobile.android.core.ui

sealed class TextSpan(open val text: String) {
    data class Simple(override val text: String) : TextSpan(text)
    data class Link(override val text: String, val url: String?) : TextSpan(text)
}
