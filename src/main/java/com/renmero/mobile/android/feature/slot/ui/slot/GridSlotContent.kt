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
import com.renmero.mobile.android.feature.slot.ui.contentPadding
import com.renmero.mobile.android.lib.slot.domain.model.PricedSlot

/**
 * Adds the slot picker rows in a fixed order: the optional timezone banner, the address card, then
 * on-demand, multi-day and standard grid sections, and finally the no-slots row.
 */
@Suppress("LongMethod", "CyclomaticComplexMethod", "CognitiveComplexMethod")
internal fun LazyListScope.addGridSlotContent(
    state: SlotViewState,
    callbacks: GridSlotContentCallbacks,
    onSlotSelected: (PricedSlot) -> Unit,
) {
    val onDemandSlots = state.onDemandSlots
    val standardSlots = state.standardSlots
    val multiDaySlots = state.multiDaySlots

    // Emits no rows at all until loading finishes and an address is selected, so the list stays
    // empty rather than showing partial content.
    if (state.isLoading || state.selectedAddress == null) return
    val address = state.selectedAddress
    if (address != null) {
        val errorMessage = state.errorMessage
        if (!errorMessage.isNullOrEmpty()) {
            // Fixed keys let the lazy list keep each row's state across recompositions, so every
            // key must stay unique within the list.
            item(key = "slot-picker-error") {
                SlotsErrorState(
                    errorMessage = errorMessage,
                    onAddressClick = callbacks::onRetry,
                )
            }
            // Returning here leaves only the error row, with no banner, address card or slot
            // sections behind it.
            return
        }

        // Added before the address card, so the banner becomes the first row when it is shown.
        if (standardSlots.hasDifferentTimezones) {
            item(key = "timezonesDifferentAlertBanner") {
                SlotsInfoBanner()
            }
        }

        item(key = "addressCard") {
            DeliveryAddressSection(
                selectedAddress = address,
                onMyAddressesClick = callbacks::onAddressClicked,
            )
        }

        if (onDemandSlots.slots.isNotEmpty()) {
            addOnDemandSlotItems(
                slots = onDemandSlots.slots,
                onSlotSelected = onSlotSelected,
                onSlotDisplayed = callbacks::onOnDemandSlotDisplayed,
            )
        }

        if (multiDaySlots.slots.isNotEmpty()) {
            addRangeSlotItems(
                slots = multiDaySlots.slots,
                onSlotSelected = onSlotSelected,
                onSlotDisplayed = callbacks::onMultiDaySlotDisplayed,
            )
        }

        // The switcher, flipper, grid sections and footer are all added only when the standard
        // grid has at least one section, so an empty grid hides its navigation too.
        if (standardSlots.slotGrid.slots.isNotEmpty()) {
            standardSlots.gridContentSwitcher?.let {
                item(key = "grid_content_switcher") {
                    GridContentSwitcher(
                        state = it.state,
                        modifier =
                            Modifier.padding(
                                start = dimensionResource(contentPadding),
                                end = dimensionResource(contentPadding),
                                bottom = SaltTheme.spacing.spacingQ0,
                            ),
                        onPrimaryClick = callbacks::onSwitcherPrimaryClicked,
                        onSecondaryClick = callbacks::onSwitcherSecondaryClicked,
                    )
                }
            }

            item(key = "slotsFlipper") {
                ThreeDaysSlotsFlipper(
                    modifier =
                        Modifier.padding(
                            start = dimensionResource(contentPadding),
                            end = dimensionResource(contentPadding),
                            bottom = SaltTheme.spacing.spacingQ0,
                        ),
                    isFlipBackEnabled = standardSlots.isPreviousEnabled,
                    isFlipForwardEnabled = standardSlots.isNextEnabled,
                    label = { callbacks.onShippingGroupChanged(address, state.shippingGroup) },
                    onFlipForwardClick = callbacks::onFlipperNextClicked,
                    onFlipBackClick = callbacks::onFlipperPreviousClicked,
                )
            }

            addGridSections(
                sections = standardSlots.slotGrid.slots,
                onSlotSelected = onSlotSelected,
                onStandardSlotSelected = { callbacks.onStandardSlotSelected(it) },
            )

            // The footer row is added only when the text is non-empty.
            if (!standardSlots.slotGrid.footerText.isNullOrEmpty()) {
                item(key = "slot_booking_footer_text_view") {
                    standardSlots.slotGrid.footerText!!.messageText()
                }
            }
        }

        // Driven by the state's own flags rather than the lists checked above, and skipped
        // whenever hasError is set.
        if (state.hasSlots.not() && state.hasError.not()) {
            item(key = "slot-picker-no-slots") {
                NoSlotsState(
                    selectedAddress = address,
                    onAddressClick = callbacks::onAddressClicked,
                )
            }
        }
    }
}

/**
 * Unpacks the bundled state and callbacks and produces the same rows as addGridSlotContent.
 */
internal fun LazyListScope.addGridSlotContentData(
    data: GridSlotContentData,
    onSlotSelected: (PricedSlot) -> Unit,
) {
    addGridSlotContent(
        state = data.state,
        callbacks = data.callbacks,
        onSlotSelected = onSlotSelected,
    )
}
