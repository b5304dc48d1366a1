package com.renmero.mobile.android.core.common.domain.model.bannerimage

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The part of a banner image, in pixels from its top and bottom, that must stay visible when the
 * image is cropped.
 */
@Parcelize
data class SafeArea(
    val top: Int,
    val bottom: Int,
) : Parcelable
