/*
 * Builds the filter bottom sheet: FiltersScreen binds FiltersViewModel state and handlers to the
 * stateless FiltersContent, which draws a title bar, an animated body and a row with clear and
 * apply buttons. The body switches on the selected group's id. A null id shows the group list,
 * with chips for the selected filters above it. A non-null id shows that group's own filters.
 * FiltersContent keeps no filter state of its own; each click is passed up by id or as a plain
 * callback, and changes come back as a new FiltersState.
 */
package com.renmero.mobile.android.feature.filters.ui

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource

import com.renmero.mobile.android.core.common.domain.model.Filter
import com.renmero.mobile.android.core.common.domain.model.FilterGroup
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.salt.button.SaltButton
import com.renmero.mobile.android.core.ui.salt.button.enums.SaltButtonType
import com.renmero.mobile.android.core.ui.salt.legacy.BottomSheetTitle
import com.renmero.mobile.android.feature.filters.R

/**
 * Connects each UI event to a view-model method by reference; the back arrow maps to collapseGroup
 * and the close button maps to dismiss.
 */
@Composable
fun FiltersScreen(viewModel: FiltersViewModel) {
    FiltersContent(
        state = viewModel.state,
        onGroupClick = viewModel::expandGroup,
        onFilterClick = viewModel::toggleFilter,
        onBackClick = viewModel::collapseGroup,
        onClearClick = viewModel::clearFilters,
        onApplyClick = viewModel::apply,
        onCloseClick = viewModel::dismiss,
    )
}

/**
 * All callbacks default to no-ops, so this can be drawn from a FiltersState alone, as the preview
 * wrappers do.
 */
@Composable
fun FiltersContent(
    state: FiltersState,
    onGroupClick: (id: String) -> Unit = {},
    onFilterClick: (id: String) -> Unit = {},
    onBackClick: () -> Unit = {},
    onClearClick: () -> Unit = {},
    onApplyClick: () -> Unit = {},
    onCloseClick: () -> Unit = {},
) {
    // Read once, so the title, back action, animation target and clear button all refer to the
    // same group in this composition.
    val selectedGroup = state.selectedGroup
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(id = R.color.filters_background)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Inside a group, the title shows the group's name and a back action is passed; at the top
        // level, the generic title is used and onBack is null.
        BottomSheetTitle(
            text = selectedGroup?.name ?: stringResource(id = R.string.filters_title),
            onBack = if (selectedGroup != null) onBackClick else null,
            onClose = onCloseClick,
        )
        // Keyed on the id rather than the group object, so a change inside the open group, such as
        // toggling a filter, does not start a slide; only opening or closing a group does.
        AnimatedContent(
            targetState = selectedGroup?.id,
            transitionSpec = {
                // Slide left when a group opens, right when returning to the group list
                val direction = if (targetState != null) {
                    AnimatedContentTransitionScope.SlideDirection.Left
                } else {
                    AnimatedContentTransitionScope.SlideDirection.Right
                }
                slideIntoContainer(direction) togetherWith slideOutOfContainer(direction)
            },
            label = "filtersAnimatedContent",
            modifier = Modifier.weight(1f),
        ) { groupId ->
            if (groupId != null) {
                // Looked up by id in state.groups instead of read from selectedGroup, so while
                // sliding out after back is pressed (when selectedGroup is already null) the
                // outgoing content still finds its filters.
                val group = state.groups.find { it.id == groupId }
                // If no group matches the id, an empty list is shown instead of failing.
                FilterList(filters = group?.filters ?: emptyList(), onFilterClick = onFilterClick)
            } else {
                FilterGroups(
                    selectedFilters = state.selectedFilters,
                    groups = state.groups,
                    onFilterClick = onFilterClick,
                    onGroupClick = onGroupClick,
                )
            }
        }
        // Both buttons use weight 0.5 with fill = false, so each may take up to half the row but
        // keeps its own width when that is smaller.
        Row(
            modifier = Modifier
                .padding(all = SaltTheme.spacing.spacingS0),
            horizontalArrangement = Arrangement.spacedBy(SaltTheme.spacing.spacingQ0),
            verticalAlignment = Alignment.Top,
        ) {
            // Inside a group, Clear depends only on that group's selection, so a group with
            // nothing selected disables Clear even while other groups have selections; at the top
            // level the whole state decides.
            val hasNoSelection = selectedGroup?.hasNoSelection ?: state.hasNoSelection
            // Label and accessibility text switch between clearing everything and clearing one
            // group, but the same onClearClick is called in both cases, leaving the scope to the
            // handler.
            SaltButton(
                modifier = Modifier
                    .testTag("clear_button")
                    .weight(0.5f, fill = false),
                text = stringResource(if (selectedGroup == null) R.string.filters_clear_all else R.string.filters_clear_group),
                contentDescription = stringResource(
                    if (selectedGroup == null) R.string.filters_clear_all_description else R.string.filters_clear_group_description
                ),
                type = SaltButtonType.SecondaryLight,
                disabled = hasNoSelection,
                onClick = onClearClick,
            )
            // Apply has no disabled state here; it calls onApplyClick even when nothing is
            // selected.
            SaltButton(
                modifier = Modifier
                    .testTag("apply_button")
                    .weight(0.5f, fill = false),
                text = stringResource(R.string.filters_apply),
                contentDescription = stringResource(R.string.filters_apply_description),
                type = SaltButtonType.Primary,
                onClick = onApplyClick,
            )
        }
    }
}

