/*
 * Parcelable sort choice holding an id, display message and mutable selected flag.
 */
package com.renmero.mobile.android.core.common.domain

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SortOption(
    val sortOptionId: String,
    val message: String,
    var selected: Boolean,
) : Parcelable
