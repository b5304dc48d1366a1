package com.renmero.mobile.android.lib.product.domain.model

/**
 * Paddings in pixels; a null side counts as no padding.
 */
data class ContainerPaddingsInPx(
    val left: Float? = null,
    val top: Float? = null,
    val right: Float? = null,
    val bottom: Float? = null,
)
