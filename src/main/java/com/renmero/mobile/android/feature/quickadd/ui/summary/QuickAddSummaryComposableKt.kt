/*
 * Renders the quick-add summary bottom sheet: a title row above one body chosen by the subtype of
 * the summary view state. summaryScreen picks success or updating content, an initial loading
 * placeholder, an error panel or a billing-address panel, and hands the caller's callbacks to that
 * body. Each body fades in through an animatable alpha that a LaunchedEffect starts once it enters
 * composition. While the state is UpdateLoading, the success content stays visible, but order
 * selection and quantity changes are switched off and the order summary shows loading.
 */
package com.renmero.mobile.android.feature.quickadd.ui.summary

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.animateToVisible
import com.renmero.mobile.android.core.ui.animatedAlpha
import com.renmero.mobile.android.core.ui.rememberAnimatable
import com.renmero.mobile.android.core.ui.microproductcard.MicroProductAccessibilityContent
import com.renmero.mobile.android.core.ui.microproductcard.MicroProductCard
import com.renmero.mobile.android.core.ui.salt.legacy.AlertBanner
import com.renmero.mobile.android.feature.quickadd.R
import com.renmero.mobile.android.feature.quickadd.ui.compose.OrderSummary
import com.renmero.mobile.android.feature.quickadd.ui.compose.QuickAddBottomSheetTitle
import com.renmero.mobile.android.feature.quickadd.ui.compose.QuickAddError
import com.renmero.mobile.android.feature.quickadd.ui.compose.QuickAddInitialLoading
import com.renmero.mobile.android.feature.quickadd.ui.compose.selectedOrder

/**
 * Holds no state of its own: every user action goes to a callback, and the body depends only on
 * the viewState subtype. If viewState matches none of the four branches, only the title row is
 * shown.
 */
@Composable
fun summaryScreen(
    viewState: SummaryViewState,
    onClose: () -> Unit,
    onOrderClick: () -> Unit,
    onChangeQuantity: (quantity: Int) -> Unit,
    onMaxQuantity: () -> Unit,
    onTimeRestricted: () -> Unit,
    onAddToOrder: () -> Unit,
    onUnableToAdd: () -> Unit,
    onRetryClick: () -> Unit,
    onEditClick: () -> Unit,
) {
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        val isInitialLoading = viewState is SummaryViewState.InitialLoading
        // The close button is hidden only while the first load is running.
        QuickAddBottomSheetTitle(onCloseClick = onClose, showCloseButton = !isInitialLoading)
        viewState.run {
            if (this is SummaryViewState.Success || this is SummaryViewState.UpdateLoading) {
                // Success and UpdateLoading both carry summary data, so one body serves both. The
                // safe cast takes Success data first, and the hard cast is reached only for
                // UpdateLoading because the enclosing check has ruled out every other type. The
                // value is keyed on viewState, so it is recomputed whenever a new state object
                // arrives.
                val data = remember(viewState) {
                    (viewState as? SummaryViewState.Success)?.data
                        ?: (viewState as SummaryViewState.UpdateLoading).data
                }
                // Inside run, this is viewState, so the flag is true only for UpdateLoading.
                val isUpdating = remember(viewState) { this is SummaryViewState.UpdateLoading }
                // Both states use this same call site, so switching between Success and
                // UpdateLoading keeps the composable in place and does not restart its fade-in.
                SuccessOrUpdatingContent(
                    data,
                    isUpdating,
                    onOrderClick,
                    onChangeQuantity,
                    onMaxQuantity,
                    onTimeRestricted,
                    onAddToOrder,
                    onUnableToAdd
                )
            } else if (isInitialLoading) {
                QuickAddInitialLoading(modifier = Modifier.testTag("summary_initial_loading_test_tag"))
            } else if (this is SummaryViewState.Error) {
                errorContent(this, onRetryClick)
            } else if (this is SummaryViewState.BillingAddressMissing) {
                billingAddressMissingContent(this, onEditClick)
            }
        }
    }
}

