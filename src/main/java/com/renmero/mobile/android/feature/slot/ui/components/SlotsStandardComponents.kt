/*
 * Builds a slot-booking grid as lazy-list content. addGridSections walks each day section, pins
 * the section's header as a sticky header, and emits one 13-column grid per time row, each
 * followed by a spacer. In both header and time-row grids, the leading cell spans 4 columns and
 * each later cell spans 3, so a title plus three cells fills exactly 4+3+3+3=13 columns. Each
 * time-row cell shows either a clickable price that passes its slot reference upward or a fixed
 * unavailable label. Every cell uses standardSlotHeight, so header and row cells line up.
 */
package com.renmero.mobile.android.feature.slot.ui.components

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.util.AlternatePronunciationString
import com.renmero.mobile.android.feature.slot.R
import com.renmero.mobile.android.lib.slot.domain.model.PricedSlot
import com.renmero.mobile.android.lib.slot.ui.model.SlotDayGrid
import com.renmero.mobile.android.lib.slot.ui.model.SlotHeaderRow
import com.renmero.mobile.android.lib.slot.ui.model.SlotTimeRow

/**
 * Shared by every cell and by the header and time-row grids, so a change here resizes the whole
 * table at once.
 */
internal val standardSlotHeight = 47.dp

@Composable
private fun headerGrid(sectionIndex: Int, row: SlotHeaderRow) {
    // The 13 columns depend on the 4-column title span plus 3 columns per label, so these numbers
    // must change together.
    LazyVerticalGrid(
        columns = GridCells.Fixed(13),
        modifier = Modifier.height(standardSlotHeight),
    ) {
        addHeaderItems(row, sectionIndex)
    }
}

private fun LazyGridScope.addHeaderItems(headerRow: SlotHeaderRow, sectionIndex: Int) {
    val mainLabel = headerRow.title
    val accessibilityLabel = headerRow.titleContentDescription
    // Keys within one lazy grid must be unique, so no label may equal the title or another label;
    // two equal labels in section 0 would both produce the same key.
    item(key = "header-$mainLabel-$sectionIndex", span = { headerFullRowSpan() }) { labelText(mainLabel, accessibilityLabel) }
    for (item in headerRow.labels) {
        item(key = "header-$item-$sectionIndex", span = { headerPartSpan() }) { labelText(item) }
    }
}

/**
 * The title takes 4 of the 13 columns, which leaves room for three 3-column labels.
 */
private fun LazyGridItemSpanScope.headerFullRowSpan() = GridItemSpan(4)

private fun LazyGridItemSpanScope.headerPartSpan() = GridItemSpan(3)

@Composable
private fun timeRowGrid(
    index: Int,
    time: SlotTimeRow,
    onStandardSlotSelected: (StandardSlotReference) -> Unit,
    onSlotDisplayed: (PricedSlot.Standard) -> Unit,
) {
    // The grid background shows through the 1.dp gaps between cells, which draws the divider lines
    // between price cells.
    LazyVerticalGrid(
        columns = GridCells.Fixed(13),
        modifier = Modifier
            .fillMaxHeight()
            .background(colorResource(R.color.slot_grid_background))
            .height(standardSlotHeight),
        horizontalArrangement = Arrangement.spacedBy(1.dp),
    ) {
        // Passes the callbacks in a different order than this function's own parameter order,
        // matching the parameter order of addTimeRowItems.
        addTimeRowItems(index, time, onSlotDisplayed, onStandardSlotSelected)
    }
}

private fun LazyGridScope.addTimeRowItems(
    index: Int,
    time: SlotTimeRow,
    onSlotDisplayed: (PricedSlot.Standard) -> Unit,
    onStandardSlotSelected: (StandardSlotReference) -> Unit,
) {
    // A label that is not an AlternatePronunciationString gets an empty content description rather
    // than its visible text.
    item(key = "time-row-$index", span = { timeFullRowSpan() }) {
        timeLabel(
            time = time.label.toString(),
            contentDescription = (time.label as? AlternatePronunciationString)?.asPronounced?.toString() ?: "",
        )
    }
    for ((slotIndex, pair) in time.slots.withIndex()) {
        val (slot, text) = pair
        // Adding slotIndex keeps the key unique even if two slots in one row share a reference.
        item(key = "slot-${slot.reference}-$slotIndex", span = { timePartSpan() }) {
            // Reported every time the slot cell is composed.
            onSlotDisplayed(slot)
            // Only available slots get a click handler; unavailable ones show a fixed label that
            // cannot be tapped.
            if (slot.isAvailable) {
                priceButton(text.toString(), contentDescription = (text as? AlternatePronunciationString)?.asPronounced?.toString() ?: "", onClick = { onStandardSlotSelected(slot.reference) })
            } else {
                noSlotsText()
            }
        }
    }
}

