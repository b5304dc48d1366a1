package com.renmero.mobile.android.lib.slot.domain.model

import android.os.Parcelable
import com.renmero.mobile.android.core.common.domain.model.TaxationMoney
import com.renmero.mobile.android.core.common.domain.model.orderchanges.UnavailableItem
import com.renmero.mobile.android.core.util.BookedSlot
import kotlinx.parcelize.Parcelize

/**
 * The answer to booking a slot: the slot now held and what booking it changed in the basket. A draft basket
 * ([draftBasketId]) waits for the customer to confirm or cancel the booking when items had to be substituted or
 * another checkout group changed; [unavailableItems] are those the new slot can't have, [slotChanges] the slot it replaced.
 */
@Parcelize
data class BookSlotResponse(
    val bookedSlot: BookedSlot,
    val draftBasketId: String? = null,
    val itemPriceAfterPromos: TaxationMoney? = null,
    val slotPrice: TaxationMoney? = null,
    val isSubstitutionNeeded: Boolean? = null,
    val confirmationMessage: String? = null,
    val otherCheckoutGroupChanged: Boolean? = null,
    val changedItems: List<String> = emptyList(),
    val removedItems: List<String> = emptyList(),
    val hasPriceChanges: Boolean = false,
    val hasOtherChanges: Boolean = false,
    val hasBasketChanges: Boolean = false,
    val hasOrderChanges: Boolean = false,
    val unavailableItems: List<UnavailableItem> = emptyList(),
    val slotChanges: BookedSlot? = null,
) : Parcelable
