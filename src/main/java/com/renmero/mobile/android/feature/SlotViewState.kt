package com.renmero.mobile.android.feature

import com.renmero.mobile.android.core.common.domain.model.DeliveryAddress
import com.renmero.mobile.android.lib.advertisement.ui.banner.horizontal.HorizontalBannerState
import com.renmero.mobile.android.lib.slot.ui.model.RangeSlotUI
import com.renmero.mobile.android.lib.slot.ui.model.SlotDayGrid
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/** What the slot picker shows for the selected address: its slots, the booking under way, and any error. */
data class SlotViewState(
    val loading: Boolean = false,
    val selectedAddress: DeliveryAddress? = null,
    val shippingGroup: String = "",
    val standardSlots: StandardSlotsUI = StandardSlotsUI(),
    val onDemandSlots: OnDemandSlotsUI = OnDemandSlotsUI(),
    val multiDaySlots: MultiDaySlotsUI = MultiDaySlotsUI(),
    val errorMessage: String? = null,
    val checkoutGroupsChanged: Boolean? = null,
    val bookingInProgress: Boolean = false,
    val requestConfirmSlot: Boolean = false,
    val confirmationMessage: String? = null,
    val draftBasketId: String? = null,
    val flipperEnabled: Boolean = true,
    val gridContentSwitcher: GridContentSwitcherUI? = null,
    val footerMessage: String? = null,
    val horizontalBanner: HorizontalBannerState = HorizontalBannerState(),
) {
    val isLoading: Boolean get() = loading || bookingInProgress
    val hasError: Boolean get() = !errorMessage.isNullOrEmpty()
    val hasSlots: Boolean
        get() = standardSlots.slotGrid.slots.isNotEmpty() || onDemandSlots.slots.isNotEmpty() || multiDaySlots.slots.isNotEmpty()
    val isContentVisible: Boolean get() = !isLoading && selectedAddress != null
    val isEmpty: Boolean get() = !hasSlots
    val isError: Boolean get() = hasError

    /** The slots of another checkout group changed: the customer is asked to go back to the basket. */
    val showReturnToBasketDialog: Boolean get() = checkoutGroupsChanged == true

    /** The booking needs the customer's confirmation ([confirmationMessage]). */
    val showConfirmSlotDialog: Boolean get() = requestConfirmSlot
}

/** The standard slots' grid from the days shown, with the day flipper's arrows and the grid/list switcher. */
data class StandardSlotsUI(
    val slotGrid: SlotDayGrid = SlotDayGrid(),
    val gridContentSwitcher: GridContentSwitcherUI? = null,
    val isPreviousEnabled: Boolean = false,
    val isNextEnabled: Boolean = false,
    val hasDifferentTimezones: Boolean = false,
    val maxSlots: Int = 0,
)

/** The switch between all slots and the saver (longer) slots; [showGrid]: the saver slots are shown. */
data class GridContentSwitcherUI(val showGrid: Boolean) {
    val state: Boolean get() = showGrid
}

data class OnDemandSlotsUI(val slots: List<RangeSlotUI> = emptyList())

data class MultiDaySlotsUI(val slots: List<RangeSlotUI> = emptyList())

fun MutableStateFlow<SlotViewState>.setShowGrid(showGrid: Boolean) = update { applySaverSlotSelected(it, showGrid) }

/** [state] showing the saver slots ([isSaverSlotSelected]) or the regular ones. */
fun applySaverSlotSelected(state: SlotViewState, isSaverSlotSelected: Boolean) =
    state.copy(standardSlots = state.standardSlots.copy(gridContentSwitcher = GridContentSwitcherUI(isSaverSlotSelected)))

/** The new standard slots, keeping the flipper's arrows; the error is cleared. */
fun MutableStateFlow<SlotViewState>.updateStandardSlots(checkoutGroupsChanged: Boolean?, standardSlots: StandardSlotsUI) = update {
    applyStandardSlots(it, checkoutGroupsChanged, standardSlots).copy(loading = it.loading)
}

/** [state] with the new standard slots, keeping the flipper's arrows, loaded; the error is cleared. */
fun applyStandardSlots(state: SlotViewState, checkoutGroupsChanged: Boolean?, standardSlots: StandardSlotsUI) = state.copy(
    loading = false,
    checkoutGroupsChanged = checkoutGroupsChanged,
    errorMessage = null,
    standardSlots = standardSlots.copy(isPreviousEnabled = state.standardSlots.isPreviousEnabled, isNextEnabled = state.standardSlots.isNextEnabled),
)
