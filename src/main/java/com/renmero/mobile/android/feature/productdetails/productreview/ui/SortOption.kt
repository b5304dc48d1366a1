/*
 * Shows the currently selected review sort option as a rounded, bordered box holding the option's
 * label and a sort icon. The selected option is the first in the list whose selected flag is true.
 * Tapping the box returns the whole option list through the callback. Accessibility and test tools
 * see the box as a single node.
 */
package com.renmero.mobile.android.feature.productdetails.productreview.ui

import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.unit.dp
import com.renmero.mobile.android.core.common.domain.SortOption
import com.renmero.mobile.android.core.ui.R
import com.renmero.mobile.android.core.ui.SaltTheme

/**
 * If several options are marked selected, only the first one is displayed.
 */
@Composable
fun SelectedSortOption(
    modifier: Modifier = Modifier,
    sortOptions: List<SortOption>,
    onSortOptionSelected: (List<SortOption>) -> Unit,
) {
    // Nothing is shown when no option is selected.
    val selectedSortOption = sortOptions.firstOrNull { it.selected } ?: return
    // The border and the clip use the same shape, so the click ripple stays inside the rounded
    // border.
    val shape = RoundedCornerShape(dimensionResource(R.dimen.sort_option_corner_radius))
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = modifier.then(
            Modifier
                .border(BorderStroke(1.dp, SaltTheme.colors.colorD1), shape)
                .clip(shape)
                .clickable {
                    // The callback gets every option, not just the selected one.
                    onSortOptionSelected(sortOptions)
                }
                .clearAndSetSemantics {
                    contentDescription = selectedSortOption.message
                    testTag = "product_review_ui_sort_option"
                },
        ),
    ) {
        val spacingQ0 = SaltTheme.spacing.spacingQ0
        Row(
            modifier = Modifier.padding(spacingQ0),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // With weight(1f, fill = false), a long label shrinks to leave room for the icon,
            // while a short label keeps its natural width next to it.
            Text(
                text = selectedSortOption.message,
                style = SaltTheme.typography.textStyle3,
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f, fill = false),
            )
            // The icon is decorative: its description is empty, and the semantics cleared above
            // hide it anyway.
            Icon(
                imageVector = ImageVector.vectorResource(R.drawable.sort_option_icon),
                contentDescription = "",
                modifier = Modifier
                    .padding(SaltTheme.spacing.spacingM0)
                    .size(24.dp),
            )
        }
    }
}
