package com.renmero.mobile.android.lib.product.domain.model

/**
 * The badge telling how long a product is guaranteed to keep (e.g. "3 d+"), with what screen
 * readers say for it.
 */
data class GuaranteedLifeBadge(
    val text: String,
    val contentDescription: String,
)
