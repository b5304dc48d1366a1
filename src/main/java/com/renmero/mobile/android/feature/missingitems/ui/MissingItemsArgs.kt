package com.renmero.mobile.android.feature.missingitems.ui

import android.os.Parcelable
import com.renmero.mobile.android.lib.missingitems.domain.model.AddAllToBasketResult
import kotlinx.parcelize.Parcelize

/**
 * What the missing items screen is opened with: the products the caller could not add to the basket with its
 * messages, and the basket they were meant for (null before a basket has loaded).
 */
@Parcelize
data class MissingItemsArgs(
    val basketId: String?,
    val addAllToBasketResult: AddAllToBasketResult,
) : Parcelable