@Composable
private fun SuccessOrUpdatingContent(
    viewStateData: QuickAddSummaryViewData,
    isUpdating: Boolean,
    onOrderClick: () -> Unit,
    onChangeQuantity: (quantity: Int) -> Unit,
    onMaxQuantity: () -> Unit,
    onTimeRestricted: () -> Unit,
    onAddToOrder: () -> Unit,
    onUnableToAdd: () -> Unit,
) {
    // The alpha starts out hidden and is animated to visible by the effect below.
    val alphaState = rememberAnimatable()

    // A constant key makes the fade run once per entry into composition, not on each
    // recomposition.
    LaunchedEffect(true) {
        alphaState.animateToVisible()
    }

    val spacing = SaltTheme.spacing
    val contentAlphaModifier = Modifier
        .testTag("summary_success_test_tag")
        .fillMaxWidth()
        .background(SaltTheme.colors.colorX1)
        .padding(spacing.spacingS0)
        .animatedAlpha(alphaState)

    Column(
        verticalArrangement = Arrangement.spacedBy(spacing.spacingQ0),
        horizontalAlignment = Alignment.Start,
        modifier = contentAlphaModifier
    ) {
        // The order can't be changed while updating or when it is locked
        val orderLabelClickAction = remember(viewStateData, isUpdating, onOrderClick) {
            // The result is null when updating or when the order is locked. For example,
            // isUpdating false and a locked order give null, so tapping the label does nothing.
            onOrderClick.takeIf { !isUpdating && !viewStateData.isSelectedOrderLocked }
        }

        selectedOrder(
            text = viewStateData.selectedOrderText,
            selected = viewStateData.isSelectedOrderLocked,
            modifier = Modifier.testTag("summary_selected_order_tag"),
            onClick = { orderLabelClickAction?.invoke() },
        )

        val changeQuantityAction = remember(isUpdating, onChangeQuantity) {
            // While updating, null is passed in place of the quantity callback.
            onChangeQuantity.takeUnless { isUpdating }
        }
        MicroProductCard(
            microProductAccessibilityContent = MicroProductAccessibilityContent(
                MicroProductAccessibilityContent.StringResource.Simple(R.string.x),
                MicroProductAccessibilityContent.StringResource.WithQuantity(R.string.z),
                MicroProductAccessibilityContent.StringResource.Simple(R.string.i),
                MicroProductAccessibilityContent.StringResource.WithQuantity(R.string.y)
            ),
            title = viewStateData.title,
            image = viewStateData.image,
            price = viewStateData.price,
            counterState = viewStateData.counterState,
            quantity = viewStateData.quantity,
            onQuantityChange = changeQuantityAction,
            onMaxQuantity = onMaxQuantity,
            onTimeRestricted = onTimeRestricted
        )

        AlertBanner(
            modifier = Modifier
                .fillMaxWidth()
                .semantics(mergeDescendants = true) { },
            text = viewStateData.bannerText,
            status = viewStateData.bannerStatus,
        )
        // The summary's loading indicator follows the same isUpdating flag that disables the
        // controls above.
        OrderSummary(
            currentPriceText = viewStateData.totalText,
            showTotal = viewStateData.showTotal,
            orderButtonState = viewStateData.orderButtonState,
            isLoading = isUpdating,
            onAddClick = onAddToOrder,
            onUnableToAddClick = onUnableToAdd
        )
    }
}

/**
 * Reuses the error panel, with its retry button acting as an edit button whose enabled state comes
 * from the view state.
 */
@Composable
private fun billingAddressMissingContent(
    viewState: SummaryViewState.BillingAddressMissing,
    onEditButtonClicked: () -> Unit
) {
    val alphaState = rememberAnimatable()

    LaunchedEffect(true) {
        alphaState.animateToVisible()
    }

    val modifier = Modifier.animatedAlpha(alphaState)
    QuickAddError(
        errorMessage = viewState.title,
        errorDescription = viewState.message,
        retryText = stringResource(id = R.string.o),
        modifier = modifier,
        onRetry = onEditButtonClicked,
        isRetryEnabled = viewState.isButtonEnabled
    )
}

@Composable
private fun errorContent(
    viewState: SummaryViewState.Error,
    onRetryClick: () -> Unit,
) {
    val alphaState = rememberAnimatable()

    LaunchedEffect(true) {
        alphaState.animateToVisible()
    }

    val modifier =
        Modifier
            .testTag("summary_error_test_tag")
            .animatedAlpha(alphaState)

    // When the error is not retryable, the retry label is null, but onRetryClick is still passed.
    QuickAddError(
        errorMessage = viewState.title,
        errorDescription = viewState.message,
        retryText = if (viewState.isRetryable) stringResource(R.string.b) else null,
        onRetry = onRetryClick,
        modifier = modifier
    )
}
