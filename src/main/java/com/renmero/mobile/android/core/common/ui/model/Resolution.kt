package com.renmero.mobile.android.core.common.ui.model

/**
 * Size of an image in pixels.
 */
data class Resolution(
    val width: Int,
    val height: Int,
)
