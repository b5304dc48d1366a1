/*
 * Draws a row of equal-width selectable segments inside a bordered card, tinting the segment whose
 * id matches selectedId and passing a tapped segment's id to onFilterClick. The caller owns the
 * selection: Switcher keeps no state, so it only changes its highlight when the caller passes a
 * new selectedId. The preview drives three switchers from one shared state.
 */
package com.renmero.mobile.android.core.ui.filterswitcher

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.renmero.mobile.android.core.ui.R
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.utils.rightBorder

/**
 * Every segment uses this fixed height, so labels of different lengths never change the row
 * height.
 */
internal val itemHeight = 40.dp

@Composable
fun Switcher(items: List<SwitcherUI>, modifier: Modifier = Modifier, selectedId: String? = null, onFilterClick: (String) -> Unit) {
    val borderColor = SaltTheme.colors.border
    // The same width and color are used for the card outline and for the dividers, so both lines
    // look identical.
    val borderWidth = dimensionResource(R.dimen.border_width)
    Card(
        modifier = modifier,
        border = BorderStroke(borderWidth, borderColor),
    ) {
        Row(verticalAlignment = Alignment.Top) {
            // Because each Box has weight(1f), every item gets an equal share of the width, for
            // example 25% each with four items. With three items lastIndex is 2, so only idx 0 and
            // 1 draw a divider.
            items.forEachIndexed { idx, item ->
                val color = if (item.id == selectedId) SaltTheme.colors.backgroundSelected else SaltTheme.colors.background
                Box(
                    Modifier
                        .height(itemHeight)
                        .weight(1f)
                        .background(color)
                        .clickable { onFilterClick(item.id) }
                        // Divider between items; the card border closes the last one
                        .then(if (idx < items.lastIndex) Modifier.rightBorder(borderWidth, borderColor) else Modifier),
                    contentAlignment = Alignment.Center,
                ) {
                    // A single line with ellipsis keeps long labels inside the fixed item height.
                    Text(
                        text = item.label,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = SaltTheme.typography.label,
                    )
                }
            }
        }
    }
}

@Preview
@Composable
private fun SwitcherPreview() {
    val firstItems = listOf(
        SwitcherUI(id = "1", label = "item 1"),
        SwitcherUI(id = "2", label = "item 2"),
    )

    val secondItems = listOf(
        SwitcherUI(id = "1", label = "item 1"),
        SwitcherUI(id = "2", label = "item 2"),
        SwitcherUI(id = "3", label = "item 3"),
    )

    val thirdItems = listOf(
        SwitcherUI(id = "1", label = "item 1"),
        SwitcherUI(id = "2", label = "item 2"),
        SwitcherUI(id = "3", label = "item 3"),
        SwitcherUI(id = "4", label = "item 4"),
    )

    // All three switchers read and write this one state, starting at "1". Picking "4" highlights
    // only the third switcher, because the other lists have no item with that id.
    val currentSelected = remember { mutableStateOf(secondItems.first().id) }

    Column(Modifier.padding(SaltTheme.spacing.standard)) {
        Switcher(
            items = firstItems,
            selectedId = currentSelected.value,
            onFilterClick = { selectedId -> currentSelected.value = selectedId },
        )
        Spacer(Modifier.height(SaltTheme.spacing.standard))
        Switcher(
            items = secondItems,
            selectedId = currentSelected.value,
            onFilterClick = { selectedId -> currentSelected.value = selectedId },
        )
        Spacer(Modifier.height(SaltTheme.spacing.standard))
        Switcher(
            items = thirdItems,
            selectedId = currentSelected.value,
            onFilterClick = { selectedId -> currentSelected.value = selectedId },
        )
    }
}
