package com.renmero.mobile.android.core.common.domain.model.shopinshop

/**
 * The width-to-height ratio an image rendition is cut to: 2:1 for phones, 4:1 for wide windows.
 */
enum class ComponentImageRatio(val aspectRatio: Float) {
    RATIO_2_1(2f),
    RATIO_4_1(4f),
}
