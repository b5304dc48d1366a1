package com.renmero.mobile.android.core.common.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Products sharing a group share one maximum quantity per order; each unit of a product counts
 * [unitValue] towards it.
 */
@Parcelize
data class QuantityRestrictionGroup(
    val id: String,
    val name: String,
    val unitValue: Double = 1.0,
    val groupLimit: Double = 0.0,
) : Parcelable
