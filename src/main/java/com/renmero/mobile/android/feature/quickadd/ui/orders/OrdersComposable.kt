/*
 * Renders the orders step of a quick-add bottom sheet: a title bar with back and close actions
 * sits on top, and below it one body chosen by the current view state. Every part remembers its
 * own Animatable and starts animateToVisible from a LaunchedEffect, driving its alpha through
 * animatedAlpha. Callbacks pass through unchanged, and the two error bodies differ only in which
 * retry callback they invoke.
 */
package com.renmero.mobile.android.feature.quickadd.ui.orders

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.animateToVisible
import com.renmero.mobile.android.core.ui.animatedAlpha
import com.renmero.mobile.android.core.ui.rememberAnimatable
import com.renmero.mobile.android.core.ui.salt.legacy.BottomSheetTitle
import com.renmero.mobile.android.feature.quickadd.R
import com.renmero.mobile.android.feature.quickadd.ui.compose.QuickAddError
import com.renmero.mobile.android.feature.quickadd.ui.compose.QuickAddInitialLoading
import com.renmero.mobile.android.feature.quickadd.ui.orders.compose.ordersList

@Composable
fun OrdersContent(
    viewState: OrdersViewState,
    onSelected: (orderId: String) -> Unit,
    onBack: () -> Unit,
    onClose: () -> Unit,
    onRetrySelectOrder: () -> Unit,
    onRetryLoadOrders: () -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.Top,
    ) {
        TitleBar(onBack, onClose)
        // Each branch is a separate composition group, so moving to a different state discards the
        // old body's Animatable and the new body animates in from scratch, while a new Success
        // with other orders keeps the existing alpha.
        when (viewState) {
            is OrdersViewState.Loading -> LoadingContent()
            is OrdersViewState.Success -> SuccessContent(viewState.orders, onSelected)
            is OrdersViewState.SelectOrderError -> SelectOrderErrorContent(viewState, onRetrySelectOrder)
            is OrdersViewState.Error -> ErrorContent(viewState, onRetryLoadOrders)
        }
    }
}

@Composable
private fun TitleBar(
    onBack: () -> Unit,
    onClose: () -> Unit,
) {
    val alpha = rememberAnimatable()
    // The key true never changes, so the animation launches once when this part enters composition
    // and is not restarted by recomposition; since TitleBar stays composed across state changes,
    // it animates only once.
    LaunchedEffect(true) { alpha.animateToVisible() }

    BottomSheetTitle(
        text = stringResource(R.string.orders_title),
        modifier = Modifier.animatedAlpha(alpha),
        onBack = onBack,
        onClose = onClose,
    )
}

@Composable
private fun LoadingContent() {
    val alpha = rememberAnimatable()
    LaunchedEffect(true) { alpha.animateToVisible() }

    QuickAddInitialLoading(
        Modifier.animatedAlpha(alpha),
    )
}

@Composable
private fun SuccessContent(
    orders: List<OrderViewData>,
    onSelected: (orderId: String) -> Unit,
) {
    val alpha = rememberAnimatable()
    LaunchedEffect(true) { alpha.animateToVisible() }

    ordersList(
        orders = orders,
        modifier =
            Modifier
                .background(SaltTheme.colors.colorX1)
                .padding(horizontal = SaltTheme.spacing.spacingS0)
                .animatedAlpha(alpha),
        onSelected = onSelected,
    )
}

@Composable
private fun SelectOrderErrorContent(
    error: OrdersViewState.SelectOrderError,
    onRetrySelectOrder: () -> Unit,
) {
    val alpha = rememberAnimatable()
    LaunchedEffect(true) { alpha.animateToVisible() }

    QuickAddError(
        errorMessage = error.errorMessage,
        errorDescription = error.errorDescription,
        retryText = error.retryTextRes?.let { stringResource(id = it) },
        modifier = Modifier.animatedAlpha(alpha),
        onRetry = onRetrySelectOrder,
    )
}

@Composable
private fun ErrorContent(
    error: OrdersViewState.Error,
    onRetryLoadOrders: () -> Unit,
) {
    val alpha = rememberAnimatable()
    LaunchedEffect(true) { alpha.animateToVisible() }

    // Same layout as SelectOrderErrorContent, but retry reloads the orders list instead of
    // repeating the selection.
    QuickAddError(
        errorMessage = error.errorMessage,
        errorDescription = error.errorDescription,
        retryText = error.retryTextRes?.let { stringResource(id = it) },
        modifier = Modifier.animatedAlpha(alpha),
        onRetry = onRetryLoadOrders,
    )
}
