package com.renmero.mobile.android.core.common.domain.model.bannerimage

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Screen widths in pixels; a null [to] leaves the range open above.
 */
@Parcelize
data class WidthRange(
    val from: Int,
    val to: Int?,
) : Parcelable
