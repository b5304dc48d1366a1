/*
 * Renders the regulars screen with Compose. RegularsScreenRoute collects the view model's listing
 * state and notification and passes them to RegularsScreen, along with lambdas that call the view
 * model. RegularsScreen turns the listing state into an ordered list of grid items through
 * RegularsScreenState.fromListingState and emits lazy-grid cells for each item. Product rows
 * report user actions through RegularCallbacks and ProductCallbacks objects that forward to the
 * lambda parameters. The only local state is whether the remove-all confirmation is open. Paging
 * depends on a trigger cell that requests the next page when it is composed.
 */
package com.renmero.mobile.android.feature.regulars.mainscreen.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.renmero.mobile.android.core.common.analytics.ProductInfo
import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.core.common.domain.model.analytics.AnalyticsProductListData
import com.renmero.mobile.android.core.common.domain.model.order.SubstituteStatus
import com.renmero.mobile.android.core.common.ui.ProductAlternativesViewState
import com.renmero.mobile.android.core.ui.InlineIcon
import com.renmero.mobile.android.core.ui.LoadingScreen
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.StringTextWithIcon
import com.renmero.mobile.android.core.ui.salt.button.SaltButton
import com.renmero.mobile.android.core.ui.salt.button.enums.SaltButtonType
import com.renmero.mobile.android.core.ui.salt.divider.SaltDivider
import com.renmero.mobile.android.core.ui.salt.legacy.emptystate.EmptyOrError
import com.renmero.mobile.android.core.ui.salt.legacy.emptystate.EmptyOrErrorScreen
import com.renmero.mobile.android.core.ui.salt.legacy.notification.NotificationData
import com.renmero.mobile.android.core.ui.salt.legacy.notification.compose.NotificationComposable
import com.renmero.mobile.android.feature.regulars.R
import com.renmero.mobile.android.lib.product.domain.model.ProductUIConfigs
import com.renmero.mobile.android.lib.product.ui.ProductUiMapper
import com.renmero.mobile.android.lib.product.ui.RegularCallbacks
import com.renmero.mobile.android.lib.product.ui.model.ProductUIModel

/**
 * Inline, padded error block used for the ListError item. It shares its title, message, icon and
 * retry text with RetryErrorScreen, which uses EmptyOrErrorScreen for the MainError item instead.
 */
@Composable
private fun RetryErrorSection(retryAction: () -> Unit) {
    val title = stringResource(R.string.regulars_error_title)
    val description = stringResource(R.string.regulars_error_message)
    EmptyOrError(
        title = title,
        modifier = Modifier.padding(SaltTheme.spacing.medium),
        icon = R.drawable.ic_regulars_error,
        content = description,
        buttonText = stringResource(R.string.regulars_error_retry),
        onButtonClick = retryAction
    )
}

/**
 * Error variant for the MainError item. Its retry button calls the same action as the inline
 * section.
 */
@Composable
private fun RetryErrorScreen(retryAction: () -> Unit) {
    val title = stringResource(R.string.regulars_error_title)
    val description = stringResource(R.string.regulars_error_message)
    EmptyOrErrorScreen(
        title = title,
        icon = R.drawable.ic_regulars_error,
        content = description,
        buttonText = stringResource(R.string.regulars_error_retry),
        onButtonClick = retryAction
    )
}

/**
 * Because the effect is keyed on Unit, it runs once each time this cell enters composition. A lazy
 * grid disposes cells that scroll out of view, so if the trigger is still among the items,
 * scrolling away and back requests another page.
 */
@Composable
private fun LoadMoreTrigger(loadMoreAction: () -> Unit) {
    Box(
        modifier = Modifier.testTag("load_more_trigger").fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        // Requests the next page as soon as this item is composed
        LaunchedEffect(Unit) {
            loadMoreAction()
        }
    }
}

/**
 * Used for both the MainLoading and MoreLoading items. Only the test tag distinguishes it from a
 * plain LoadingScreen.
 */
@Composable
private fun LoadMoreProgress() {
    LoadingScreen(
        modifier = Modifier
            .testTag("load_more_progress_bar")
            .fillMaxWidth()
            .padding(SaltTheme.spacing.extraLarge)
    )
}

