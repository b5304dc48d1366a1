package com.renmero.mobile.android.feature.carriers.ui

import androidx.annotation.StringRes
import com.renmero.mobile.android.core.common.domain.model.DeliveryAddress
import com.renmero.mobile.android.core.common.domain.model.DeliveryMethod
import com.renmero.mobile.android.core.common.domain.model.slot.CarrierInfo
import com.renmero.mobile.android.core.common.reference.SlotReference
import com.renmero.mobile.android.core.common.ui.subscription.Subscription
import com.renmero.mobile.android.core.util.BookedSlot
import com.renmero.mobile.android.feature.GridContentSwitcherUI
import com.renmero.mobile.android.feature.carriers.ui.components.model.DeliveryOptionViewState
import com.renmero.mobile.android.feature.slot.R
import com.renmero.mobile.android.lib.address.domain.model.DeliveryLocation
import com.renmero.mobile.android.lib.address.domain.model.MapPositionUpdate
import com.renmero.mobile.android.lib.slot.domain.model.BookSlotResponse
import com.renmero.mobile.android.lib.slot.domain.model.PricedSlot
import java.util.UUID

/** What the carriers' screen asks of its activity once. */
sealed class CarrierBookSlotEvent {
    data class FinishWithBookedSlot(val bookedSlot: BookedSlot, val destination: Destination) : CarrierBookSlotEvent()
    data class OpenSlotConfirmationScreen(val selectedAddress: DeliveryAddress, val bookSlotResponse: BookSlotResponse) :
        CarrierBookSlotEvent()
    data class NavigateBackToBasket(val unknownError: Boolean = false, val newAddress: Boolean = false) : CarrierBookSlotEvent()
    data object NavigateToDeliveryPass : CarrierBookSlotEvent()
}

/** Where the booking leads once a slot is booked. */
sealed class Destination {
    data object CheckoutSummary : Destination()
    data class CheckoutWalk(val analyticsSourceId: UUID?) : Destination()
    data object EditOrder : Destination()
    data object Home : Destination()
}

/** Whether the screen's options are the carriers of home delivery or the delivery methods. */
enum class SelectorDisplayMode { Carriers, Methods }

/** The error a layout shows, as a string resource. */
enum class ErrorRes(@StringRes val message: Int) {
    FetchingSlots(R.string.carriers_slots_error),
    DeliveryAddresses(R.string.carriers_delivery_addresses_error),
    CollectionAddresses(R.string.collection_locations_error),
}

/** The options row: carriers or delivery methods, the one selected, and how many show before "show more". */
data class DeliverySelectorViewState(
    val options: List<DeliveryOptionViewState>,
    val selectedOptionId: String?,
    val columnsLimit: Int,
)

/** The delivery address sheet: the addresses, the current one, and what choosing or closing does. */
data class DeliveryAddressSelectLayoutData(
    val selectedDeliveryAddress: DeliveryLocation?,
    val deliveryLocations: List<DeliveryLocation>,
    val onAddressSelected: (DeliveryLocation) -> Unit,
    val onDismiss: () -> Unit,
)

/** The content below the options: a slot layout, an address chooser or an empty state. */
sealed class SlotBookingLayoutData {
    data class Grid(
        val deliveryLocation: DeliveryLocation,
        val standardSlots: List<PricedSlot.Standard>,
        val multiDaySlots: List<PricedSlot.Standard>,
        val onDemandSlots: List<PricedSlot.OnDemand>,
        val footerMessage: String?,
        val gridContentSwitcher: GridContentSwitcherUI?,
        val subscription: Subscription?,
        val onChangeAddress: (DeliveryMethod) -> Unit,
    ) : SlotBookingLayoutData()

    data class Map(val address: DeliveryLocation?, val slot: PricedSlot?) : SlotBookingLayoutData()

    data class Simple(
        val address: DeliveryLocation,
        val slot: PricedSlot,
        val carrierInfo: CarrierInfo,
        val onChangeAddressCallback: (DeliveryMethod?) -> Unit,
    ) : SlotBookingLayoutData()

    data class CollectionAddressSelect(
        val selectedCollectionAddress: DeliveryLocation?,
        val collectionLocations: List<DeliveryLocation>,
        val mapPositionUpdate: MapPositionUpdate?,
        val onLocationSelected: (DeliveryLocation) -> Unit,
    ) : SlotBookingLayoutData()

    data object NoDeliveryAddresses : SlotBookingLayoutData()

    data class NoSlots(val deliveryMethod: DeliveryMethod, val deliveryLocation: DeliveryLocation) : SlotBookingLayoutData() {
        /** What the no-slots item says under its title: the address that has no slot. */
        val details get() = Details(Bonus(deliveryLocation.deliveryLocationAddress.description))

        /** What the no-slots item's button hands on: another address of the same delivery method. */
        val action get() = deliveryMethod

        data class Details(val bonus: Bonus)
        data class Bonus(val message: String)
    }
}

/** What the carriers' screen and its layouts report to [CarrierBookSlotViewModel]. */
interface CarrierBookSlotCallbacks {
    fun onScreenResumed()
    fun onDeliveryOptionSelected(option: DeliveryOptionViewState)
    fun selectCurrentDeliveryOption()
    fun onDeliveryMethodClick(deliveryMethod: DeliveryMethod)
    fun onNoSlotsAction(deliveryMethod: DeliveryMethod) = onDeliveryMethodClick(deliveryMethod)
    fun onSlotSelected(slotReference: SlotReference)
    fun onRetry()
    fun onLocationRetry()
    fun onPreselectedBannerHidden()
    fun onBasketUpdated()
    fun onSlotCancelled()
    fun onSlotConfirmed()
    fun onReturnToBasketClick()
    fun onDeliveryPassSubscribed(subscription: Subscription)
    fun onExpandedChanged(expanded: Boolean)
}
