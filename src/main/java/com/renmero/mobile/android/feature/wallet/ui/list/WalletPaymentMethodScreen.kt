/*
 * Renders the wallet's saved payment methods as a Compose screen driven by a WalletViewModel.
 * WalletPaymentMethodScreen reads the view model's current state and its notification flow, then
 * walletContent shows exactly one of four views for that state: the card list, an error, a loading
 * spinner or an empty state. User actions travel back up as callbacks wired to view model methods:
 * removal opens a delete confirmation, while add and retry go straight to the view model.
 * Notifications are drawn on top of whichever view is showing.
 */
package com.renmero.mobile.android.feature.wallet.ui.list

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.renmero.mobile.android.core.common.reference.PaymentMethodReference
import com.renmero.mobile.android.core.common.ui.mapper.ErrorStatePresentationMapper
import com.renmero.mobile.android.core.ui.BaseBox
import com.renmero.mobile.android.core.ui.R
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.salt.button.SaltButton
import com.renmero.mobile.android.core.ui.salt.button.enums.SaltButtonType
import com.renmero.mobile.android.core.ui.salt.legacy.emptystate.EmptyOrError
import com.renmero.mobile.android.core.ui.salt.legacy.notification.compose.NotificationComposable
import com.renmero.mobile.android.feature.wallet.ui.WalletViewModel
import com.renmero.mobile.android.feature.wallet.ui.WalletViewState
import com.renmero.mobile.android.lib.payment.model.PaymentMethod
import com.renmero.mobile.android.lib.payment.ui.PaymentMethodCard

@Composable
private fun showErrorView(
    error: Throwable,
    mapper: ErrorStatePresentationMapper,
    onRetry: () -> Unit = {},
) {
    // The message is always resolved, but it only becomes body text when the mapper also supplies
    // a title. With no title, the message is promoted to the title and the content is null, so it
    // is never shown twice.
    val message = stringResource(mapper.messageRes(error))
    val titleText = mapper.titleRes(error)?.let { stringResource(it) }
    EmptyOrError(
        modifier = Modifier.testTag("wallet-error-view"),
        title = titleText ?: message,
        icon = mapper.iconRes(error),
        content = message.takeIf { titleText != null },
        buttonText = stringResource(mapper.getErrorAction()),
        onButtonClick = onRetry,
    )
}

@Composable
private fun paymentMethodItem(
    modifier: Modifier = Modifier,
    paymentMethod: PaymentMethod.Saved,
    cardSize: Dp,
    onRemove: (PaymentMethod.Saved) -> Unit = {},
) {
    BaseBox {
        // The weighted Spacer takes all free width between the card and the remove button, which
        // pins the button to the row's end whatever the card's description length.
        Row(
            modifier = modifier
                .fillMaxWidth()
                .padding(SaltTheme.spacing.spacingS0),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            PaymentMethodCard(
                modifier = Modifier.width(cardSize),
                imageHeight = cardSize / 2,
                paymentType = paymentMethod.type,
                paymentDescription = paymentMethod.description,
                isExpired = paymentMethod.isExpired,
            )
            Spacer(modifier = Modifier.weight(1f))
            SaltButton(
                onClick = { onRemove(paymentMethod) },
                type = SaltButtonType.Ghost,
                icon = R.drawable.ic_remove,
                modifier = Modifier
                    .testTag("remove-button" + paymentMethod.id)
                    .align(Alignment.CenterVertically),
            )
        }
    }
}

@Composable
internal fun WalletPaymentMethodListView(
    paymentMethods: List<PaymentMethod.Saved>,
    onRemove: (PaymentMethod.Saved) -> Unit = {},
    onAddClick: () -> Unit = {},
) {
    LazyColumn(
        modifier = Modifier.testTag("wallet-list"),
        verticalArrangement = Arrangement.spacedBy(SaltTheme.spacing.itemSpacing),
    ) {
        // Each key comes from the item's string form, which ties scroll position and item state to
        // the same entry when the list changes. Keys must be unique across all items, including
        // the fixed "add-payment-method" key below.
        items(
            count = paymentMethods.size,
            key = { "wallet-${paymentMethods[it]}" },
        ) { index ->
            paymentMethodItem(
                paymentMethod = paymentMethods[index],
                onRemove = onRemove,
                cardSize = dimensionResource(R.dimen.payment_card_width),
            )
        }
        // The add button is the last lazy item, so it scrolls with the cards instead of staying
        // fixed on screen.
        item(key = "add-payment-method") {
            addPaymentMethodButton(onAddClick)
        }
    }
}

