/*
 * Chooses between an error message and the address list based on the view state, wrapping either
 * one in SaltTheme. An Error state shows a vertically centred EmptyOrError with no add button;
 * every other state goes to AddressesList.
 */
package com.renmero.mobile.android.feature.address.book.ui.list

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import com.renmero.mobile.android.core.common.domain.model.DeliveryAddress
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.salt.legacy.emptystate.EmptyOrError
import com.renmero.mobile.android.feature.address.R

@Composable
internal fun AddressesScreen(
    state: AddressListViewState,
    columns: Int,
    onAddAddressClick: () -> Unit,
    onAddressClick: (DeliveryAddress) -> Unit,
) {
    SaltTheme {
        if (state is AddressListViewState.Error) {
            Column(
                modifier = Modifier.fillMaxHeight(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start,
            ) {
                // Uses the same padding resources as the list so the error text lines up with
                // where the cards would start.
                EmptyOrError(
                    title = stringResource(R.string.address_list_error),
                    modifier = Modifier
                        .padding(
                            horizontal = dimensionResource(R.dimen.address_list_horizontal_padding),
                            vertical = dimensionResource(R.dimen.address_list_vertical_padding),
                        ),
                )
            }
        } else {
            // Only Success supplies addresses; Loading and any other non-Error state pass an empty
            // list, and isLoading is true just for Loading, so a state that is neither Loading nor
            // Success shows the Primary add button alone.
            AddressesList(
                addresses = (state as? AddressListViewState.Success)?.addresses.orEmpty(),
                columns = columns,
                isLoading = state is AddressListViewState.Loading,
                onAddressClick = onAddressClick,
                onAddAddressClick = onAddAddressClick,
            )
        }
    }
}
