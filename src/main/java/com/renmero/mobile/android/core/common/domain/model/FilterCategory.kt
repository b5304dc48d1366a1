package com.renmero.mobile.android.core.common.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A catalogue category that results can be narrowed to, with its [path] from the top of the catalogue.
 */
@Parcelize
data class FilterCategory(
    val name: String,
    val path: String?,
) : Parcelable
