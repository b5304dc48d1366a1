package com.renmero.mobile.android.feature.slot.data.dto

import com.google.gson.annotations.SerializedName
import com.renmero.mobile.android.generated.dto.UnavailableItem

/** POST v1/slots/book: the slot booked, the one it replaced and what booking it changed in the basket. */
data class BookSlotResponseDto(
    @SerializedName("bookedSlot") val bookedSlot: SlotBookedV2Dto,
    @SerializedName("draftBasketId") val draftBasketId: String?,
    @SerializedName("isSubstitutionNeeded") val isSubstitutionNeeded: Boolean?,
    @SerializedName("confirmationMessage") val confirmationMessage: String?,
    @SerializedName("otherCheckoutGroupChanged") val otherCheckoutGroupChanged: Boolean?,
    @SerializedName("changedItems") val changedItems: List<String>?,
    @SerializedName("removedItems") val removedItems: List<String>?,
    @SerializedName("unavailableItems") val unavailableItems: List<UnavailableItem>? = null,
    @SerializedName("previousSlot") val previousSlot: SlotBookedV2Dto? = null,
)
