package com.renmero.mobile.android.core.common.domain.model.bannerimage

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The part of a banner image, [width] by [height] pixels about its centre, that must stay visible
 * when the image is cropped.
 */
@Parcelize
data class SafeArea(
    val width: Int,
    val height: Int,
) : Parcelable
