package com.renmero.mobile.android.lib.product.domain.model

/**
 * A badge the law asks a product to show (e.g. its Nutri-Score), as an image with a spoken
 * description.
 */
data class LegalBadge(
    val imageUrl: String,
    val contentDescription: String,
    val visible: Boolean = true,
)
