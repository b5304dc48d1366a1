/*
 * Renders a filter-selection bottom sheet in Compose, driven by FopFilteringViewModel.
 * FiltersBottomSheetScreen feeds the model's item list into FiltersBottomSheetContent and sends
 * row taps to onFilterClick and the apply button to applyFilters. Alongside it,
 * FiltersDialogNavigation collects the model's events. An Apply event puts its filters into a
 * fragment result and dismisses the hosting DialogFragment, while the close action dismisses the
 * dialog without setting any result. Everything is drawn inside SaltTheme, so theme spacing,
 * colors and typography are available to every piece.
 */
package com.renmero.mobile.android.feature.filters.ui.filters

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.selection.selectable
import androidx.compose.material.Checkbox
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel

import com.renmero.mobile.android.core.ui.DropShadowTopEdge
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.salt.box.SaltBox
import com.renmero.mobile.android.core.ui.salt.button.SaltButton
import com.renmero.mobile.android.core.ui.salt.button.enums.SaltButtonType
import com.renmero.mobile.android.core.ui.salt.legacy.BottomSheetTitle
import com.renmero.mobile.android.core.util.archcomponents.EventState
import com.renmero.mobile.android.feature.filters.R

import kotlinx.coroutines.flow.StateFlow

@Composable
private fun GroupHeader(title: String) {
    val spacing = SaltTheme.spacing
    val typography = SaltTheme.typography

    Text(
        modifier = Modifier.padding(vertical = spacing.spacingO0()),
        text = title,
        style = typography.getTextStyle6(),
    )
}

@Composable
private fun FilterRow(
    title: String,
    selected: Boolean,
    onFilterClicked: () -> Unit,
) {
    // The selectable modifier makes accessibility services announce the whole row as a checkbox
    // with its current checked state, and the row is the tap target.
    SaltBox(
        modifier = Modifier.selectable(
            role = Role.Checkbox,
            selected = selected,
            onClick = onFilterClicked,
        ),
        onClick = onFilterClicked,
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Weight 1 gives the label all the leftover width, which pushes the checkbox to the
            // end of the row.
            Text(modifier = Modifier.weight(1.0f), text = title)
            // A null onCheckedChange leaves the checkbox display-only, so its state changes only
            // when the model emits a new selected value.
            Checkbox(checked = selected, onCheckedChange = null)
        }
    }
}

@Composable
fun FiltersBottomSheetContent(
    state: List<FilteringItem>,
    onFilterClicked: (id: String) -> Unit,
    onApply: () -> Unit,
    onDismiss: () -> Unit,
) {
    val spacing = SaltTheme.spacing

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        BottomSheetTitle(
            modifier = Modifier.testTag("filter_bottom_sheet_header"),
            text = stringResource(id = R.string.filters_title),
            onClose = onDismiss,
        )
        // Weight 1 makes the list take the space between the title and the apply button, so the
        // button stays pinned below. The interop connection lets list scrolling cooperate with the
        // View hierarchy that hosts this composable.
        LazyColumn(
            modifier = Modifier
                .weight(1f)
                .nestedScroll(rememberNestedScrollInteropConnection())
                .background(color = SaltTheme.colors.getColorX1()),
            state = rememberLazyListState(),
            reverseLayout = false,
            verticalArrangement = Arrangement.spacedBy(spacing.spacingQ0()),
            contentPadding = PaddingValues(spacing.spacingS0()),
        ) {
            // Items render in list order. Filter entries become toggleable rows that report their
            // filterAttributeId, and Group entries become plain headers that take no clicks.
            items(items = state) { item ->
                when (item) {
                    is FilteringItem.Filter -> FilterRow(
                        title = item.label,
                        selected = item.isChecked,
                        onFilterClicked = { onFilterClicked(item.filterAttributeId) },
                    )

                    is FilteringItem.Group -> GroupHeader(title = item.label)
                }
            }
        }
        Column(Modifier.fillMaxWidth()) {
            DropShadowTopEdge()
            SaltButton(
                modifier = Modifier
                    .testTag("filter_bottom_sheet_apply")
                    .fillMaxWidth()
                    .padding(
                        horizontal = spacing.spacingS0(),
                        vertical = spacing.spacingQ0(),
                    ),
                text = stringResource(R.string.filters_apply),
                type = SaltButtonType.Primary,
                onClick = onApply,
            )
        }
    }
}

/** Passes applied filters back as a fragment result and closes the dialog. */
@Composable
private fun FiltersDialogNavigation(
    events: StateFlow<EventState<FopFilteringViewModel.FopFilteringEvent>>,
    resolveDialogFragment: () -> DialogFragment,
) {
    // The constant key starts the collector once when this enters composition, and recomposition
    // does not restart it, even if different events or resolveDialogFragment values are passed
    // later.
    LaunchedEffect(key1 = "FiltersDialogNavigation") {
        events.collect { event ->
            val dialogFragment = resolveDialogFragment()
            // StateFlow hands its current value to a new collector, and null content leaves the
            // dialog open.
            when (val content = event.consume()) {
                is FopFilteringViewModel.FopFilteringEvent.Apply -> {
                    // These keys must match the ones used by whoever listens for this fragment
                    // result.
                    val request = "FilterDialogRequest"
                    // The filters are copied into an ArrayList so the bundle stores a concrete
                    // list type.
                    val result = bundleOf("FilterDialogResult" to ArrayList(content.filters))
                    // The result is set before dismiss is called, while the dialog is still
                    // attached to its fragment manager.
                    dialogFragment.setFragmentResult(requestKey = request, result = result)
                    dialogFragment.dismiss()
                }

                null -> {}
            }
        }
    }
}

/**
 * By default the model comes from the nearest ViewModelStoreOwner.
 */
@Composable
fun FiltersBottomSheetScreen(
    model: FopFilteringViewModel = viewModel(),
    resolveDialogFragment: () -> DialogFragment,
) {
    SaltTheme {
        FiltersDialogNavigation(
            events = model.events,
            resolveDialogFragment = resolveDialogFragment,
        )
        FiltersBottomSheetContent(
            state = model.items.collectAsStateWithLifecycle().value,
            onFilterClicked = { id -> model.onFilterClick(id) },
            onApply = { model.applyFilters() },
            onDismiss = resolveDialogFragment()::dismiss,
        )
    }
}
