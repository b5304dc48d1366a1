package com.renmero.mobile.android.feature.slot.ui.components

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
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
    // This runs again each time the lazy content is rebuilt, so a slot can be reported more than
    // once, and before its card is ever shown.
    rangeSlots.forEachIndexed { index, slot ->
        // Reported for every slot while the list items are being built
        onRangeSlotDisplayed(index, slot.reference)
        // Keys follow the position, not the slot reference, so a reordered list re-binds cards by
        // index. The prefix keeps these keys apart from other keys in the same list.
        item(key = "range-slot-card-$index") {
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
