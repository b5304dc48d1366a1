/*
 * Renders the delivery-address list into a LazyColumn. The LazyListScope extension switches on the
 * view state's deliveryLocations resource and emits an error panel, a loading screen, or, on
 * success, a grid of address cards followed by an add-address button. Successful data is mapped to
 * UI models with the given Resources, but clicks are resolved back to the original
 * DeliveryLocation by index, so both lists must keep the same order. Each card's horizontal
 * padding depends on its column position, and previews exercise one-, two- and three-column
 * layouts with sample data.
 */
package com.renmero.mobile.android.feature.addresslist.delivery

import android.content.res.Resources
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.renmero.mobile.android.core.ui.LoadingScreen
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.list.itemsInRows
import com.renmero.mobile.android.core.ui.salt.button.SaltButton
import com.renmero.mobile.android.core.ui.salt.button.enums.SaltButtonType
import com.renmero.mobile.android.core.ui.salt.legacy.AlertBannerStatus
import com.renmero.mobile.android.core.ui.salt.legacy.CardContent
import com.renmero.mobile.android.core.ui.salt.legacy.CardLabel
import com.renmero.mobile.android.core.ui.salt.legacy.CardTitle
import com.renmero.mobile.android.core.ui.salt.legacy.NavigationCardAlert
import com.renmero.mobile.android.core.ui.salt.legacy.NavigationCardScreen
import com.renmero.mobile.android.core.ui.salt.legacy.emptystate.EmptyOrError
import com.renmero.mobile.android.core.util.archcomponents.Resource
import com.renmero.mobile.android.feature.slot.R
import com.renmero.mobile.android.lib.address.domain.model.DeliveryLocation
import com.renmero.mobile.android.lib.address.domain.model.DeliveryLocationAddress
import com.renmero.mobile.android.core.common.reference.AddressReference
import com.renmero.mobile.android.core.common.reference.DeliveryReference
import com.renmero.mobile.android.lib.address.ui.mapper.toDeliveryAddressUIModel
import com.renmero.mobile.android.lib.address.ui.model.DeliveryAddressUIModel

/**
 * Adds list items for the current state. A null state, or a resource that is neither Error,
 * Loading nor Success, adds no items at all, so the list stays empty rather than showing a
 * placeholder.
 */
fun LazyListScope.deliveryAddressListContent(
    state: DeliveryAddressListViewState?,
    columnsCount: Int,
    horizontalSpace: Dp,
    resources: Resources,
    callback: DeliveryAddressListCallback,
) {
    // A null state makes the subject null, which falls through to the else branch.
    when (val deliveryLocationsResource = state?.deliveryLocations) {
        is Resource.Error<*> -> item {
            // The error payload is used as a string resource id for the title, and the button
            // closes address selection rather than calling onRetry.
            EmptyOrError(
                title = stringResource(deliveryLocationsResource.error as Int),
                modifier = Modifier.padding(horizontal = SaltTheme.spacing.spacingS0, vertical = SaltTheme.spacing.spacingQ0),
                buttonText = stringResource(id = R.string.address_list_error_button),
                onButtonClick = callback::onAddressSelectionClosed,
            )
        }
        // Loading occupies a single list item, so nothing else is shown beside it.
        Resource.Loading -> item {
            LoadingScreen()
        }
        is Resource.Success -> {
            val deliveryLocations = deliveryLocationsResource.data
            // map keeps the input order, so deliveryAddresses[i] describes deliveryLocations[i];
            // the click handler below depends on this alignment.
            val deliveryAddresses = deliveryLocations.map { deliveryLocation -> deliveryLocation.toDeliveryAddressUIModel(resources) }
            // The grid reports a flat index, which is looked up in the unmapped deliveryLocations
            // so the callback receives the domain object, not the UI model.
            addDeliveryAddressGrid(
                deliveryAddresses,
                columnsCount,
                horizontalSpace,
                onItemClick = { index -> callback.onDeliverySlotClicked(deliveryLocations[index]) },
            )
            // The add button is appended after the grid in every Success case, so an empty list
            // still shows this button on its own.
            item {
                AddAddressButton(deliveryLocations) {
                    callback.onAddNewAddressClicked()
                }
            }
        }
        else -> Unit
    }
}

@Composable
private fun AddAddressButton(deliveryLocations: List<DeliveryLocation>, onAddAddressClick: () -> Unit) {
    SaltButton(
        modifier = Modifier
            .testTag("add_new_address_test_tag")
            .fillMaxWidth()
            .padding(
                horizontal = SaltTheme.spacing.spacingS0,
                vertical = SaltTheme.spacing.spacingS0,
            ),
        onClick = onAddAddressClick,
        text = stringResource(id = R.string.add_new_address),
        type = if (deliveryLocations.isEmpty()) SaltButtonType.Primary else SaltButtonType.Secondary,
    )
}

