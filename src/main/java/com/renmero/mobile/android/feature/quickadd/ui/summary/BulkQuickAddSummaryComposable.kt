/*
 * Renders the bulk quick-add summary bottom sheet from a BulkQuickAddSummaryViewState.
 * BulkQuickAddSummaryContent always draws the title, then picks one body by the state's subtype.
 * Success and UpdateLoading share a single success screen with the selected order slot, status
 * banners, products and an order summary. Error and BillingAddressMissing both reuse QuickAddError
 * with different button wiring, and InitialLoading shows a loading placeholder. Each body fades
 * itself in when it first appears, and user actions leave only through callbacks, so the file
 * keeps no state beyond animation and scroll positions.
 */
package com.renmero.mobile.android.feature.quickadd.ui.summary

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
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
import com.renmero.mobile.android.core.ui.productview.ProductView
import com.renmero.mobile.android.core.ui.productview.ProductViewContent
import com.renmero.mobile.android.core.ui.rememberAnimatable
import com.renmero.mobile.android.core.ui.salt.legacy.AlertBanner
import com.renmero.mobile.android.core.ui.salt.legacy.AlertBannerStatus
import com.renmero.mobile.android.feature.quickadd.R
import com.renmero.mobile.android.feature.quickadd.ui.compose.OrderButtonState
import com.renmero.mobile.android.feature.quickadd.ui.compose.OrderSummary
import com.renmero.mobile.android.feature.quickadd.ui.compose.QuickAddBottomSheetTitle
import com.renmero.mobile.android.feature.quickadd.ui.compose.QuickAddError
import com.renmero.mobile.android.feature.quickadd.ui.compose.QuickAddInitialLoading
import com.renmero.mobile.android.feature.quickadd.ui.compose.selectedOrder
import kotlin.NoWhenBranchMatchedException

/**
 * Each callback goes only to the body that owns its control: onClose to the title, onRetryClick to
 * Error, onEditClick to BillingAddressMissing, and onOrderClick, onAddToOrder and onUnableToAdd to
 * the success screen.
 */
@Composable
fun BulkQuickAddSummaryContent(
    viewState: BulkQuickAddSummaryViewState,
    onClose: () -> Unit,
    onRetryClick: () -> Unit,
    onOrderClick: () -> Unit,
    onAddToOrder: () -> Unit,
    onUnableToAdd: () -> Unit,
    onEditClick: () -> Unit,
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The title's close button is off only while the initial load runs.
        val showTitleLoading = viewState is BulkQuickAddSummaryViewState.InitialLoading
        QuickAddBottomSheetTitle(onCloseClick = onClose, showCloseButton = !showTitleLoading)

        // Success and UpdateLoading reach the same when branch and the same
        // BulkQuickAddDetailsSuccessScreen call. Switching between them therefore keeps that
        // screen in composition, so its fade-in does not restart and its scroll position is kept
        // while only isUpdating flips.
        val showUpdateOverlay = viewState is BulkQuickAddSummaryViewState.Success ||
            viewState is BulkQuickAddSummaryViewState.UpdateLoading

        // The branches test disjoint subtypes, and a subtype not listed here reaches the else
        // branch and throws.
        when {
            showUpdateOverlay -> {
                // Both Success and UpdateLoading carry the summary data to show.
                val data = remember(viewState) {
                    (viewState as? BulkQuickAddSummaryViewState.Success)?.data
                        ?: (viewState as BulkQuickAddSummaryViewState.UpdateLoading).data
                }
                // This becomes the order summary's isLoading flag while the previous data stays on
                // screen.
                val isUpdating = remember(viewState) {
                    viewState is BulkQuickAddSummaryViewState.UpdateLoading
                }
                BulkQuickAddDetailsSuccessScreen(
                    bulkQuickAddDetails = data,
                    isUpdating = isUpdating,
                    onOrderClick = onOrderClick,
                    onUnableToAdd = onUnableToAdd,
                    onAddToOrder = onAddToOrder,
                )
            }

            viewState is BulkQuickAddSummaryViewState.Error ->
                Error(viewState = viewState, onRetryClick = onRetryClick)

            showTitleLoading ->
                Loading()

            viewState is BulkQuickAddSummaryViewState.BillingAddressMissing ->
                BillingAddressMissing(viewState = viewState, onEditButtonClicked = onEditClick)

            else -> throw NoWhenBranchMatchedException()
        }
    }
}

@Composable
private fun Loading() {
    val loadingAlpha = rememberAnimatable()
    // A LaunchedEffect keyed on a constant runs once each time this composable enters composition.
    // The fade plays when the sheet switches to this state, not on later recompositions.
    LaunchedEffect(true) {
        loadingAlpha.animateToVisible()
    }
    QuickAddInitialLoading(
        modifier = Modifier
            .testTag("bqa_summary_initial_loading_test_tag")
            .animatedAlpha(loadingAlpha),
    )
}