/**
 * Empty state shown for the NoRegularsSection item: a headline with an inline icon, a body message
 * and a full-width button that calls learnMoreAction. The large spacers separate the three parts
 * vertically.
 */
@Composable
private fun NoRegularsSection(learnMoreAction: () -> Unit) {
    Column(
        modifier = Modifier
            .semantics { testTag = "no_regulars_section" }
            .fillMaxWidth()
            .padding(vertical = SaltTheme.spacing.large),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        StringTextWithIcon(
            text = stringResource(R.string.regulars_empty_title),
            textStyle = SaltTheme.typography.headline,
            icon = InlineIcon(R.drawable.ic_regulars),
        )
        Spacer(
            modifier = Modifier
                .height(SaltTheme.spacing.large)
                .fillMaxWidth()
        )
        Text(
            modifier = Modifier.padding(vertical = SaltTheme.spacing.small),
            text = stringResource(R.string.regulars_empty_message),
            style = SaltTheme.typography.body
        )
        Spacer(
            modifier = Modifier
                .height(SaltTheme.spacing.large)
                .fillMaxWidth()
        )
        SaltButton(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.regulars_learn_more),
            type = SaltButtonType.Primary,
            onClick = learnMoreAction
        )
    }
}

/**
 * Emits a divider followed by a header text, with extra top padding, above the OtherProduct cells.
 */
@Composable
private fun OtherProductsHeader() {
    SaltDivider(modifier = Modifier.padding(vertical = SaltTheme.spacing.large))
    Text(
        modifier = Modifier.fillMaxWidth().padding(top = SaltTheme.spacing.extraLarge, bottom = SaltTheme.spacing.large),
        text = stringResource(R.string.regulars_other_products_header)
    )
}

/**
 * Clicking this button only opens the confirmation dialog through removeAllAction. Nothing is
 * removed until the dialog's confirm button is pressed.
 */
@Composable
private fun RemoveAllButton(removeAllAction: () -> Unit) {
    SaltButton(
        modifier = Modifier
            .testTag("remove_all_regulars")
            .fillMaxWidth()
            .padding(
                start = SaltTheme.spacing.small,
                top = SaltTheme.spacing.small,
                end = SaltTheme.spacing.small,
                bottom = SaltTheme.spacing.large,
            ),
        text = stringResource(R.string.regulars_remove_all),
        type = SaltButtonType.PrimaryLight,
        icon = R.drawable.ic_regulars,
        onClick = removeAllAction
    )
}

/**
 * Stateless apart from the dialog flag. Everything shown comes from listingState and data, and
 * every user action leaves through the callback parameters, so tests and previews can drive it
 * without a view model.
 */