/**
 * Lays the UI models out in rows of columnsCount cards with horizontalSpace between them, and
 * forwards each card's position in locations to onItemClick.
 */
private fun LazyListScope.addDeliveryAddressGrid(
    locations: List<DeliveryAddressUIModel>,
    columnsCount: Int,
    horizontalSpace: Dp,
    onItemClick: (Int) -> Unit,
) {
    itemsInRows(
        locations,
        columnsCount,
        Arrangement.spacedBy(horizontalSpace),
    ) { index, item ->
        val isFirstColumn = index % columnsCount == 0
        // With columnsCount 3: index 3 gives 3 % 3 == 0, so it is first; index 5 gives 6 % 3 == 0,
        // so it is last; index 4 is neither and gets the inner spacing on both sides. With
        // columnsCount 1 every index is both first and last.
        val isLastColumn = (index + 1) % columnsCount == 0

        // Outer columns use the wider edge spacing, inner ones the narrower gap
        DeliveryAddressCard(
            location = item,
            modifier = Modifier
                .fillMaxHeight()
                .padding(
                    top = SaltTheme.spacing.spacingQ0,
                    start = if (isFirstColumn) SaltTheme.spacing.spacingS0 else SaltTheme.spacing.spacingM0,
                    end = if (isLastColumn) SaltTheme.spacing.spacingS0 else SaltTheme.spacing.spacingM0,
                ),
            onClick = {
                onItemClick(index)
            },
        )
    }
}

/**
 * Builds one navigation card. The title comes from title, the first label pairs desc with
 * descAccessibility so screen readers get the alternative text, and additionalText fills the
 * second label.
 */
@Composable
private fun DeliveryAddressCard(location: DeliveryAddressUIModel, modifier: Modifier = Modifier, onClick: () -> Unit) {
    NavigationCardScreen(
        cardContent = CardContent(
            title = CardTitle(location.title),
            label = CardLabel(
                location.desc,
                location.descAccessibility,
            ),
            secondLabel = CardLabel(location.additionalText),
        ),
        modifier = modifier,
        onClick = onClick,
        alert = location.alertMessage.takeIf { !it.isNullOrBlank() }?.let {
            // An alert banner with Action status is attached only when alertMessage is non-null
            // and not blank; otherwise alert is null and no banner is drawn.
            NavigationCardAlert(
                text = it,
                status = AlertBannerStatus.Action,
            )
        },
    )
}

/**
 * Previews the full Success path, including mapping and the add button, in a single-column layout.
 */
@Preview
@Composable
private fun DeliveryAddressContentPreview() {
    // Four sample locations; even indices 0 and 2 use "Lane Ch", odd indices 1 and 3 use "Lane",
    // so the cards differ in text length.
    val items = List(4) { index ->
        DeliveryLocation(
            DeliveryLocationAddress(
                AddressReference("1"),
                "Coppergate, P49 3GP London",
                if (index % 2 == 0) "Lane Ch" else "Lane",
                "",
                55.5,
                55.5,
                true,
                DeliveryReference("1"),
            ),
            null,
        )
    }
    val horizontalSpace = 16.dp
    // This value is the current Context, and only its resources are passed on for mapping the
    // locations to UI models.
    val content = LocalContext.current
    LazyColumn {
        // The state is built directly as Success, so only that branch is previewed, and the
        // callback object ignores every event.
        deliveryAddressListContent(
            state = DeliveryAddressListViewState(deliveryLocations = Resource.Success(items)),
            columnsCount = 1,
            horizontalSpace = horizontalSpace,
            resources = content.resources,
            callback = object : DeliveryAddressListCallback {
                override fun onRetry() {
                    // not used
                }

                override fun onAddNewAddressClicked() {
                    // not used
                }

                override fun onAddressSelectionClosed() {
                    // not used
                }

                override fun onDeliverySlotClicked(
                    location: DeliveryLocation,
                    isAddressMatchedWithDefaultDDID: Boolean,
                    initialCall: Boolean,
                    isNewAddress: Boolean,
                ) {
                    // not used
                }
            },
        )
    }
}

/**
 * Calls the grid directly with ready-made UI models, skipping the state switch and the add button,
 * to check a two-column layout.
 */
