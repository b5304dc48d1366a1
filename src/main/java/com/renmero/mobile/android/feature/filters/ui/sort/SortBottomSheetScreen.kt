/*
 * Shows a bottom sheet listing sort options as single-choice radio rows, wrapped in SaltTheme so
 * the content can read its colors, spacing and typography. Tapping a row passes that option to
 * onResult, and the title's close control calls onDismiss. The screen keeps no state of its own:
 * which row is checked comes only from each option's selected flag, so the caller must supply an
 * updated list to move the check.
 */
package com.renmero.mobile.android.feature.filters.ui.sort

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.selection.selectable
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.material.minimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import com.renmero.mobile.android.core.common.domain.SortOption
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.salt.legacy.BottomSheetTitle
import com.renmero.mobile.android.feature.filters.R

@Suppress("ktlint:compose:vm-injection-check")
@Composable
internal fun SortBottomSheetScreen(
    sortOptions: List<SortOption>,
    onResult: (SortOption) -> Unit,
    onDismiss: () -> Unit,
) = SaltTheme {
    SortBottomSheetContent(
        sortOptions = sortOptions,
        onResult = onResult,
        onDismiss = onDismiss,
    )
}

/**
 * Stacks the header above the scrollable option list; neither callback is invoked here except
 * through user taps.
 */
@Composable
private fun SortBottomSheetContent(
    sortOptions: List<SortOption>,
    onResult: (SortOption) -> Unit,
    onDismiss: () -> Unit,
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The header's close action is wired straight to onDismiss, separate from choosing an
        // option.
        BottomSheetTitle(
            text = stringResource(R.string.k),
            modifier = Modifier.testTag("SortBottomSheetHeader"),
            onClose = onDismiss,
        )

        // Rows paint colorZ0 while the list paints colorX1, so the spacedBy gaps show as colorX1
        // separators between rows.
        LazyColumn(
            Modifier.background(SaltTheme.colors.colorX1),
            contentPadding = PaddingValues(horizontal = SaltTheme.spacing.spacingS0, vertical = SaltTheme.spacing.spacingQ0),
            verticalArrangement = Arrangement.spacedBy(SaltTheme.spacing.spacingQ0),
        ) {
            // No key is given, so items are keyed by position; the test tag uses sortOptionId,
            // which gives each row a distinct tag only if those ids differ.
            items(sortOptions) { item ->
                Row(
                    modifier = Modifier
                        .background(SaltTheme.colors.colorZ0)
                        .fillMaxWidth()
                        .testTag("SortBottomSheetItem_${item.sortOptionId}")
                        .selectable(
                            selected = item.selected,
                            onClick = { onResult(item) },
                            role = Role.RadioButton,
                        ),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start,
                ) {
                    // onClick is null so the radio only mirrors the selected state and taps go to
                    // the row's selectable; the size modifier keeps it at the minimum touch size.
                    RadioButton(
                        selected = item.selected,
                        onClick = null,
                        modifier = Modifier.minimumInteractiveComponentSize(),
                    )
                    // The label fills the rest of the row width, with padding on the end side
                    // only, since the radio already sits at the start.
                    Text(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                top = SaltTheme.spacing.spacingQ0,
                                end = SaltTheme.spacing.spacingS0,
                                bottom = SaltTheme.spacing.spacingQ0,
                            ),
                        text = item.message,
                        style = SaltTheme.typography.textStyle4,
                    )
                }
            }
        }
    }
}