// Sample data for previews
internal fun previewPaymentMethods(): List<PaymentMethod.Saved> {
    // The entries use distinct references "1", "2" and "3", which keeps the list keys and
    // remove-button tags unique in previews.
    return listOf(
        PaymentMethod.Saved(
            PaymentMethodReference("1"),
            "**** 1234",
            PaymentMethod.Type.VISA,
            false,
            true,
            "",
        ),
        PaymentMethod.Saved(
            PaymentMethodReference("2"),
            "**** 5678",
            PaymentMethod.Type.MASTERCARD,
            true,
            false,
            "",
        ),
        PaymentMethod.Saved(
            PaymentMethodReference("3"),
            "**** 9012",
            PaymentMethod.Type.AMERICAN_EXPRESS,
            true,
            false,
            "",
        ),
    )
}

@Composable
private fun addPaymentMethodButton(
    onClick: () -> Unit = {},
) {
    SaltButton(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth(),
        text = stringResource(R.string.wallet_add_payment_method),
        type = SaltButtonType.PrimaryLight,
    )
}

@Composable
private fun loadingView() {
    val view = LocalView.current
    // This runs during composition, so the announcement repeats on every recomposition of this
    // view, not only when loading starts.
    view.announceForAccessibility(stringResource(R.string.loading_announcement))
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = SaltTheme.spacing.spacingR0)
            .testTag("wallet-loading"),
        contentAlignment = Alignment.Center,
    ) {
        CircularProgressIndicator(color = colorResource(R.color.progress_indicator))
    }
}

@Composable
private fun emptyView(
    onAddClick: () -> Unit = {},
) {
    // The empty state's button uses the same add callback as the list's add button, so both paths
    // start the same flow.
    EmptyOrError(
        modifier = Modifier.testTag("wallet-empty-view"),
        title = stringResource(R.string.wallet_empty_title),
        icon = R.drawable.ic_empty_wallet,
        buttonText = stringResource(R.string.wallet_empty_button),
        onButtonClick = onAddClick,
    )
}

@Composable
private fun walletContent(
    state: WalletViewState,
    errorStatePresentationMapper: ErrorStatePresentationMapper,
    onRemove: (PaymentMethod.Saved) -> Unit = {},
    onAddClick: () -> Unit = {},
    onErrorRetry: () -> Unit = {},
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(SaltTheme.spacing.spacingS0),
        verticalArrangement = Arrangement.spacedBy(SaltTheme.spacing.spacingS0),
    ) {
        when (state) {
            is WalletViewState.ShowPaymentMethods -> {
                // Only saved methods are rendered, and any other PaymentMethod subtype is dropped.
                // If every entry is filtered out, the list shows only the add button, not the
                // empty view.
                WalletPaymentMethodListView(state.paymentMethods.filterIsInstance<PaymentMethod.Saved>(), onRemove, onAddClick)
            }
            is WalletViewState.ShowError -> {
                showErrorView(state.error, errorStatePresentationMapper, onErrorRetry)
            }
            is WalletViewState.Loading -> {
                loadingView()
            }
            is WalletViewState.Empty -> {
                emptyView(onAddClick)
            }
        }
    }
}

@Composable
fun WalletPaymentMethodScreen(
    viewModel: WalletViewModel,
    errorStatePresentationMapper: ErrorStatePresentationMapper,
) {
    // The notification flow is collected only while the lifecycle is at least STARTED, so
    // collection stops when the screen is in the background.
    val notificationState = viewModel.getNotificationController().notifications.collectAsStateWithLifecycle()

    SaltTheme {
        Box(modifier = Modifier, contentAlignment = Alignment.TopStart) {
            walletContent(
                state = viewModel.getState(),
                errorStatePresentationMapper = errorStatePresentationMapper,
                onRemove = viewModel::showDeleteConfirmationDialog,
                onAddClick = viewModel::onAddPaymentMethodClicked,
                onErrorRetry = viewModel::loadPaymentMethods,
            )
            // It is placed after the content inside the same Box, so notifications draw above the
            // list or state views.
            NotificationComposable(notificationState.value)
        }
    }
}
