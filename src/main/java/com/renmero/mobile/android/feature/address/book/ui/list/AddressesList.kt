/*
 * Renders the address book as a vertical lazy list whose cards are laid out in a grid with the
 * given number of columns, followed by an add-address button. AddressesList sets the list padding
 * and spacing and hands everything to addressesLazyContent. That function picks between loading
 * placeholders and real cards, then appends a button whose style depends on whether the loaded
 * list is empty. createAddressAlert attaches an incomplete-address alert to invalid cards, and two
 * previews render sample data in one and two columns.
 */
package com.renmero.mobile.android.feature.address.book.ui.list

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import com.renmero.mobile.android.core.common.domain.model.DeliveryAddress
import com.renmero.mobile.android.core.common.reference.AddressReference
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.list.itemsAsGrid
import com.renmero.mobile.android.core.ui.salt.button.SaltButton
import com.renmero.mobile.android.core.ui.salt.button.enums.SaltButtonType
import com.renmero.mobile.android.core.ui.salt.legacy.AlertBannerStatus
import com.renmero.mobile.android.core.ui.salt.legacy.CardContent
import com.renmero.mobile.android.core.ui.salt.legacy.CardLabel
import com.renmero.mobile.android.core.ui.salt.legacy.CardTitle
import com.renmero.mobile.android.core.ui.salt.legacy.NavigationCardAlert
import com.renmero.mobile.android.core.ui.salt.legacy.NavigationCardScreen
import com.renmero.mobile.android.feature.address.R

/**
 * Sample data for the previews; the fourth entry has isValid set to false so the
 * incomplete-address alert shows up on its card.
 */
private val sampleAddresses = listOf(
    DeliveryAddress(
        reference = AddressReference(""),
        firstLine = "Abay street",
        name = "My fav address",
    ),
    DeliveryAddress(
        reference = AddressReference(""),
        firstLine = "Satpaev street",
        name = "My fav address 2",
    ),
    DeliveryAddress(
        reference = AddressReference(""),
        firstLine = " Tole Bi street",
        name = "My fav address 3",
        secondLine = "Some extra info",
    ),
    DeliveryAddress(
        reference = AddressReference(""),
        firstLine = " Far away",
        name = "My fav address 4",
        isValid = false,
    ),
)

@Composable
internal fun AddressesList(
    addresses: List<DeliveryAddress>,
    columns: Int,
    isLoading: Boolean,
    onAddressClick: (DeliveryAddress) -> Unit,
    onAddAddressClick: () -> Unit,
) {
    // The same spacing is passed down as the horizontal gap between grid cells, so columns stay
    // evenly separated.
    val spacing = SaltTheme.spacing.spacingS0

    // Padding comes from dimension resources also used by the error view in AddressesScreen, so
    // both states sit at the same insets.
    LazyColumn(
        contentPadding = PaddingValues(
            horizontal = dimensionResource(R.dimen.address_list_horizontal_padding),
            vertical = dimensionResource(R.dimen.address_list_vertical_padding),
        ),
    ) {
        addressesLazyContent(
            isLoading = isLoading,
            columns = columns,
            spacing = spacing,
            addresses = addresses,
            onAddressClick = onAddressClick,
            onAddAddressClick = onAddAddressClick,
        )
    }
}

@Suppress("LongParameterList", "LongMethod")
private fun LazyListScope.addressesLazyContent(
    isLoading: Boolean,
    columns: Int,
    spacing: Dp,
    addresses: List<DeliveryAddress>,
    onAddressClick: (DeliveryAddress) -> Unit,
    onAddAddressClick: () -> Unit,
) {
    // While loading, three dummy entries go through the same grid with the same columns and
    // spacing, standing in for address cards until real data arrives.
    if (isLoading) {
        itemsAsGrid(
            items = (1..3).toList(), // placeholders of address-like items
            columns = columns,
            horizontalArrangement = Arrangement.spacedBy(spacing),
        ) { _, _ ->
        }
    } else {
        itemsAsGrid(
            items = addresses,
            columns = columns,
            horizontalArrangement = Arrangement.spacedBy(spacing),
        ) { _, address ->
            val navigationCardContent = CardContent(
                CardTitle(address.addressLine),
                CardLabel(address.name),
                CardLabel(address.extraInfo),
            )
            // LocalContext is read here, inside the composable item content, because
            // createAddressAlert is a plain function that needs a Context to resolve the alert
            // text.
            val alert = createAddressAlert(address, LocalContext.current)

            // The click hands the whole DeliveryAddress to the caller, not just its reference.
            NavigationCardScreen(
                cardContent = navigationCardContent,
                modifier = Modifier
                    .padding(vertical = SaltTheme.spacing.spacingQ0)
                    .fillMaxHeight(),
                alert = alert,
                onClick = { onAddressClick(address) },
            )
        }
    }

    // The add button is its own item after the grid, so it appears in both the loading and loaded
    // cases and spans the full width whatever the column count.
    item {
        // Only a finished load with zero addresses counts as empty; for example isLoading true
        // with an empty list gives false, so the button stays Secondary with the small margin
        // while loading.
        val hasNoAddresses = addresses.isEmpty() && isLoading.not()
        val addButtonMarginTop = if (hasNoAddresses) {
            SaltTheme.spacing.spacingM0
        } else {
            SaltTheme.spacing.spacingS0
        }
        // When the list is empty the button becomes Primary with the larger spacingM0 top margin,
        // making it the main action on an otherwise blank screen.
        SaltButton(
            onClick = onAddAddressClick,
            text = stringResource(R.string.add_address),
            type = if (hasNoAddresses) SaltButtonType.Primary else SaltButtonType.Secondary,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = addButtonMarginTop),
        )
    }
}

// Addresses that are not valid get an alert on their card.
private fun createAddressAlert(address: DeliveryAddress, context: Context): NavigationCardAlert? =
    if (!address.isValid) {
        // The message is resolved through the passed Context rather than stringResource because
        // this function is not composable; Action sets the banner status.
        NavigationCardAlert(
            context.getString(R.string.address_incomplete_alert),
            AlertBannerStatus.Action,
        )
    } else {
        null
    }

/**
 * Previews feed the same samples with one column here and two below to show the phone and tablet
 * layouts.
 */
@Preview
@Composable
private fun AddressesListPreview() {
    SaltTheme {
        AddressesList(
            addresses = sampleAddresses,
            columns = 1,
            isLoading = false,
            onAddressClick = {},
            onAddAddressClick = {},
        )
    }
}

@Preview
@Composable
private fun AddressesListTabletPreview() {
    SaltTheme {
        AddressesList(
            addresses = sampleAddresses,
            columns = 2,
            isLoading = false,
            onAddressClick = {},
            onAddAddressClick = {},
        )
    }
}
