package com.renmero.mobile.android.core.common.ui.model

/**
 * An image loaded from [url], described by [description] for accessibility.
 */
data class Image(
    val url: String?,
    val description: String?,
) {
    fun a(): String? = url

    fun b(): String? = description
}
