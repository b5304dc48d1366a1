package com.renmero.mobile.android.core.common.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A product the customer buys regularly. [isIncluded] tells whether it is in the regulars list,
 * [isActive] whether it is currently added to orders, [frequency] how often it comes (the name of
 * lib.regulars' Frequency) where known.
 */
@Parcelize
data class Regular(
    val isActive: Boolean,
    val isIncluded: Boolean,
    val frequency: String? = null,
) : Parcelable
