/*
 * Shows a dialog that lists filter categories and reports the picked one to the hosting
 * DialogFragment. FilterCategoryDialogScreen feeds the view model's category list and selection
 * callback into the stateless FilterCategoryDialogContent. FilterCategoryNavigator watches the
 * model's event flow. When it consumes a CategorySelected event, it sets it as a fragment result
 * and dismisses the dialog. The close action dismisses the dialog without setting any result.
 */
package com.renmero.mobile.android.feature.filters.ui.categories

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.renmero.mobile.android.core.common.domain.model.FilterCategory
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.salt.box.SaltBox
import com.renmero.mobile.android.core.ui.salt.legacy.BottomSheetTitle
import com.renmero.mobile.android.core.util.archcomponents.EventState
import com.renmero.mobile.android.feature.filters.R
import kotlinx.coroutines.flow.MutableStateFlow

@Composable
fun FilterCategoryDialogContent(
    categories: List<FilterCategory>,
    onCategorySelected: (FilterCategory) -> Unit,
    onClose: () -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        BottomSheetTitle(
            text = stringResource(R.string.b),
            modifier = Modifier.testTag("TAG_FILTER_CATEGORIES_HEADER"),
            onClose = onClose,
        )
        // The interop nested-scroll connection passes the list's scroll deltas to the enclosing
        // View hierarchy, so list drags and the hosting container's scrolling work together.
        LazyColumn(
            modifier = Modifier
                .testTag("TAG_FILTER_CATEGORIES_LIST")
                .background(SaltTheme.colors.colorX1)
                .nestedScroll(rememberNestedScrollInteropConnection()),
            state = rememberLazyListState(),
            contentPadding = PaddingValues(SaltTheme.spacing.spacingS0),
            verticalArrangement = Arrangement.spacedBy(SaltTheme.spacing.spacingQ0),
        ) {
            addCategoryItems(categories, onCategorySelected)
        }
    }
}

private fun LazyListScope.addCategoryItems(categories: List<FilterCategory>, onCategorySelected: (FilterCategory) -> Unit) {
    // Each category becomes one full-width clickable row. With an empty list, only the header is
    // shown.
    items(categories) { category ->
        SaltBox(modifier = Modifier.fillMaxWidth(), onClick = { onCategorySelected(category) }) {
            Text(text = category.name, style = SaltTheme.typography.textStyle4)
        }
    }
}

@Composable
fun FilterCategoryDialogScreen(
    model: FilterCategoryViewModel = viewModel(),
    resolveFragment: () -> DialogFragment,
) {
    SaltTheme {
        // The navigator has no UI. It is composed next to the content only so that it collects
        // events while the screen is shown.
        FilterCategoryNavigator(model.eventFlow, resolveFragment)
        FilterCategoryDialogContent(
            categories = model.categories,
            onCategorySelected = model::onCategorySelected,
            onClose = { resolveFragment().dismiss() },
        )
    }
}

@Composable
private fun FilterCategoryNavigator(
    eventFlow: MutableStateFlow<EventState<FilterCategoryViewModel.Event>>,
    resolveFragment: () -> DialogFragment,
) {
    // Nothing to do until an unhandled event arrives
    val event = eventFlow.collectAsStateWithLifecycle().value.consume() ?: return
    // Keyed on the consumed event, so the effect runs once for each distinct event and not on
    // unrelated recompositions.
    LaunchedEffect(event) {
        when (event) {
            is FilterCategoryViewModel.Event.CategorySelected -> {
                resolveFragment().run {
                    // The request and result keys must match the ones the listener registers.
                    // bundleOf throws if the category is not a type a Bundle can hold.
                    setFragmentResult("FilterCategoryDialogRequest", bundleOf("FilterCategoryDialogResult" to event.category))
                    // Dismissing after the result is set means the listener is notified even
                    // though the dialog goes away.
                    dismiss()
                }
            }
        }
    }
}
