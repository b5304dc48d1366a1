/*
 * Builds the collection-address section of a lazy list: a search header, then content picked by
 * the state of the collection-locations resource. addCollectionAddressList unpacks a content-data
 * holder and forwards its fields to addCollectionAddressItems. That function emits the search bar
 * first. It then emits an error block, a loading item, or, on success, the action buttons, an
 * optional title, an animated map item and, in list mode, a grid of location cards. User actions
 * go to the CollectionAddressListCallback, and parentScrollController is passed on to the map
 * screen. When the state or its resource is null, only the search bar is emitted.
 */
package com.renmero.mobile.android.feature.addresslist.collection

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp

import com.renmero.mobile.android.core.ui.LoadingScreen
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.list.itemsInRows
import com.renmero.mobile.android.core.ui.salt.button.SaltButton
import com.renmero.mobile.android.core.ui.salt.button.enums.SaltButtonType
import com.renmero.mobile.android.core.ui.salt.legacy.CardContent
import com.renmero.mobile.android.core.ui.salt.legacy.CardLabel
import com.renmero.mobile.android.core.ui.salt.legacy.CardTitle
import com.renmero.mobile.android.core.ui.salt.legacy.NavigationCardScreen
import com.renmero.mobile.android.core.ui.salt.legacy.emptystate.EmptyOrError
import com.renmero.mobile.android.core.ui.salt.legacy.searchbar.SearchButton
import com.renmero.mobile.android.core.util.archcomponents.Resource
import com.renmero.mobile.android.feature.addresslist.map.MapAddressScreen
import com.renmero.mobile.android.feature.slot.R
import com.renmero.mobile.android.lib.address.domain.model.DeliveryLocation
import com.renmero.mobile.android.lib.address.ui.mapper.toCollectionAddressUIModel

/**
 * Header with a fixed caption above a search button that shows the current term. A null term is
 * shown as empty text, and a click goes straight to onSearchClicked.
 */
@Composable
private fun CollectionSearchBar(searchTerm: String?, onSearchClicked: () -> Unit) {
    Column(
        modifier = Modifier.padding(
            horizontal = dimensionResource(R.dimen.b),
            vertical = SaltTheme.spacing.spacingQ0
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(id = R.string.t),
            style = SaltTheme.typography.textStyle6
        )
        Spacer(Modifier.height(SaltTheme.spacing.spacingQ0))
        SearchButton(
            hintText = stringResource(id = R.string.y),
            query = searchTerm.orEmpty(),
            onClick = onSearchClicked
        )
    }
}

@Composable
private fun CollectionLocationsTitle(title: String) {
    Text(
        text = title,
        modifier = Modifier.padding(
            start = dimensionResource(R.dimen.b),
            top = SaltTheme.spacing.spacingQ0,
            end = dimensionResource(R.dimen.b),
            bottom = SaltTheme.spacing.spacingO0
        ),
        style = SaltTheme.typography.textStyle12
    )
}

/**
 * Row of two buttons that share its width equally through weight(1f). The second button's label
 * and icon depend on buttonType, and it is disabled when isSwitchEnabled is false.
 */
@Composable
private fun NearMeAndSwitchButtons(
    onNearMeClicked: () -> Unit,
    onSwitchDisplayClicked: () -> Unit,
    isSwitchEnabled: Boolean,
    buttonType: AddressMapListButtonType
) {
    Row(
        modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.b)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        SaltButton(
            onClick = onNearMeClicked,
            text = stringResource(R.string.x),
            type = SaltButtonType.SecondaryLight,
            icon = R.drawable.n,
            modifier = Modifier.weight(1f)
        )
        Spacer(modifier = Modifier.width(SaltTheme.spacing.spacingQ0))
        // Only LIST selects the first label and icon pair, and every other value falls to the else
        // branch. The click handler and enabled state are the same in both branches.
        if (buttonType == AddressMapListButtonType.LIST) {
            SaltButton(
                onClick = onSwitchDisplayClicked,
                text = stringResource(R.string.w),
                type = SaltButtonType.SecondaryLight,
                icon = R.drawable.o,
                disabled = !isSwitchEnabled,
                modifier = Modifier.weight(1f)
            )
        } else {
            SaltButton(
                onClick = onSwitchDisplayClicked,
                text = stringResource(R.string.u),
                type = SaltButtonType.SecondaryLight,
                icon = R.drawable.m,
                disabled = !isSwitchEnabled,
                modifier = Modifier.weight(1f)
            )
        }
    }
}

/**
 * Adds no logic of its own and passes each field of data through unchanged.
 */
internal fun LazyListScope.addCollectionAddressList(
    data: CollectionAddressListContentData,
    parentScrollController: (Boolean) -> Unit,
) {
    addCollectionAddressItems(
        state = data.state,
        columnsCount = data.columnsCount,
        horizontalSpace = data.horizontalSpace,
        callback = data.callback,
        parentScrollController = parentScrollController
    )
}

/**
 * Items are appended in a fixed order, so the search bar always sits above whatever the resource
 * state adds. A resource that is null or matches none of the three cases leaves the search bar
 * alone.
 */
