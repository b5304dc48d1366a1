/*
 * Shows a delivery address screen inside the theme, choosing what to draw from the current view
 * state: a centered error message, a loading screen, or a scrolling list. For the success state,
 * the list is built by four LazyListScope helpers. The order in which they are called sets the
 * order of the rows: an optional subscription banner, an optional booked-slot banner, the address
 * rows, and last the add-address button. All click handling is passed back to the caller through
 * lambdas, which default to doing nothing.
 */
package com.renmero.mobile.android.feature.address.delivery.ui.deliveryaddress

import android.content.res.Resources
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.renmero.mobile.android.core.common.ui.subscription.Subscription
import com.renmero.mobile.android.core.ui.AnnouncingLoadingScreen
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.salt.button.SaltButton
import com.renmero.mobile.android.core.ui.salt.button.enums.SaltButtonType
import com.renmero.mobile.android.core.ui.salt.legacy.AlertBanner
import com.renmero.mobile.android.core.ui.salt.legacy.AlertBannerStatus
import com.renmero.mobile.android.core.ui.salt.legacy.emptystate.EmptyOrError
import com.renmero.mobile.android.feature.address.R
import com.renmero.mobile.android.lib.address.domain.model.DeliveryLocationAddress
import com.renmero.mobile.android.lib.address.ui.mapper.toDeliveryAddressUIModel
import com.renmero.mobile.android.lib.subscription.util.toAlertBannerState

/**
 * numItemsPerRow and the spacing derived below go to deliveryAddresses, which lays the addresses
 * out in rows. Each callback receives the data needed to act on a tap: the address count, the
 * tapped subscription or the tapped address.
 */
@Composable
fun DeliveryAddressesScreen(
    state: State<DeliveryAddressViewState>,
    subscription: State<Subscription?>,
    bookedSlotInfoText: State<CharSequence?>,
    numItemsPerRow: Int,
    onAddAddressClick: (Int) -> Unit = {},
    onDeliveryPassBannerClick: (Subscription) -> Unit = {},
    onDeliveryItemClick: (DeliveryLocationAddress) -> Unit = {},
) {
    SaltTheme {
        // The state is read once into a local val so that the `is` checks smart-cast it. This lets
        // the Success branch hand viewState to helpers that require
        // DeliveryAddressViewState.Success.
        val viewState = state.value
        Scaffold { innerPadding ->
            when (viewState) {
                is DeliveryAddressViewState.GeneralError -> {
                    // The column fills the available height and centers its content vertically, so
                    // the error message sits mid-screen rather than at the top.
                    Column(
                        modifier = Modifier.fillMaxHeight(),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        EmptyOrError(
                            title = stringResource(R.string.U),
                            modifier =
                                Modifier.padding(
                                    horizontal = dimensionResource(R.dimen.a),
                                    vertical = SaltTheme.spacing.spacingQ0,
                                ),
                        )
                    }
                }

                is DeliveryAddressViewState.Loading -> AnnouncingLoadingScreen()
                is DeliveryAddressViewState.Success -> {
                    // The helpers are not composable, so Resources is taken from the context here.
                    // deliveryLocationItems needs it to map domain addresses to UI models.
                    val context = LocalContext.current
                    val horizontalSpace = SaltTheme.spacing.spacingS0
                    LazyColumn(
                        contentPadding =
                            PaddingValues(
                                horizontal = dimensionResource(R.dimen.a),
                                vertical = SaltTheme.spacing.spacingQ0,
                            ),
                    ) {
                        deliveryPassBanner(subscription, onDeliveryPassBannerClick)
                        bookedSlotBanner(bookedSlotInfoText)
                        // Takes the Success-typed viewState directly, which works because of the
                        // smart cast on the local val above.
                        deliveryLocationItems(viewState, numItemsPerRow, horizontalSpace, context.resources, onDeliveryItemClick)
                        addAddressButton(viewState, onAddAddressClick)
                    }
                }
            }
        }
    }
}

/**
 * The button is styled Primary only when there are no addresses and Secondary otherwise, so it
 * stands out on an empty list. On tap it reports the current count, for example
 * onAddAddressClick(2) when two addresses are shown.
 */
private fun LazyListScope.addAddressButton(
    success: DeliveryAddressViewState.Success,
    onAddAddressClick: (Int) -> Unit,
) {
    item {
        SaltButton(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = 0.dp,
                        vertical = SaltTheme.spacing.spacingS0,
                    ),
            text = stringResource(R.string.O),
            type = if (success.deliveryLocations.isEmpty()) SaltButtonType.Primary else SaltButtonType.Secondary,
            onClick = { onAddAddressClick(success.deliveryLocations.size) },
        )
    }
}

/**
 * Addresses are mapped to UI models in list order, so an index from the UI list points to the same
 * entry in state.deliveryLocations.
 */
private fun LazyListScope.deliveryLocationItems(
    state: DeliveryAddressViewState.Success,
    numItemsPerRow: Int,
    horizontalSpace: Dp,
    resources: Resources,
    onDeliveryItemClick: (DeliveryLocationAddress) -> Unit,
) {
    deliveryAddresses(
        state.deliveryLocations.map { it.toDeliveryAddressUIModel(resources) },
        itemsPerRow = numItemsPerRow,
        horizontalSpace = horizontalSpace,
    ) {
        // `it` is the index of the tapped row. With three addresses, a tap on the second gives it
        // = 1, and state.deliveryLocations[1].deliveryLocationAddress is reported.
        onDeliveryItemClick(state.deliveryLocations[it].deliveryLocationAddress)
    }
}

private fun LazyListScope.deliveryPassBanner(
    subscriptionState: State<Subscription?>,
    onDeliveryPassBannerClick: (Subscription) -> Unit,
) {
    // The value is read once, so the banner and its click handler both use the same non-null
    // Subscription. Tapping the action passes that captured object.
    val subscription = subscriptionState.value
    subscription?.let { sub ->
        item {
            val context = LocalContext.current
            val bannerState = sub.toAlertBannerState(context.resources)
            AlertBanner(
                modifier =
                    Modifier
                        .testTag("delivery_pass_banner_test_tag"),
                text = bannerState.message,
                textStyle = SaltTheme.typography.textStyle7,
                status = bannerState.status,
                actionTitle = bannerState.actionTitle,
                onActionClick = { onDeliveryPassBannerClick(sub) },
            )
        }
    }
}

/**
 * Adds a success-styled banner only when the text is neither null nor empty. The text is passed to
 * AlertBanner as a String.
 */
private fun LazyListScope.bookedSlotBanner(bookedSlotInfoTextState: State<CharSequence?>) {
    if (!bookedSlotInfoTextState.value.isNullOrEmpty()) {
        // The let repeats the null check only to get a non-null `text` for the item. The emptiness
        // test above has already excluded null.
        bookedSlotInfoTextState.value?.let { text ->
            item {
                AlertBanner(
                    modifier =
                        Modifier
                            .padding(top = SaltTheme.spacing.spacingQ0)
                            .testTag("delivery_slot_banner_test_tag"),
                    text = text.toString(),
                    textStyle = SaltTheme.typography.textStyle4,
                    status = AlertBannerStatus.Success,
                )
            }
        }
    }
}
