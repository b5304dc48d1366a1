package com.renmero.mobile.android.network

import com.renmero.mobile.android.core.common.reference.ImageReference

/**
 * Addresses of the square product images the backend serves, [size] pixels a side.
 */
interface ImageUrlProvider {
    fun getImageUrl(imageId: String, size: Int): String

    fun getReferenceImageUrl(imageIdReference: ImageReference, size: Int): String
}
