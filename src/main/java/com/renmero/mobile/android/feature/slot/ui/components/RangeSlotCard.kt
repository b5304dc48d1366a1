/*
 * Builds the action card used for every range and on-demand slot item, plus sample slot data. The
 * card shows the slot's price as its title and the description as its subtitle. Its button hands
 * the slot's reference back to the caller. The card keeps no state of its own.
 */
package com.renmero.mobile.android.feature.slot.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import com.renmero.mobile.android.core.common.reference.SlotReference
import com.renmero.mobile.android.core.ui.salt.legacy.actioncard.ActionCardContent
import com.renmero.mobile.android.feature.slot.R
import com.renmero.mobile.android.lib.slot.ui.model.RangeSlotUI

/**
 * onSlotSelected defaults to a no-op, so a card built without a handler still renders but its
 * button does nothing.
 */
@Suppress("FunctionNaming")
@Composable
public fun RangeSlotCard(
    uiModel: RangeSlotUI,
    modifier: Modifier = Modifier,
    onSlotSelected: (SlotReference) -> Unit = {},
) {
    // The test tag is chained onto the caller's modifier rather than replacing it, so padding
    // passed in by the list builders is kept.
    ActionCardContent(
        modifier = modifier.testTag(tag = "range_slot_card_test_tag"),
        title = uiModel.price,
        icon = R.drawable.ic_range_slot,
        subtitle = uiModel.description,
        buttonLabel = stringResource(id = R.string.range_slot_card_button),
        buttonClickListener = { onSlotSelected(uiModel.reference) },
    )
}

/**
 * Only the reference depends on id (default "1"), so cards built with different ids differ in
 * nothing else.
 */
internal fun sampleRangeSlot(id: String = "1") =
    RangeSlotUI(
        price = "1000 EUR",
        description = @Suppress("MaxLineLength")
        "Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor " +
            "incididunt ut labore et dolore magna aliqua. Ut enim ad minim veniam, quis nostrud " +
            "exercitation ullamco laboris nisi ut aliquip ex ea commodo consequat. Duis aute irure dolor in reprehenderit " +
            "in voluptate velit esse cillum dolore eu fugiat nulla pariatur. Excepteur sint occaecat cupidatat non " +
            "proident, sunt in culpa qui officia deserunt mollit anim id est laborum.",
        reference = SlotReference(id),
    )
