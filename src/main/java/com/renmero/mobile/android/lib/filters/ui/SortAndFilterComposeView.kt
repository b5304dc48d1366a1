/*
 * Draws a horizontal bar of up to three buttons: sort, filter and filter category. Each button
 * appears only when its SortAndFilterState flag is set, and each is wired to the matching
 * SortAndFilterCallbacks method. Every visible button gets weight 1, so the shown buttons split
 * the row width equally. The filter button sits in its own Box so that a count badge can overlay
 * its top-end corner.
 */
package com.renmero.mobile.android.lib.filters.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.salt.badge.QuantityBadge
import com.renmero.mobile.android.core.ui.salt.badge.QuantityBadgeVariant
import com.renmero.mobile.android.core.ui.salt.button.SaltButton
import com.renmero.mobile.android.core.ui.salt.button.enums.SaltButtonSize
import com.renmero.mobile.android.core.ui.salt.button.enums.SaltButtonType
import com.renmero.mobile.android.lib.filters.R

@Composable
fun SortAndFilterComposable(
    modifier: Modifier = Modifier,
    state: SortAndFilterState,
    callbacks: SortAndFilterCallbacks,
) {
    Row(
        modifier = modifier
            .testTag("SortAndFilterParent")
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // isCompact selects the small size for every button in the row, so all visible buttons
        // share one size.
        val size = if (state.isCompact) SaltButtonSize.S else SaltButtonSize.M

        if (state.showSortButton) {
            SaltButton(
                onClick = callbacks::onSortClick,
                modifier =
                    Modifier
                        .testTag("SortButton")
                        .weight(1F)
                        .padding(SaltTheme.spacing.buttonPadding),
                text = stringResource(id = R.string.sort_button_title),
                type = SaltButtonType.SecondaryLight,
                size = size,
            )
        }
        if (state.showFilterButton) {
            // FilterButton applies the weight itself to its wrapping Box, which is why it is
            // declared as a RowScope extension.
            FilterButton(size, callbacks::onFilterClick, state.filterCount, state.filterBadgeVariant)
        }
        if (state.showFilterCategory) {
            SaltButton(
                onClick = callbacks::onFilterCategoryClick,
                modifier =
                    Modifier
                        .testTag("FilterCategory")
                        .weight(1F)
                        .padding(SaltTheme.spacing.buttonPadding),
                text = stringResource(id = R.string.filter_category_button_title),
                type = SaltButtonType.SecondaryLight,
                size = size,
            )
        }
    }
}

/**
 * Must be called inside a Row, because weight(1F) on the Box makes it share width with sibling
 * buttons; the inner button then fills that Box.
 */
@Composable
fun RowScope.FilterButton(
    buttonSize: SaltButtonSize,
    onClick: () -> Unit,
    count: Int,
    filterBadgeVariant: QuantityBadgeVariant,
) {
    Box(
        modifier = Modifier.weight(weight = 1F),
        contentAlignment = Alignment.TopStart,
    ) {
        val secondaryText: String = when {
            // A count of zero uses a fixed subtitle. Otherwise the plural resource receives count
            // as both quantity and format argument, so a count of 3 selects the plural form for 3
            // and inserts 3.
            count == 0 -> stringResource(id = R.string.filter_button_subtitle_none)
            else -> pluralStringResource(id = R.plurals.filter_button_subtitle_count, count, count)
        }

        SaltButton(
            onClick = onClick,
            modifier =
                Modifier
                    .testTag("FilterButton")
                    .fillMaxWidth()
                    .padding(SaltTheme.spacing.buttonPadding),
            text = stringResource(id = R.string.filter_button_title),
            subtitle = secondaryText,
            type = SaltButtonType.SecondaryLight,
            size = buttonSize,
        )

        // The badge appears only for positive counts.
        if (count > 0) {
            // clearAndSetSemantics hides the badge from accessibility, so the count is announced
            // only through the button subtitle. align(TopEnd) overrides the Box's TopStart default
            // and places the badge at the top-end corner.
            QuantityBadge(
                quantity = count,
                badgeVariant = filterBadgeVariant,
                modifier =
                    Modifier
                        .clearAndSetSemantics {}
                        .testTag("FilterBadge")
                        .align(Alignment.TopEnd),
            )
        }
    }
}