@Composable
internal fun RegularsScreen(
    listingState: RegularsViewModel.RegularsListingState,
    data: NotificationData?,
    productUiMapper: ProductUiMapper,
    onRemoveAllRequested: () -> Unit,
    addToRegularsClicked: (ProductItem, AnalyticsProductListData) -> Unit,
    onQuantityChange: (ProductItem, Int, AnalyticsProductListData) -> Unit,
    onFrequencyClicked: (ProductItem, AnalyticsProductListData) -> Unit,
    onProductClicked: (ProductItem, Int, AnalyticsProductListData) -> Unit,
    reportProductImpression: (ProductInfo, Boolean) -> Unit,
    onRetryClicked: () -> Unit,
    onLearnMoreClicked: () -> Unit,
    onLoadMoreRequested: () -> Unit,
) {
    // rememberSaveable keeps the confirmation open across configuration changes and saved-state
    // restoration, not only across recompositions.
    var showRemoveAllDialog by rememberSaveable { mutableStateOf(false) }

    if (showRemoveAllDialog) {
        // requestRemoveAllAction only forwards the request. The dialog's confirm button then calls
        // dismissAction, so the flag is cleared after the removal has been requested.
        RemoveAllDialog(
            dismissAction = { showRemoveAllDialog = false },
            requestRemoveAllAction = {
                onRemoveAllRequested()
            }
        )
    }

    // Recomputed on every recomposition because it is not wrapped in remember. Each new
    // listingState therefore yields a fresh item list.
    val screenState = RegularsScreenState.fromListingState(listingState, productUiMapper)
    // Adapts the flat lambda parameters to the interface RegularsProductRow expects. A new object
    // is created on each recomposition.
    val regularCallbacks = object : RegularCallbacks {
        override fun onAddToRegularsClick(productItem: ProductItem, analyticsData: AnalyticsProductListData) {
            addToRegularsClicked(productItem, analyticsData)
        }

        override fun onQuantityChanged(productItem: ProductItem, quantity: Int, analyticsData: AnalyticsProductListData) {
            onQuantityChange(productItem, quantity, analyticsData)
        }

        override fun onFrequencyClick(productItem: ProductItem, analyticsData: AnalyticsProductListData) {
            onFrequencyClicked(productItem, analyticsData)
        }
    }
    // Same adaptation for click and impression reporting. actionPerformed is passed through
    // unchanged to reportProductImpression.
    val productCallbacks = object : ProductCallbacks {
        override fun onProductClick(productItem: ProductItem, position: Int, analyticsData: AnalyticsProductListData) {
            onProductClicked(productItem, position, analyticsData)
        }

        override fun onProductImpression(productInfo: ProductInfo, actionPerformed: Boolean) {
            reportProductImpression(productInfo, actionPerformed)
        }
    }

    // The dialog is shown in addition to the grid, not instead of it. The grid below stays
    // composed while LOADING lasts.
    if (listingState.state == RegularsViewModel.State.LOADING) {
        LoadingDialog()
    }

    // The interop connection lets the grid's nested scrolling reach a View-based scrolling parent
    // when this screen is hosted inside one.
    Box(modifier = Modifier.nestedScroll(rememberNestedScrollInteropConnection())) {
        // Adaptive columns fit as many cells as the minimum width allows and share the rest
        // equally. For example, with 328dp of width inside the padding and a 150dp minimum, there
        // are 2 columns of 164dp each, since no spacing is set between cells.
        LazyVerticalGrid(
            columns = GridCells.Adaptive(dimensionResource(id = R.dimen.regulars_grid_min_cell_width)),
            modifier = Modifier.testTag("regulars_list"),
            contentPadding = PaddingValues(SaltTheme.spacing.large)
        ) {
            // The order of screenState.items is the visual order. Each item becomes one grid cell,
            // except RegularProductsHeader, which becomes two.
            screenState.items.forEach { gridItem ->
                when (gridItem) {
                    // maxLineSpan makes the cell take a whole row whatever the column count.
                    RegularsScreenState.Item.ListError -> item(span = { GridItemSpan(maxLineSpan) }) {
                        RetryErrorSection(retryAction = onRetryClicked)
                    }

                    RegularsScreenState.Item.MainError -> item(span = { GridItemSpan(maxLineSpan) }) {
                        RetryErrorScreen(retryAction = onRetryClicked)
                    }

                    RegularsScreenState.Item.MainLoading -> item(span = { GridItemSpan(maxLineSpan) }) {
                        LoadMoreProgress()
                    }

                    RegularsScreenState.Item.NoRegularsSection -> item(span = { GridItemSpan(maxLineSpan) }) {
                        NoRegularsSection(learnMoreAction = onLearnMoreClicked)
                    }

                    // The button takes a single cell, while the divider spans maxCurrentLineSpan,
                    // the columns left on the current line. For example, if the button starts a
                    // line of three columns, the divider fills the other two.
                    RegularsScreenState.Item.RegularProductsHeader -> {
                        item {
                            RemoveAllButton(removeAllAction = { showRemoveAllDialog = true })
                        }
                        item(span = { GridItemSpan(maxCurrentLineSpan) }) {
                            SaltDivider()
                        }
                    }

                    is RegularsScreenState.Item.RegularsProduct -> item {
                        // Regular and other products are drawn by the same row composable with the
                        // same callbacks. They differ only in whether they come before or after
                        // OtherProductsHeader in the item list.
                        RegularsProductRow(
                            uiModel = gridItem.productUiModel,
                            productCallbacks = productCallbacks,
                            regularCallbacks = regularCallbacks,
                        )
                    }

                    RegularsScreenState.Item.OtherProductsHeader -> item(span = { GridItemSpan(maxLineSpan) }) {
                        OtherProductsHeader()
                    }

                    is RegularsScreenState.Item.OtherProduct -> item {
                        RegularsProductRow(
                            uiModel = gridItem.productUiModel,
                            productCallbacks = productCallbacks,
                            regularCallbacks = regularCallbacks,
                        )
                    }

                    // MoreLoading shows a spinner while a page is being fetched. MoreLoadTrigger
                    // is the cell that asks for the next page.
                    RegularsScreenState.Item.MoreLoading -> item(span = { GridItemSpan(maxLineSpan) }) {
                        LoadMoreProgress()
                    }

                    RegularsScreenState.Item.MoreLoadTrigger -> item(span = { GridItemSpan(maxLineSpan) }) {
                        // onLoadMoreRequested runs from the trigger's LaunchedEffect, so it fires
                        // on composition rather than on a user gesture.
                        LoadMoreTrigger(loadMoreAction = onLoadMoreRequested)
                    }
                }
            }
        }
        // Drawn after the grid inside the Box, so the notification sits on top of the list. data
        // may be null.
        NotificationComposable(data)
    }
}

