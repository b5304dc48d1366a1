package com.renmero.mobile.android.lib.address.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * How far a delivery location is, in the display [unit] (for instance "km").
 */
@Parcelize
data class Distance(
    val unit: String,
    val distance: Double,
) : Parcelable