private fun LazyGridItemSpanScope.timeFullRowSpan() = GridItemSpan(4)

private fun LazyGridItemSpanScope.timePartSpan() = GridItemSpan(3)

@Composable
fun timeLabel(time: String, contentDescription: String) {
    // mergeDescendants makes a screen reader announce one node with the supplied description
    // instead of reading the inner Text separately.
    Box(
        modifier = Modifier
            .height(standardSlotHeight)
            .focusable(false)
            .background(colorResource(R.color.slot_grid_background))
            .semantics(mergeDescendants = true) { this.contentDescription = contentDescription }
            .padding(SaltTheme.spacing.spacingQ0),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = time,
            style = SaltTheme.typography.timeText,
        )
    }
}

@Composable
fun messageText(message: String) {
    Column(
        modifier = Modifier.background(
            colorResource(R.color.slot_grid_background),
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        spacer()
        Text(
            text = message,
            modifier = Modifier.padding(
                top = dimensionResource(R.dimen.slot_message_top_padding),
                bottom = dimensionResource(R.dimen.slot_message_padding),
                start = dimensionResource(R.dimen.slot_message_padding),
                end = dimensionResource(R.dimen.slot_message_padding),
            ),
            style = SaltTheme.typography.bodyText,
        )
    }
}

@Composable
fun noSlotsText() {
    Box(
        modifier = Modifier
            .height(standardSlotHeight)
            .focusable(false)
            .background(colorResource(R.color.slot_unavailable_background))
            .padding(SaltTheme.spacing.spacingQ0),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = stringResource(R.string.slot_unavailable),
            color = colorResource(R.color.slot_unavailable_text),
            style = SaltTheme.typography.bodyText,
        )
    }
}

/**
 * stickyHeader is an experimental foundation API, which is why the opt-in is needed. Row indexes
 * restart at 0 in each section, and that is safe because each row key only has to be unique inside
 * its own grid.
 */
@OptIn(ExperimentalFoundationApi::class)
fun LazyListScope.addGridSections(
    gridSections: List<SlotDayGrid.Section>,
    onStandardSlotSelected: (StandardSlotReference) -> Unit,
    onSlotDisplayed: (PricedSlot.Standard) -> Unit,
) {
    for ((sectionIndex, section) in gridSections.withIndex()) {
        // The header stays pinned at the top while its section's rows scroll under it, until the
        // next section's header pushes it away.
        stickyHeader { headerGrid(sectionIndex, section.header) }
        for ((rowIndex, row) in section.rows.withIndex()) {
            item { timeRowGrid(rowIndex, row, onStandardSlotSelected, onSlotDisplayed) }
            // A spacer follows every row, including the last row of a section, so each section
            // ends with a gap before the next header.
            item { spacer() }
        }
    }
}

@Composable
fun labelText(text: String, contentDescription: String? = null) {
    Box(
        modifier = Modifier
            .semantics { this.contentDescription = contentDescription ?: text }
            .height(standardSlotHeight)
            .focusable(false)
            .background(colorResource(R.color.slot_header_background))
            .padding(SaltTheme.spacing.spacingQ0),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = text,
            style = SaltTheme.typography.headerText,
        )
    }
}

@Composable
fun priceButton(
    price: String,
    contentDescription: String,
    onClick: () -> Unit,
) {
    Box(
        modifier = Modifier
            .height(standardSlotHeight)
            .focusable(false)
            .background(colorResource(R.color.slot_price_background))
            .semantics(mergeDescendants = true) { this.contentDescription = contentDescription }
            .clickable {
                onClick()
            }
            .padding(SaltTheme.spacing.spacingQ0),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = price,
            style = SaltTheme.typography.bodyText,
        )
    }
}

@Composable
fun spacer() {
    // Fills the full width with the grid background, so it reads as a plain gap between rows.
    Box(
        modifier = Modifier
            .background(
                colorResource(R.color.slot_grid_background),
            )
            .fillMaxWidth()
            .height(
                dimensionResource(R.dimen.slot_row_spacer_height),
            ),
    )
}