/**
 * collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED. In the
 * background, the last collected listing state and notification stay as they were.
 */
@Composable
internal fun RegularsScreenRoute(
    viewModel: RegularsViewModel,
    productUiMapper: ProductUiMapper,
) {
    val listingState by viewModel.listingState.collectAsStateWithLifecycle()
    val notification by viewModel.notificationHandler.notificationFlow.collectAsStateWithLifecycle()
    // Each lambda forwards its arguments unchanged to the matching view model method. In the
    // product-click lambda, q carries the position, not a quantity.
    RegularsScreen(
        listingState = listingState,
        data = notification,
        productUiMapper = productUiMapper,
        onRemoveAllRequested = { viewModel.onRemoveAllRequested() },
        addToRegularsClicked = { p, a -> viewModel.addToRegularsButtonClick(p, a) },
        onQuantityChange = { p, q, a -> viewModel.onQuantityChange(p, q, a) },
        onFrequencyClicked = { p, a -> viewModel.onFrequencyClicked(p, a) },
        onProductClicked = { p, q, a -> viewModel.onProductClicked(p, q, a) },
        reportProductImpression = { impression, actionPerformed ->
            viewModel.recordProductImpression(impression, actionPerformed)
        },
        onRetryClicked = { viewModel.onRetryClicked() },
        onLearnMoreClicked = { viewModel.onLearnMoreClicked() },
        onLoadMoreRequested = { viewModel.onLoadMoreRequested() },
    )
}

/**
 * Tapping outside, pressing back or cancelling only calls dismissAction. Confirming calls
 * requestRemoveAllAction and then dismissAction, so the dialog closes right after the request.
 */
@Composable
private fun RemoveAllDialog(dismissAction: () -> Unit, requestRemoveAllAction: () -> Unit) {
    AlertDialog(
        onDismissRequest = dismissAction,
        modifier = Modifier.testTag("remove_all_dialog"),
        title = {
            Text(
                text = stringResource(id = R.string.regulars_remove_all_dialog_title),
                style = SaltTheme.typography.headline,
            )
        },
        text = {
            Text(
                text = stringResource(id = R.string.regulars_remove_all_dialog_message),
            )
        },
        dismissButton = {
            TextButton(
                onClick = dismissAction,
                modifier = Modifier.testTag("remove_all_dialog_dismiss")
            ) {
                Text(text = stringResource(id = R.string.regulars_remove_all_dialog_cancel))
            }
        },
        confirmButton = {
            TextButton(
                onClick = {
                    requestRemoveAllAction()
                    dismissAction()
                },
                modifier = Modifier.testTag("remove_all_dialog_confirm")
            ) {
                Text(text = stringResource(id = R.string.regulars_remove_all_dialog_confirm))
            }
        }
    )
}

/**
 * The empty onDismissRequest means back presses and outside taps do not close this dialog. It goes
 * away only when the listing state leaves LOADING and RegularsScreen stops composing it. The empty
 * Row fills the required buttons slot, and the transparent background leaves only the spinner
 * visible.
 */
@Composable
private fun LoadingDialog() {
    AlertDialog(
        onDismissRequest = {
            // Not dismissable
        },
        buttons = {
            Row { }
        },
        text = {
            LoadingScreen()
        },
        backgroundColor = Color.Transparent,
    )
}