@Composable
private fun Error(
    viewState: BulkQuickAddSummaryViewState.Error,
    onRetryClick: () -> Unit,
) {
    val errorContentAlpha = rememberAnimatable()
    // Same one-shot fade-in as Loading.
    LaunchedEffect(true) {
        errorContentAlpha.animateToVisible()
    }
    QuickAddError(
        errorMessage = viewState.title,
        errorDescription = viewState.message,
        retryText = if (viewState.hasSubtitle) {
            stringResource(id = R.string.b)
        } else {
            null
        },
        modifier = Modifier
            .testTag("bqa_summary_error_test_tag")
            .animatedAlpha(errorContentAlpha),
        onRetry = onRetryClick,
    )
}

@Composable
private fun BillingAddressMissing(
    viewState: BulkQuickAddSummaryViewState.BillingAddressMissing,
    onEditButtonClicked: () -> Unit,
) {
    val alpha = rememberAnimatable()
    // Same one-shot fade-in as Loading.
    LaunchedEffect(true) {
        alpha.animateToVisible()
    }
    // The edit button text is always given here. isCancellable enables the button.
    QuickAddError(
        errorMessage = viewState.title,
        errorDescription = viewState.message,
        retryText = stringResource(id = R.string.o),
        onRetry = onEditButtonClicked,
        modifier = Modifier.animatedAlpha(alpha),
        isRetryEnabled = viewState.isCancellable,
    )
}

@Composable
internal fun BulkQuickAddDetailsSuccessScreen(
    bulkQuickAddDetails: BulkQuickAddSummaryViewData,
    isUpdating: Boolean,
    onOrderClick: () -> Unit,
    onAddToOrder: () -> Unit,
    onUnableToAdd: () -> Unit,
) {
    val successContentAlpha = rememberAnimatable()
    // Because the key never changes, moving from Success to UpdateLoading and back does not replay
    // this fade.
    LaunchedEffect(true) {
        successContentAlpha.animateToVisible()
    }
    // Background and padding come before verticalScroll in the chain, so the content scrolls
    // inside the padded area.
    Column(
        modifier = Modifier
            .testTag("bqa_summary_success_test_tag")
            .fillMaxWidth()
            .background(SaltTheme.colors.background)
            .padding(SaltTheme.spacing.contentPadding)
            .animatedAlpha(successContentAlpha)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(SaltTheme.spacing.itemSpacing),
        horizontalAlignment = Alignment.Start,
    ) {
        selectedOrder(
            text = bulkQuickAddDetails.slotText,
            selected = bulkQuickAddDetails.isSelected,
            modifier = Modifier.testTag(tag = "summary_selected_order_tag"),
            onClick = onOrderClick,
        )

        // The warning and error banners are checked separately, so both can show at once.
        if (bulkQuickAddDetails.hasWarning) {
            AlertBanner(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(id = R.string.I),
                status = AlertBannerStatus.Alert,
                textStyle = SaltTheme.typography.bannerText,
            )
        }

        if (bulkQuickAddDetails.hasError) {
            AlertBanner(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(id = R.string.C),
                status = AlertBannerStatus.Error,
                textStyle = SaltTheme.typography.bannerText,
            )
        }

        // An error hides the product list, the info banner and the order summary. Only the order
        // slot and the banners remain, so no add action is offered.
        if (!bulkQuickAddDetails.hasError) {
            // semantics(false) with an empty block adds a semantics node that does not merge its
            // children, so each product keeps its own accessibility node.
            Column(
                modifier = Modifier.semantics(false) {},
                verticalArrangement = Arrangement.spacedBy(SaltTheme.spacing.itemSpacing),
                horizontalAlignment = Alignment.Start,
            ) {
                // A null product list leaves this column empty instead of failing, and products
                // are drawn in list order.
                bulkQuickAddDetails.products?.forEach { product ->
                    ProductView(productViewContent = product)
                }
            }

            if (bulkQuickAddDetails.hasInfo) {
                AlertBanner(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(id = R.string.n),
                    status = AlertBannerStatus.Info,
                    textStyle = SaltTheme.typography.infoBannerText,
                )
            }

            // The total is hidden and the button state is fixed to ADD_TO_ORDER, so isUpdating is
            // the only argument here that changes with the view state.
            OrderSummary(
                currentPriceText = "",
                showTotal = false,
                orderButtonState = OrderButtonState.ADD_TO_ORDER,
                isLoading = isUpdating,
                onAddClick = onAddToOrder,
                onUnableToAddClick = onUnableToAdd,
            )
        }
    }
}

/**
 * Sample entries fed into previewData; both point at the same image.
 */
val sampleProducts = listOf<ProductViewContent>(
    ProductViewContent(
        productName = "2x  Coke",
        imageUrl =
        "https://api.shop.example/v2/images/f2397cce-cf7e-4368-892e-c62d1bea7a33?format=jpg&width=79&height=79",
    ),
    ProductViewContent(
        productName = "1x Diet Coke",
        imageUrl =
        "https://api.shop.example/v2/images/f2397cce-cf7e-4368-892e-c62d1bea7a33?format=jpg&width=79&height=79",
    ),
)

/**
 * The arguments bind by the constructor's parameter order, so reordering the same-typed boolean
 * parameters would change what the preview shows without a compile error.
 */
fun previewData(): BulkQuickAddSummaryViewData = BulkQuickAddSummaryViewData(
    "Sat 12 Aug 12:00\u201413:00",
    true,
    true,
    false,
    true,
    sampleProducts,
    3,
)
