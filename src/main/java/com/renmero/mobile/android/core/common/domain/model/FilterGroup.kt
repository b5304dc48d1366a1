package com.renmero.mobile.android.core.common.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Filters of one kind, such as brands, of which any may be selected.
 */
@Parcelize
data class FilterGroup(
    val id: String,
    val name: String,
    val filters: List<Filter>,
) : Parcelable
