package com.renmero.mobile.android.core.common.domain.model.shopinshop

/**
 * One rendition of a component's image. [darkUrl] is the rendition for the dark theme, when there
 * is one.
 */
data class ComponentImage(
    val url: String,
    val altText: String,
    val darkUrl: String? = null,
    val ratio: ComponentImageRatio,
)
