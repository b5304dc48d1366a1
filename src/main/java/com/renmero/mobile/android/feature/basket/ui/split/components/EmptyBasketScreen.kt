/*
 * Lays out the empty-basket page. FailedPaymentsLayout measures the height it is given and picks
 * compact or regular spacing. It shows a failed-payments alert only when failedPayments reports
 * any, then hands the same compact flag to EmptyBasketScreen. EmptyBasketScreen draws an
 * empty-state block with a continue-shopping button and, when showSmartShop is true, a Smart Shop
 * card below it. The page view id travels as State and is read only where the card is built. Card
 * impressions and taps go to the optional SmartShopCallbacks and do nothing when it is null.
 */
package com.renmero.mobile.android.feature.basket.ui.split.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp

import com.renmero.mobile.android.core.common.ui.WindowType
import com.renmero.mobile.android.core.common.ui.WindowTypeProvider
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.salt.legacy.actioncard.ActionCardContent
import com.renmero.mobile.android.core.ui.salt.legacy.emptystate.EmptyOrError
import com.renmero.mobile.android.feature.basket.domain.model.FailedPayments
import com.renmero.mobile.android.feature.basket.ui.split.FailedPaymentsAlert
import com.renmero.mobile.android.feature.basket.ui.split.callbacks.SmartShopCallbacks
import com.renmero.mobile.feature.basket.R

import java.util.UUID

import tv.abema.compose.impression.impression
import tv.abema.compose.impression.rememberImpressionState

/**
 * When showSmartShop is true, the empty state's body text is dropped so that the Smart Shop card
 * below carries the message instead.
 */
@Composable
private fun EmptyBasketScreen(
    pageViewIdState: State<UUID?>,
    showSmartShop: Boolean,
    isCompact: Boolean,
    onContinueShoppingClick: () -> Unit,
    callbacks: SmartShopCallbacks? = null,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // On a compact height both gaps are spacingQ0; otherwise the top gap is spacingP0 and the
        // bottom gap is spacingS0.
        val topPadding: Dp = if (!isCompact) SaltTheme.spacing.spacingP0 else SaltTheme.spacing.spacingQ0
        val bottomPadding: Dp = if (!isCompact) SaltTheme.spacing.spacingS0 else SaltTheme.spacing.spacingQ0

        val maxDefaultWidth = dimensionResource(R.dimen.d)
        // widthIn comes before fillMaxWidth, so the block fills narrow screens but stops at
        // maxDefaultWidth on wide ones, where the Column's CenterHorizontally alignment centres
        // it.
        val modifier =
            Modifier
                .widthIn(max = maxDefaultWidth)
                .fillMaxWidth()
                .padding(top = topPadding, bottom = bottomPadding)

        EmptyOrError(
            title = stringResource(R.string.o),
            modifier = modifier,
            icon = R.drawable.i,
            content =
                if (!showSmartShop) stringResource(R.string.M) else null,
            buttonText = stringResource(R.string.basket_empty_continue_shopping),
            onButtonClick = onContinueShoppingClick,
        )

        // The card reuses the same width cap so its edges line up with the empty state. It takes
        // only bottom padding, because the empty state above already ends with its own bottom gap.
        if (showSmartShop) {
            SmartShopCard(
                modifier =
                    Modifier
                        .widthIn(max = maxDefaultWidth)
                        .fillMaxWidth()
                        .padding(bottom = bottomPadding),
                pageViewId = pageViewIdState.value,
                smartShopCardCallbacks = callbacks,
            )
        }
    }
}

/**
 * Every callback has a no-op default, so callers can pass only the data.
 */
@Composable
internal fun FailedPaymentsLayout(
    failedPayments: FailedPayments,
    showSmartShop: Boolean,
    pageViewIdState: State<UUID?>,
    onContinueShoppingClick: () -> Unit = ::emptyAction,
    onFailedPaymentClick: (child: List<*>) -> Unit = ::ignoreList,
    callbacks: SmartShopCallbacks? = null,
) {
    BoxWithConstraints {
        // The window type comes from height, not width. BoxWithConstraints wraps the scrolling
        // Column, so maxHeight is the height the parent offers rather than the height of the
        // scrolled content.
        val windowType = WindowTypeProvider.fromHeight(maxHeight)
        val isCompact = windowType == WindowType.COMPACT

        // Vertical scrolling keeps the alert and the empty state reachable on short screens. The
        // horizontal padding comes after verticalScroll, so the side margin is applied inside the
        // scrolling area.
        Column(
            modifier =
                Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = dimensionResource(R.dimen.e)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // This value sets only the alert's top gap: spacingS0 on regular heights and spacingQ0
            // on compact ones.
            val topBottomPadding: Dp = if (!isCompact) SaltTheme.spacing.spacingS0 else SaltTheme.spacing.spacingQ0

            // When there are no failed payments the alert is skipped entirely, and the empty state
            // moves to the top with its own top padding.
            if (failedPayments.hasFailedPayments()) {
                FailedPaymentsAlert(
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .padding(
                                top = topBottomPadding,
                            ),
                    failedPayments = failedPayments,
                    onFailedPaymentClicked = onFailedPaymentClick,
                )
            }

            EmptyBasketScreen(pageViewIdState, showSmartShop, isCompact, onContinueShoppingClick, callbacks)
        }
    }
}

/**
 * Default for onContinueShoppingClick.
 */
private fun emptyAction() {
    // Empty action as default parameter
}

/**
 * Default for onFailedPaymentClick; it discards the list it receives.
 */
private fun ignoreList(childList: List<*>) {
    // Empty method as default action
}

@Composable
private fun SmartShopCard(
    modifier: Modifier = Modifier,
    pageViewId: UUID?,
    smartShopCardCallbacks: SmartShopCallbacks? = null,
) {
    // Remembered so that impression tracking keeps its state across recompositions.
    val impressionState = rememberImpressionState()

    // The impression key is "Smart_Shop_Card" followed by pageViewId, so each page view id gets
    // its own key; a null id gives a key ending in "null". With null callbacks, both the
    // impression lambda and the button tap do nothing.
    ActionCardContent(
        modifier =
            modifier
                .impression(
                    "Smart_Shop_Card$pageViewId",
                    impressionState.value,
                    // Reported once the card has been seen
                    { smartShopCardCallbacks?.onSmartShopCloseClicked() },
                ),
        title = stringResource(R.string.W),
        icon = R.drawable.f,
        subtitle = stringResource(R.string.S),
        buttonLabel = stringResource(R.string.R),
        buttonClickListener = { smartShopCardCallbacks?.onSmartShopContinueClicked() },
    )
}
