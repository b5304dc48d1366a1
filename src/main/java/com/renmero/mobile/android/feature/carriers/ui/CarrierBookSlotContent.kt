/*
 * Compose pieces of the carriers' booking screen: the options row capped by its column limit with
 * a show-more button, an error message with a retry button, and the empty state for a customer
 * with no delivery address.
 */
package com.renmero.mobile.android.feature.carriers.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.salt.button.SaltButton
import com.renmero.mobile.android.core.ui.salt.button.enums.SaltButtonType
import com.renmero.mobile.android.feature.carriers.ui.components.CarriersSelectionBlock
import com.renmero.mobile.android.feature.carriers.ui.layouts.address.DeliveryAddressListViewModel
import com.renmero.mobile.android.feature.slot.R

/** The options row pinned above the slots: the first [DeliverySelectorViewState.columnsLimit] options, then "show more". */
@Composable
internal fun DeliverySelector(selector: DeliverySelectorViewState, @Suppress("UNUSED_PARAMETER") viewState: CarrierBookSlotViewState, callbacks: CarrierBookSlotCallbacks) {
    // A limit of zero or less still shows one option. Example: five options with a limit of three
    // show three.
    val shown = selector.options.take(selector.columnsLimit.coerceAtLeast(1))
    // Show-more appears only when options were cut off, as in the five-and-three example; an empty
    // list shows no option and no button.
    CarriersSelectionBlock(
        modifier = Modifier.background(SaltTheme.colors.background).padding(SaltTheme.spacing.spacingM0),
        carriersList = shown,
        selectedId = selector.selectedOptionId,
        onCarrierSelected = callbacks::onDeliveryOptionSelected,
        onShowMoreClick = callbacks::onBasketUpdated,
        showMoreButton = selector.options.size > shown.size,
    )
}

/** The layout's error: what failed and a button to try again. */
@Composable
internal fun ErrorMessageAlignedTop(modifier: Modifier = Modifier, onRefreshClicked: () -> Unit) {
    // The caller's modifier is kept and the padding is added after it.
    Column(modifier = modifier.padding(SaltTheme.spacing.spacingM0)) {
        Text(text = stringResource(R.string.carriers_slots_error), style = SaltTheme.typography.textStyle13)
        // The retry button fills the width below the message, spaced from it, and calls
        // onRefreshClicked directly.
        SaltButton(
            modifier = Modifier.fillMaxWidth().padding(top = SaltTheme.spacing.spacingM0),
            text = stringResource(R.string.carriers_retry),
            type = SaltButtonType.Primary,
            onClick = onRefreshClicked,
        )
    }
}

/** No delivery address yet: a button to add one. */
@Composable
internal fun NoDeliveryAddressesContent(viewModel: DeliveryAddressListViewModel) = MessageWithButton(
    title = stringResource(R.string.carriers_no_addresses_title),
    message = stringResource(R.string.carriers_no_addresses_message),
    buttonText = stringResource(R.string.carriers_add_address),
    onClick = viewModel::onAddNewAddressClicked,
)
