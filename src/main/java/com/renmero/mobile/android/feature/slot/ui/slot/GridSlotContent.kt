/*
 * Builds the slot picker's lazy-list items from a SlotViewState, routing item events to a
 * GridSlotContentCallbacks and slot choices to a separate SlotReference lambda. addGridSlotContent
 * does all the work, and addGridSlotContentData and addSlots only forward their arguments to it.
 * Nothing is emitted while loading or when no address is selected, and a non-empty error message
 * replaces every other item. Otherwise the items follow a fixed order: timezone banner, address
 * card, on-demand slots, multi-day slots, the standard grid with its switcher, flipper and footer,
 * and finally the empty state.
 */
package com.renmero.mobile.android.feature.slot.ui.slot

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.feature.SlotViewState
import com.renmero.mobile.android.feature.slot.ui.components.DeliveryAddressSection
import com.renmero.mobile.android.feature.slot.ui.components.GridContentSwitcher
import com.renmero.mobile.android.feature.slot.ui.components.NoSlotsState
import com.renmero.mobile.android.feature.slot.ui.components.SlotsErrorState
import com.renmero.mobile.android.feature.slot.ui.components.SlotsInfoBanner
import com.renmero.mobile.android.feature.slot.ui.components.ThreeDaysSlotsFlipper
import com.renmero.mobile.android.feature.slot.ui.components.addGridSections
import com.renmero.mobile.android.feature.slot.ui.components.addOnDemandSlotItems
import com.renmero.mobile.android.feature.slot.ui.components.addRangeSlotItems
import com.renmero.mobile.android.feature.slot.ui.components.messageText
import com.renmero.mobile.android.feature.slot.ui.getContentPadding
import com.renmero.mobile.android.core.common.reference.SlotReference

@Suppress("LongMethod", "CyclomaticComplexMethod", "CognitiveComplexMethod")
internal fun LazyListScope.addGridSlotContent(
    state: SlotViewState,
    callbacks: GridSlotContentCallbacks,
    onSlotSelected: (SlotReference) -> Unit,
) {
    val onDemandSlots = state.onDemandSlots
    val standardSlots = state.standardSlots
    val multiDaySlots = state.multiDaySlots

    // Both cases emit no items at all, so the list stays empty rather than showing a partial
    // address card or grid.
    if (state.isLoading || state.selectedAddress == null) return
    val address = state.selectedAddress
    if (address != null) {
        val errorMessage = state.errorMessage
        // A null or empty message counts as no error, so the normal content is built instead.
        if (!errorMessage.isNullOrEmpty()) {
            item(key = "slot-picker-error") {
                SlotsErrorState(
                    error = errorMessage,
                    onRetryClick = callbacks::onRetry,
                )
            }
            // Returning here keeps the error item alone in the list, with no address card, slots
            // or empty state after it.
            return
        }

        // The banner goes above the address card, and it appears only when the standard slots span
        // different timezones.
        if (standardSlots.hasDifferentTimezones) {
            item(key = "timezonesDifferentAlertBanner") {
                SlotsInfoBanner()
            }
        }

        // Each item uses a fixed string key, and the branches add each key at most once per call,
        // so keys stay unique within the list.
        item(key = "addressCard") {
            DeliveryAddressSection(
                address = address,
                onChangeClick = callbacks::onAddressClicked,
            )
        }

        // The order of these blocks sets the on-screen order: on-demand slots come before
        // multi-day slots, which come before the standard grid.
        if (onDemandSlots.slots.isNotEmpty()) {
            addOnDemandSlotItems(
                onDemandSlots = onDemandSlots.slots,
                onDemandSlotSelected = onSlotSelected,
                onDemandSlotDisplayed = callbacks::onOnDemandSlotDisplayed,
            )
        }

        if (multiDaySlots.slots.isNotEmpty()) {
            addRangeSlotItems(
                rangeSlots = multiDaySlots.slots,
                onRangeSlotSelected = onSlotSelected,
                onRangeSlotDisplayed = callbacks::onMultiDaySlotDisplayed,
            )
        }

        // When the grid is empty, none of the switcher, flipper, sections or footer is shown, even
        // if the previous and next flags are set.
        if (standardSlots.slotGrid.slots.isNotEmpty()) {
            // The switcher is optional, so a null value drops only this item and the flipper still
            // appears.
            standardSlots.gridContentSwitcher?.let {
                item(key = "grid_content_switcher") {
                    GridContentSwitcher(
                        state = it.state,
                        modifier =
                            Modifier.padding(
                                start = dimensionResource(getContentPadding()),
                                end = dimensionResource(getContentPadding()),
                                bottom = SaltTheme.spacing.spacingQ0,
                            ),
                        onPrimaryClick = callbacks::onSwitcherPrimaryClicked,
                        onSecondaryClick = callbacks::onSwitcherSecondaryClicked,
                    )
                }
            }

            // The flipper's outer buttons are enabled by the previous and next flags. Its middle
            // action reports the current address together with the state's shipping group, which
            // may be null.
            item(key = "slotsFlipper") {
                ThreeDaysSlotsFlipper(
                    modifier =
                        Modifier.padding(
                            start = dimensionResource(getContentPadding()),
                            end = dimensionResource(getContentPadding()),
                            bottom = SaltTheme.spacing.spacingQ0,
                        ),
                    isFirstEnabled = standardSlots.isPreviousEnabled,
                    isThirdEnabled = standardSlots.isNextEnabled,
                    onFirstAction = callbacks::onFlipperPreviousClicked,
                    onSecondAction = { callbacks.onShippingGroupChanged(address, state.shippingGroup) },
                    onThirdAction = callbacks::onFlipperNextClicked,
                )
            }

            // A slot picked in the grid goes to onSlotSelected, while the grid's display events go
            // to callbacks.onStandardSlotSelected.
            addGridSections(
                gridSections = standardSlots.slotGrid.slots,
                onStandardSlotSelected = onSlotSelected,
                onSlotDisplayed = { callbacks.onStandardSlotSelected(it) },
            )

            if (!standardSlots.slotGrid.footerText.isNullOrEmpty()) {
                item(key = "slot_booking_footer_text_view") {
                    // The `!!` relies on the null-or-empty check just above it.
                    messageText(standardSlots.slotGrid.footerText!!)
                }
            }
        }

        // This is appended after any other items and only when there are neither slots nor an
        // error flag, so it can follow the address card.
        if (state.hasSlots.not() && state.hasError.not()) {
            item(key = "slot-picker-no-slots") {
                NoSlotsState(
                    address = address,
                    onChangeClick = callbacks::onAddressClicked,
                )
            }
        }
    }
}

internal fun LazyListScope.addGridSlotContentData(
    data: GridSlotContentData,
    onSlotSelected: (SlotReference) -> Unit,
) {
    // This unpacks the state and callbacks from the data holder.
    addGridSlotContent(
        state = data.state,
        callbacks = data.callbacks,
        onSlotSelected = onSlotSelected,
    )
}

/** The slots of [slotViewState], a slot chosen handed to [slotBookingCallbacks] to book. */
internal fun LazyListScope.addSlots(
    slotViewState: SlotViewState,
    slotContentCallbacks: GridSlotContentCallbacks,
    slotBookingCallbacks: (SlotReference) -> Unit,
) = addGridSlotContent(slotViewState, slotContentCallbacks, slotBookingCallbacks)