internal fun LazyListScope.addCollectionAddressItems(
    state: CollectionAddressListViewState?,
    columnsCount: Int,
    horizontalSpace: Dp,
    callback: CollectionAddressListCallback,
    parentScrollController: (Boolean) -> Unit,
) {
    // Added even when state is null. Its click calls onRequestUserLocation rather than a
    // text-search handler.
    item {
        CollectionSearchBar(
            searchTerm = state?.searchTerm,
            onSearchClicked = callback::onRequestUserLocation
        )
    }

    val locationsResource = state?.collectionLocations
    when {
        // On error the switch button is shown disabled with a no-op handler, and the button type
        // falls back to LIST when the state gives none.
        locationsResource is Resource.Error<*> -> {
            item {
                NearMeAndSwitchButtons(
                    onNearMeClicked = callback::onNavigateBack,
                    onSwitchDisplayClicked = {},
                    isSwitchEnabled = false,
                    buttonType = state?.addressMapListButtonType ?: AddressMapListButtonType.LIST
                )
            }
            item {
                // The error payload is cast to Int and read as a string resource id, so an Error
                // reaching this branch must carry one. The action button opens the map.
                EmptyOrError(
                    title = stringResource(locationsResource.error as Int),
                    modifier = Modifier.padding(
                        start = SaltTheme.spacing.spacingS0,
                        top = SaltTheme.spacing.spacingQ0,
                        end = SaltTheme.spacing.spacingS0
                    ),
                    buttonText = stringResource(R.string.F),
                    onButtonClick = callback::onShowMap
                )
            }
        }
        // Loading is matched by equality rather than by type, and only a loading indicator follows
        // the search bar.
        locationsResource == Resource.Loading -> {
            item { LoadingScreen() }
        }
        // Here state is known to be non-null because the resource came from it, so its fields are
        // read without safe calls.
        locationsResource is Resource.Success -> {
            item {
                // Unlike the error branch, the switch is enabled and requests channel selection.
                NearMeAndSwitchButtons(
                    onNearMeClicked = callback::onNavigateBack,
                    onSwitchDisplayClicked = callback::onRequestChannelSelection,
                    isSwitchEnabled = true,
                    buttonType = state.addressMapListButtonType
                )
            }
            // The title item is added only when a title is present, so a null title leaves no gap.
            state.collectionLocationsTitle?.let {
                item {
                    CollectionLocationsTitle(it)
                }
            }

            // The map item is always part of the list on success but is visible only in MAP mode,
            // fading in or out when the mode changes. Map clicks select the address with false as
            // the second argument, as grid clicks do. Loading the map triggers a collection
            // address lookup.
            item {
                AnimatedVisibility(
                    visible = state.addressMapListButtonType == AddressMapListButtonType.MAP,
                    enter = fadeIn(),
                    exit = fadeOut()
                ) {
                    MapAddressScreen(
                        onAddressItemClick = { callback.onAddressSelected(it, false) },
                        addressLocationUpdateItemState = state.addressLocationUpdateItemState,
                        parentScrollController = parentScrollController,
                        onMapLoaded = callback::onCollectionLookupAddress,
                        addressLocationUpdateHandled = callback::onSearchNearMe,
                        address = state.selectedCollectionAddress,
                        update = state.mapPositionUpdate
                    )
                }
            }
            // Grid rows are emitted only in LIST mode, so in MAP mode they are absent from the
            // list rather than hidden.
            if (state.addressMapListButtonType == AddressMapListButtonType.LIST) {
                addLocationsGrid(
                    locations = locationsResource.data,
                    columnsCount = columnsCount,
                    horizontalArrangement = Arrangement.spacedBy(horizontalSpace)
                ) {
                    callback.onAddressSelected(it, false)
                }
            }
        }
    }
}

/**
 * Lays out the locations in rows of columnsCount cards through itemsInRows. The index given to
 * each card is used to tell row edges from inner positions.
 */
private fun LazyListScope.addLocationsGrid(
    locations: List<DeliveryLocation>,
    columnsCount: Int,
    horizontalArrangement: Arrangement.Horizontal,
    onAddressItemClick: (DeliveryLocation) -> Unit
) {
    itemsInRows(
        items = locations,
        itemsPerRow = columnsCount,
        horizontalArrangement = horizontalArrangement
    ) { index, location ->
        val mappedLocation = location.toCollectionAddressUIModel(LocalContext.current)
        // With columnsCount 3, index 0 is first in its row, index 2 is last and index 3 starts the
        // next row. With columnsCount 1, every card is both first and last, so both sides get the
        // screen margin. columnsCount must be positive, since a modulo by zero throws.
        val isFirstInRow = index % columnsCount == 0
        val isLastInRow = (index + 1) % columnsCount == 0
        val screenMargin = dimensionResource(R.dimen.b)
        // The card shows the mapped UI model built with the current context, but a click passes
        // the original DeliveryLocation to the handler.
        NavigationCardScreen(
            cardContent = CardContent(
                title = CardTitle(mappedLocation.title),
                label = CardLabel(
                    label = mappedLocation.description,
                    contentDescription = mappedLocation.contentDescription
                ),
                secondLabel = CardLabel(mappedLocation.additionalText)
            ),
            // Cards at the row edges use the screen margin, inner cards a smaller gap.
            modifier = Modifier
                .fillMaxHeight()
                .padding(
                    start = if (isFirstInRow) screenMargin else SaltTheme.spacing.spacingM0,
                    top = SaltTheme.spacing.spacingQ0,
                    end = if (isLastInRow) screenMargin else SaltTheme.spacing.spacingM0
                ),
            onClick = { onAddressItemClick(location) }
        )
    }
}
