package com.renmero.mobile.android.feature.slot.ui.components

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import com.renmero.mobile.android.core.common.reference.SlotReference
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.feature.slot.ui.getContentPadding
import com.renmero.mobile.android.lib.slot.ui.model.RangeSlotUI

@Suppress("FunctionNaming")
internal fun LazyListScope.addRangeSlotItems(
    rangeSlots: List<RangeSlotUI>,
    onRangeSlotSelected: (SlotReference) -> Unit,
    onRangeSlotDisplayed: (index: Int, reference: SlotReference) -> Unit,
) {
    // Each slot is reported when its card enters composition, not while the items are built.
    rangeSlots.forEachIndexed { index, slot ->
        // Keys follow the position, not the slot reference, so a reordered list re-binds cards by
        // index. The prefix keeps these keys apart from other keys in the same list.
        item(key = "range-slot-card-$index") {
            // Reported when the card is shown, and again only if a different slot is bound here
            LaunchedEffect(slot.reference) {
                onRangeSlotDisplayed(index, slot.reference)
            }
            RangeSlotCard(
                uiModel = slot,
                modifier = Modifier.padding(
                    start = dimensionResource(id = getContentPadding()),
                    end = dimensionResource(id = getContentPadding()),
                    bottom = SaltTheme.spacing.spacingQ0,
                ),
                onSlotSelected = { id -> onRangeSlotSelected(id) },
            )
        }
    }
}
