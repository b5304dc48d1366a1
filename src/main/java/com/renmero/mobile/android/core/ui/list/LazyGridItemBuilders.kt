/*
 * Lays list items out in rows of equal-width cells inside a lazy list or a lazy grid, so each lazy
 * entry is one whole row rather than one item. Both public builders round the item count divided
 * by itemsPerRow up to get the row count, then hand each row index to GridRowContent.
 * GridRowContent maps that row index back to item indices and pads a short last row with spacers.
 * itemsAsGrid only forwards to itemsInRows, and itemsInGridRows makes each row fill a whole grid
 * line.
 */
package com.renmero.mobile.android.core.ui.list

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import kotlin.math.ceil

/**
 * Row rowIndex shows items from rowIndex * itemsPerRow onward, and each slot gets weight 1f, so
 * every one of the itemsPerRow slots takes the same width. For example, with 7 items and 3 per
 * row, row 2 holds item 6 followed by two spacers.
 */
@Composable
private fun <T> GridRowContent(
    items: List<T>,
    rowIndex: Int,
    itemsPerRow: Int,
    horizontalArrangement: Arrangement.Horizontal,
    modifier: Modifier = Modifier,
    wrapContentHeight: Boolean = false,
    itemContent: @Composable BoxScope.(index: Int, item: T) -> Unit,
) {
    Row(
        modifier = modifier.then(
            if (wrapContentHeight) {
                Modifier.wrapContentHeight()
            } else {
                // IntrinsicSize.Max makes the row as tall as its tallest cell, which lets
                // fillMaxHeight on each cell give every cell in the row the same height;
                // wrapContentHeight drops this.
                Modifier.height(IntrinsicSize.Max)
            },
        ),
        horizontalArrangement = horizontalArrangement,
        verticalAlignment = Alignment.Top,
    ) {
        repeat(itemsPerRow) { spanIndex ->
            val itemIndex = rowIndex * itemsPerRow + spanIndex
            // Only the last row can reach an index past the end of the list.
            if (itemIndex < items.size) {
                Box(
                    modifier = Modifier
                        .fillMaxHeight()
                        .weight(1f),
                    contentAlignment = Alignment.TopStart,
                ) {
                    itemContent(itemIndex, items[itemIndex])
                }
            } else {
                // Fills the remaining slots of an incomplete last row
                Spacer(
                    modifier = Modifier.weight(1f),
                )
            }
        }
    }
}

// A row's key is the list of the keys of the items it contains
private fun <T> rowKeys(
    itemsPerRow: Int,
    items: List<T>,
    key: (index: Int, item: T) -> Any,
    originalRowIndex: Int,
): List<Any> {
    // For 5 items at 2 per row, row 1 yields the keys of items 2 and 3, and row 2 yields only item
    // 4's key.
    val keys = mutableListOf<Any>()
    repeat(itemsPerRow) { index ->
        val itemIndex = originalRowIndex * itemsPerRow + index
        if (itemIndex < items.size) {
            keys += key(itemIndex, items[itemIndex])
        }
    }
    return keys
}

/**
 * maxLineSpan makes the row take the full grid line, so the cells are divided by the inner Row and
 * not by the grid's own columns.
 */
private fun LazyGridItemSpanScope.fullLineSpan(originalRowIndex: Int): GridItemSpan = GridItemSpan(maxLineSpan)

/** [items] in rows of [columns], as [itemsInRows] lays them out. */
fun <T : Any> LazyListScope.itemsAsGrid(
    items: List<T>,
    columns: Int,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    itemContent: @Composable BoxScope.(index: Int, item: T) -> Unit,
) = itemsInRows(items, columns, horizontalArrangement, itemContent = itemContent)

@OptIn(ExperimentalFoundationApi::class)
fun <T : Any> LazyListScope.itemsInRows(
    items: List<T>,
    itemsPerRow: Int,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    key: ((index: Int, item: T) -> Any)? = null,
    animateItems: Boolean = false,
    rowModifier: Modifier = Modifier,
    wrapContentHeight: Boolean = false,
    itemContent: @Composable BoxScope.(index: Int, item: T) -> Unit,
) {
    val itemsCount = items.size
    // Rounding up keeps a partial last row: 7 items at 3 per row give 3 rows, and an empty list
    // gives 0 rows.
    val rowsCount = ceil(itemsCount.toDouble() / itemsPerRow).toInt()
    // Each row is keyed by the list of its items' keys, so the key changes whenever any item in
    // the row changes; placement animation is only added when keys are supplied.
    items(
        count = rowsCount,
        key = if (key != null) {
            { originalRowIndex -> rowKeys(itemsPerRow, items, key, originalRowIndex) }
        } else {
            null
        },
    ) { rowIndex ->
        GridRowContent(
            items = items,
            rowIndex = rowIndex,
            itemsPerRow = itemsPerRow,
            horizontalArrangement = horizontalArrangement,
            modifier = rowModifier.then(
                if (key != null && animateItems) Modifier.animateItemPlacement() else Modifier,
            ),
            wrapContentHeight = wrapContentHeight,
            itemContent = itemContent,
        )
    }
}

fun <T : Any> LazyGridScope.itemsInGridRows(
    items: List<T>,
    itemsPerRow: Int,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    key: ((index: Int) -> Any)? = null,
    rowModifier: Modifier = Modifier,
    itemContent: @Composable BoxScope.(index: Int, item: T) -> Unit,
) {
    val itemsCount = items.size
    val rowsCount = ceil(itemsCount.toDouble() / itemsPerRow).toInt()
    // Here the key is computed from the row index and passed to the grid unchanged, so it
    // identifies a row position rather than its items.
    items(
        count = rowsCount,
        key = key,
        span = { rowIndex -> fullLineSpan(rowIndex) },
    ) { rowIndex ->
        GridRowContent(
            items = items,
            rowIndex = rowIndex,
            itemsPerRow = itemsPerRow,
            horizontalArrangement = horizontalArrangement,
            modifier = rowModifier,
            itemContent = itemContent,
        )
    }
}