@Preview
@Composable
private fun DeliveryAddressesTabletPreview() {
    // Titles vary in length to show how cards with different heights sit side by side; blank
    // additionalText and null alertMessage mean no banners appear.
    val items = listOf(
        DeliveryAddressUIModel(
            title = "Lane Ch aaaaaaa  aaaa a",
            desc = "London  po 49-305",
            descAccessibility = "Lane Ch,  London,  po 49-305",
            additionalText = "",
            alertMessage = null,
        ),
        DeliveryAddressUIModel(
            title = "Lane Ch",
            desc = "London  po 49-305",
            descAccessibility = "Lane Ch,  London,  po 49-305",
            additionalText = "",
            alertMessage = null,
        ),
        DeliveryAddressUIModel(
            title = "Lane Ch  aaaaa",
            desc = "London  po 49-305",
            descAccessibility = "Lane Ch,  London,  po 49-305",
            additionalText = "",
            alertMessage = null,
        ),
        DeliveryAddressUIModel(
            title = "Lane ",
            desc = "London  po 49-305",
            descAccessibility = "Lane Ch,  London,  po 49-305",
            additionalText = "",
            alertMessage = null,
        ),
        DeliveryAddressUIModel(
            title = "Lane ",
            desc = "London  po 49-305",
            descAccessibility = "Lane Ch,  London,  po 49-305",
            additionalText = "",
            alertMessage = null,
        ),
        DeliveryAddressUIModel(
            title = "Lane ",
            desc = "London  po 49-305",
            descAccessibility = "Lane Ch,  London,  po 49-305",
            additionalText = "",
            alertMessage = null,
        ),
        DeliveryAddressUIModel(
            title = "Lane ",
            desc = "London  po 49-305",
            descAccessibility = "Lane Ch,  London,  po 49-305",
            additionalText = "",
            alertMessage = null,
        ),
        DeliveryAddressUIModel(
            title = "Lane ",
            desc = "London  po 49-305",
            descAccessibility = "Lane Ch,  London,  po 49-305",
            additionalText = "",
            alertMessage = null,
        ),
    )
    LazyColumn {
        // With two columns, even indices take the edge spacing at the start and odd indices take
        // it at the end, and the click lambda does nothing.
        addDeliveryAddressGrid(items, 2, 16.dp, { })
    }
}

/**
 * Same eight models as the two-column preview, laid out in three columns.
 */
@Preview
@Composable
private fun DeliveryAddressesTabletPreview2() {
    val items = listOf(
        DeliveryAddressUIModel(
            title = "Lane Ch aaaaaaa  aaaa a",
            desc = "London  po 49-305",
            descAccessibility = "Lane Ch,  London,  po 49-305",
            additionalText = "",
            alertMessage = null,
        ),
        DeliveryAddressUIModel(
            title = "Lane Ch",
            desc = "London  po 49-305",
            descAccessibility = "Lane Ch,  London,  po 49-305",
            additionalText = "",
            alertMessage = null,
        ),
        DeliveryAddressUIModel(
            title = "Lane Ch  aaaaa",
            desc = "London  po 49-305",
            descAccessibility = "Lane Ch,  London,  po 49-305",
            additionalText = "",
            alertMessage = null,
        ),
        DeliveryAddressUIModel(
            title = "Lane ",
            desc = "London  po 49-305",
            descAccessibility = "Lane Ch,  London,  po 49-305",
            additionalText = "",
            alertMessage = null,
        ),
        DeliveryAddressUIModel(
            title = "Lane ",
            desc = "London  po 49-305",
            descAccessibility = "Lane Ch,  London,  po 49-305",
            additionalText = "",
            alertMessage = null,
        ),
        DeliveryAddressUIModel(
            title = "Lane ",
            desc = "London  po 49-305",
            descAccessibility = "Lane Ch,  London,  po 49-305",
            additionalText = "",
            alertMessage = null,
        ),
        DeliveryAddressUIModel(
            title = "Lane ",
            desc = "London  po 49-305",
            descAccessibility = "Lane Ch,  London,  po 49-305",
            additionalText = "",
            alertMessage = null,
        ),
        DeliveryAddressUIModel(
            title = "Lane ",
            desc = "London  po 49-305",
            descAccessibility = "Lane Ch,  London,  po 49-305",
            additionalText = "",
            alertMessage = null,
        ),
    )
    LazyColumn {
        // Eight items in three columns give rows of 3, 3 and 2. Index 7 is the second card of the
        // last row, and since 8 % 3 != 0 it keeps the inner spacing at its end even though no card
        // follows it.
        addDeliveryAddressGrid(items, 3, 16.dp, { })
    }
}