/**
 * Top-level list: an optional block of selected-filter chips followed by one row per group; the
 * opt-in is needed for FlowRow.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun FilterGroups(
    selectedFilters: List<Filter>,
    groups: List<FilterGroup>,
    modifier: Modifier = Modifier,
    onFilterClick: (id: String) -> Unit = {},
    onGroupClick: (id: String) -> Unit = {},
) {
    LazyColumn(
        modifier = modifier,
        contentPadding = PaddingValues(
            horizontal = SaltTheme.spacing.spacingS0,
            vertical = SaltTheme.spacing.spacingS0,
        ),
        verticalArrangement = Arrangement.spacedBy(SaltTheme.spacing.spacingQ0),
    ) {
        // Header and chips form a single lazy item, added only when something is selected, so
        // otherwise the group rows start at the top.
        if (selectedFilters.isNotEmpty()) {
            item {
                Text(
                    text = stringResource(R.string.filters_selected_header),
                    style = SaltTheme.typography.textStyle3,
                )
                // Chips wrap onto new lines when they exceed the width; tapping one goes to the
                // same onFilterClick used for filters inside an open group.
                FlowRow(
                    modifier = Modifier.padding(
                        top = SaltTheme.spacing.spacingS0,
                        bottom = SaltTheme.spacing.spacingQ0,
                    ),
                    horizontalArrangement = Arrangement.spacedBy(SaltTheme.spacing.spacingQ0),
                    verticalArrangement = Arrangement.spacedBy(SaltTheme.spacing.spacingQ0),
                ) {
                    selectedFilters.forEach { filter ->
                        FilterTag(filter = filter, onClick = onFilterClick)
                    }
                }
            }
        }

        // No key is given to items, so group rows are identified by position.
        items(groups) { group ->
            FilterGroupItem(group = group, onClick = onGroupClick)
        }
    }
}

/**
 * Shows the filters of one open group with the same padding and spacing as FilterGroups.
 */
@Composable
private fun FilterList(
    filters: List<Filter>,
    modifier: Modifier = Modifier,
    onFilterClick: (id: String) -> Unit = {},
) {
    LazyColumn(
        modifier = modifier,
        contentPadding = PaddingValues(
            horizontal = SaltTheme.spacing.spacingS0,
            vertical = SaltTheme.spacing.spacingS0,
        ),
        verticalArrangement = Arrangement.spacedBy(SaltTheme.spacing.spacingQ0),
    ) {
        // An empty list renders only the content padding.
        items(filters) { filter ->
            FilterItem(filter = filter, onClick = onFilterClick)
        }
    }
}
