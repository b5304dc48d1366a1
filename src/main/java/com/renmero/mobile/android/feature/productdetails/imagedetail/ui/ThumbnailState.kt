package com.renmero.mobile.android.feature.productdetails.imagedetail.ui

/**
 * The gallery's thumbnail strip: each image's thumbnail URL, and the position of the image shown.
 */
data class ThumbnailState(
    val urls: List<String>,
    val selectedPosition: Int,
)
