/*
 * Adds one lazy-list item per on-demand slot, each drawn with RangeSlotCard. Each item reports
 * when its card is shown and when its button is tapped. Item keys use the "on-demand-slot-card-"
 * prefix, so they cannot clash with the "range-slot-card-" keys if both sets share one list.
 */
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

/**
 * Runs inside a LazyList's content; an empty list adds no items.
 */
@Suppress("FunctionNaming")
internal fun LazyListScope.addOnDemandSlotItems(
    onDemandSlots: List<RangeSlotUI>,
    onDemandSlotSelected: (SlotReference) -> Unit,
    onDemandSlotDisplayed: (index: Int, reference: SlotReference) -> Unit,
) {
    // Keys come from position, not reference. If slot A at index 0 is replaced by B, key
    // "on-demand-slot-card-0" stays and the effect restarts, reporting (0, B).
    onDemandSlots.forEachIndexed { index, slot ->
        item(key = "on-demand-slot-card-$index") {
            // Reported when the card is shown, and again only if a different slot is bound here
            LaunchedEffect(slot.reference) {
                // Runs when the item enters composition. An item scrolled away and back is
                // recomposed, so it is reported again.
                onDemandSlotDisplayed(index, slot.reference)
            }
            // On tap, the card passes back its own reference, which is then forwarded unchanged.
            RangeSlotCard(
                uiModel = slot,
                modifier = Modifier.padding(
                    start = dimensionResource(id = getContentPadding()),
                    end = dimensionResource(id = getContentPadding()),
                    bottom = SaltTheme.spacing.spacingQ0,
                ),
                onSlotSelected = { id -> onDemandSlotSelected(id) },
            )
        }
    }
}
