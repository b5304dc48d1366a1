/*
 * A parcelable filter option that is unselected with a product count of zero by default.
 */
package com.renmero.mobile.android.core.common.domain.model

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class Filter(
    val id: String,
    val label: String,
    val isSelected: Boolean = false,
    val productsCount: Int = 0,
) : Parcelable
