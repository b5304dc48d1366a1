/*
 * Wraps the id of an icon shown for a product; parcelable.
 */
package com.renmero.mobile.android.core.common.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ProductIcon(
    val id: String,
) : Parcelable
