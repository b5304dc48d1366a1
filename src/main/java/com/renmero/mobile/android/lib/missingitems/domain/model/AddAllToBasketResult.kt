/*
 * Parcelable result that pairs the next navigation event with optional error and items-added
 * messages and the list of unavailable items.
 */
package com.renmero.mobile.android.lib.missingitems.domain.model

import android.os.Parcelable
import com.renmero.mobile.android.lib.missingitems.ui.MissingItemsNavigationEvent
import kotlinx.parcelize.Parcelize

@Parcelize
data class AddAllToBasketResult(
    val missingItemsNavigationEvent: MissingItemsNavigationEvent,
    val errorMessage: String? = null,
    val itemsAddedMessage: String? = null,
    val unavailableItems: List<Parcelable>,
) : Parcelable
