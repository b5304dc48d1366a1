/*
 * Renders the click-and-collect location picker as a Compose lazy grid whose rows depend on the
 * loading state of the view state's locations resource. The entry composable applies SaltTheme and
 * connects view-model methods and caller callbacks to the content composable. The content
 * composable picks which item builders to run for each Resource case. Each add helper appends
 * items to the shared LazyGridScope. Banner, search, near-me, title, divider and error rows span
 * every column, while location cards take one cell each and flow across the columns. The view
 * state is passed as a State so items read its current value when they compose.
 */
package com.renmero.mobile.android.feature.address.delivery.ui.clickandcollect

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.renmero.mobile.android.core.common.ui.subscription.Subscription
import com.renmero.mobile.android.core.ui.SaltTheme
import androidx.compose.foundation.lazy.grid.items
import com.renmero.mobile.android.core.ui.salt.button.SaltButton
import com.renmero.mobile.android.core.ui.salt.button.enums.SaltButtonType
import com.renmero.mobile.android.core.ui.salt.legacy.AlertBanner
import com.renmero.mobile.android.core.ui.salt.legacy.AlertBannerState
import com.renmero.mobile.android.core.ui.salt.legacy.AlertBannerStatus
import com.renmero.mobile.android.core.ui.salt.legacy.CardContent
import com.renmero.mobile.android.core.ui.salt.legacy.CardLabel
import com.renmero.mobile.android.core.ui.salt.legacy.CardTitle
import com.renmero.mobile.android.core.ui.salt.legacy.NavigationCardScreen
import com.renmero.mobile.android.core.ui.salt.legacy.emptystate.EmptyOrError
import com.renmero.mobile.android.core.ui.salt.legacy.searchbar.SearchButton
import com.renmero.mobile.android.core.util.archcomponents.Resource
import com.renmero.mobile.android.feature.address.R
import com.renmero.mobile.android.lib.address.domain.model.DeliveryLocation
import com.renmero.mobile.android.lib.address.ui.mapper.toCollectionAddressUIModel

private val contentPadding = 20.dp
private val itemSpacing = 12.dp

/**
 * Search taps go to viewModel.sendUnitEvent, a chosen card goes to viewModel.onLocationSelected,
 * and retry reloads through viewModel.loadLocations. The other callbacks are passed through from
 * the caller unchanged.
 */
@Composable
internal fun ClickAndCollectAddressList(
    onNearMeClicked: () -> Unit,
    showMapClicked: () -> Unit,
    onDeliveryPassActionClicked: (Subscription) -> Unit,
    onPersistentBannerActionClicked: (Int) -> Unit,
    state: State<ClickAndCollectViewState?>,
    viewModel: ClickAndCollectViewModel,
    columnCount: Int,
) {
    SaltTheme {
        ClickAndCollectAddressListContent(
            columnCount = columnCount,
            state = state,
            onSearchClicked = viewModel::sendUnitEvent,
            onNearMeClicked = onNearMeClicked,
            showMapClicked = showMapClicked,
            onAddressSelected = viewModel::onLocationSelected,
            onRetryClicked = { viewModel.loadLocations() },
            onDeliveryPassActionClicked = onDeliveryPassActionClicked,
            onPersistentBannerActionClicked = onPersistentBannerActionClicked,
        )
    }
}

/**
 * Builds the grid from the current view state. The same header rows come first in the Loading,
 * Error and Success cases, and only what follows them differs. The grid has columnCount fixed
 * columns, for example 2 for the grid preview and 1 for the list preview.
 */
@Composable
private fun ClickAndCollectAddressListContent(
    columnCount: Int,
    state: State<ClickAndCollectViewState?>,
    onSearchClicked: () -> Unit,
    onNearMeClicked: () -> Unit,
    showMapClicked: () -> Unit,
    onAddressSelected: (DeliveryLocation) -> Unit,
    onRetryClicked: () -> Unit,
    onDeliveryPassActionClicked: (Subscription) -> Unit,
    onPersistentBannerActionClicked: (Int) -> Unit,
) {
    // Despite the name, this spacing is applied horizontally between grid columns, both here and
    // in the arrangement passed to addLocationItems.
    val verticalArrangement = SaltTheme.spacing.spacingS0

    LazyVerticalGrid(
        columns = GridCells.Fixed(columnCount),
        modifier = Modifier.padding(horizontal = dimensionResource(id = R.dimen.click_and_collect_horizontal_padding)),
        horizontalArrangement = Arrangement.spacedBy(verticalArrangement),
    ) {
        // Covers every column, so full-width rows never share a line with a location card. With
        // columnCount 2, the span is 2 cells.
        val span = GridItemSpan(columnCount)

        // The casts assume the Error payload is a String and the Success data is a List of
        // DeliveryLocation, because Resource's payload types are not checked here.
        @Suppress("UNCHECKED_CAST")
        when (val resource = state.value?.locations) {
            // With no view state or no locations resource, and likewise for Idle, the grid emits
            // no items at all, not even the search or banner rows.
            null -> Unit
            is Resource.Loading -> {
                // While loading, the map button is disabled and given a no-op callback. An empty
                // full-width divider row ends the list in place of cards.
                addBannerItems(this, span, state, onDeliveryPassActionClicked, onPersistentBannerActionClicked)
                addSearchItem(this, span, state.value?.searchText, onSearchClicked)
                addNearMeItem(this, onNearMeClicked, {}, false, span)
                addTitleItem(this, state, span)
                addDividerItem(this, span)
            }

            is Resource.Error<*> -> {
                val errorMessage = resource.error as String
                addBannerItems(this, span, state, onDeliveryPassActionClicked, onPersistentBannerActionClicked)
                addSearchItem(this, span, state.value?.searchText, onSearchClicked)
                addNearMeItem(this, onNearMeClicked, {}, false, span)
                addTitleItem(this, state, span)
                // On error, the retry row takes the place of the location cards, and the map
                // button stays disabled.
                addErrorItem(this, span, onRetryClicked)
            }

            is Resource.Success -> {
                val locations = resource.data as List<DeliveryLocation>
                addBannerItems(this, span, state, onDeliveryPassActionClicked, onPersistentBannerActionClicked)
                addSearchItem(this, span, state.value?.searchText, onSearchClicked)
                // Only a successful load enables the map button and passes the real map callback.
                addNearMeItem(this, onNearMeClicked, showMapClicked, true, span)
                addTitleItem(this, state, span)
                addLocationItems(this, locations, columnCount, Arrangement.spacedBy(verticalArrangement), onAddressSelected)
            }

            is Resource.Idle -> Unit
        }
    }
}

/**
 * Adds one full-width empty-or-error row whose button triggers the retry callback. The title and
 * description come from string resources, not from the error payload.
 */
private fun addErrorItem(
    scope: LazyGridScope,
    gridItemSpan: GridItemSpan,
    onRetryClicked: () -> Unit,
) {
    scope.item(span = { gridItemSpan }) {
        EmptyOrError(
            title = stringResource(R.string.click_and_collect_error_title),
            content = stringResource(R.string.click_and_collect_error_description),
            onButtonClick = onRetryClicked,
        )
    }
}

/**
 * Adds a full-width row with no content. It only appears at the end of the loading layout.
 */
private fun addDividerItem(
    scope: LazyGridScope,
    gridItemSpan: GridItemSpan,
) {
    scope.item(span = { gridItemSpan }) {
    }
}

/**
 * Adds one grid item per location using the default one-cell span, so with 2 columns the cards
 * pair up row by row. An empty list adds nothing below the title.
 */
private fun addLocationItems(
    scope: LazyGridScope,
    locations: List<DeliveryLocation>,
    columnCount: Int,
    horizontalArrangement: Arrangement.Horizontal,
    onAddressSelected: (DeliveryLocation) -> Unit,
) {
    scope.items(locations) { location ->
        val locationCard = location.toCollectionAddressUIModel(LocalContext.current)
        NavigationCardScreen(
            cardContent = CardContent(
                title = CardTitle(title = locationCard.title),
                label = CardLabel(
                    label = locationCard.description,
                    contentDescription = locationCard.contentDescription,
                ),
                secondLabel = CardLabel(label = locationCard.additionalText),
            ),
            onClick = { onAddressSelected(location) },
            modifier = Modifier
                .fillMaxHeight()
                .padding(vertical = dimensionResource(id = R.dimen.click_and_collect_item_spacing)),
        )
    }
}

/**
 * Adds the full-width heading above the locations. It shows an empty string when the state or its
 * locationsTitle is null.
 */
private fun addTitleItem(
    scope: LazyGridScope,
    state: State<ClickAndCollectViewState?>,
    gridItemSpan: GridItemSpan,
) {
    scope.item(span = { gridItemSpan }) {
        Text(
            modifier = Modifier.padding(
                top = SaltTheme.spacing.spacingS0,
                bottom = SaltTheme.spacing.spacingQ0,
            ),
            text = state.value?.locationsTitle.orEmpty(),
            style = SaltTheme.typography.textStyle12,
        )
    }
}

/**
 * Adds a full-width row with the near-me and show-map buttons. Because both have weight 1f they
 * share the width equally, with the spacer between them. Near me is always enabled, and active
 * only controls the map button.
 */
private fun addNearMeItem(
    scope: LazyGridScope,
    onNearMeClicked: () -> Unit,
    showMapClicked: () -> Unit,
    active: Boolean,
    gridItemSpan: GridItemSpan,
) {
    scope.item(span = { gridItemSpan }) {
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            SaltButton(
                modifier = Modifier.weight(1f),
                text = stringResource(id = R.string.click_and_collect_near_me),
                type = SaltButtonType.SecondaryLight,
                icon = R.drawable.ic_near_me,
                onClick = onNearMeClicked,
            )

            // Uses the same item-spacing dimension as the vertical gap between cards, so
            // horizontal and vertical gaps match.
            Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen.click_and_collect_item_spacing)))

            // The map can only be opened once the locations have loaded
            SaltButton(
                modifier = Modifier.weight(1f),
                text = stringResource(id = R.string.click_and_collect_show_map),
                type = SaltButtonType.SecondaryLight,
                disabled = !active,
                icon = R.drawable.ic_map,
                onClick = showMapClicked,
            )
        }
    }
}

/**
 * Adds the search heading and a search button that shows the current query, or an empty query when
 * searchText is null. Tapping it calls onSearchClicked rather than editing text in place.
 */
private fun addSearchItem(
    scope: LazyGridScope,
    gridItemSpan: GridItemSpan,
    searchText: String?,
    onSearchClicked: () -> Unit,
) {
    scope.item(span = { gridItemSpan }) {
        Column(
            modifier = Modifier.padding(
                start = SaltTheme.spacing.spacingM0,
                top = SaltTheme.spacing.spacingS0,
                end = SaltTheme.spacing.spacingM0,
                bottom = SaltTheme.spacing.spacingS0,
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = stringResource(id = R.string.click_and_collect_search_title),
                style = SaltTheme.typography.textStyle6,
            )
            Spacer(modifier = Modifier.height(SaltTheme.spacing.spacingQ0))
            SearchButton(
                hintText = stringResource(R.string.click_and_collect_search_button),
                query = searchText.orEmpty(),
                onClick = onSearchClicked,
            )
        }
    }
}

/**
 * Adds zero, one or two full-width banner rows. The delivery-pass banner comes first and the
 * persistent banner second, and each is added only when its state is non-null at build time.
 */
private fun addBannerItems(
    scope: LazyGridScope,
    gridItemSpan: GridItemSpan,
    state: State<ClickAndCollectViewState?>,
    onDeliveryPassActionClicked: (Subscription) -> Unit,
    onPersistentBannerActionClicked: (Int) -> Unit,
) {
    state.value?.deliveryPassBanner?.let { banner ->
        scope.item(span = { gridItemSpan }) {
            // The action reads the subscription from the state at click time. If the subscription
            // is null then, the tap does nothing.
            AlertBanner(
                modifier = Modifier
                    .padding(
                        start = SaltTheme.spacing.spacingM0,
                        top = SaltTheme.spacing.spacingS0,
                        end = SaltTheme.spacing.spacingM0,
                        bottom = SaltTheme.spacing.spacingQ0,
                    ),
                text = banner.message,
                actionTitle = banner.actionTitle,
                textStyle = SaltTheme.typography.textStyle7,
                status = banner.status,
                onActionClick = {
                    state.value?.subscription?.let(onDeliveryPassActionClicked)
                },
            )
        }
    }

    // The persistent banner's action always reports the value 0 to its callback.
    state.value?.persistentBanner?.let { bannerState ->
        scope.item(span = { gridItemSpan }) {
            AlertBanner(
                modifier = Modifier
                    .padding(
                        horizontal = SaltTheme.spacing.spacingM0,
                        vertical = SaltTheme.spacing.spacingO0,
                    ),
                text = bannerState.message,
                actionTitle = bannerState.actionTitle,
                textStyle = SaltTheme.typography.textStyle4,
                status = bannerState.status,
                onActionClick = { onPersistentBannerActionClicked(0) },
            )
        }
    }
}

/**
 * Shows the content in two columns with a successful load of the given locations and both banners
 * present. This fills every row type the Success case builds.
 */
@Composable
private fun ScreenGridPreview(locations: List<DeliveryLocation>) {
    SaltTheme {
        // remember keeps the same state object across recompositions, so the preview does not
        // rebuild it on every frame.
        val state = remember {
            mutableStateOf(
                ClickAndCollectViewState(
                    locationsTitle = "Locations Title",
                    locations = Resource.Success(locations),
                    deliveryPassBanner = AlertBannerState(
                        "DeliveryPassBanner with EXPIRING_PASS type.",
                        AlertBannerStatus.Alert,
                        "Action",
                    ),
                    persistentBanner = AlertBannerState(
                        "Your order has been booked",
                        status = AlertBannerStatus.Success,
                    ),
                ),
            )
        }
        ClickAndCollectAddressListContent(
            columnCount = 2,
            state = state,
            onSearchClicked = {},
            onNearMeClicked = {},
            showMapClicked = {},
            onAddressSelected = {},
            onRetryClicked = {},
            onDeliveryPassActionClicked = {},
            onPersistentBannerActionClicked = {},
        )
    }
}

/**
 * Same setup as the grid preview, but with one column, so each location card takes a full row.
 */
@Composable
private fun ScreenListPreview(locations: List<DeliveryLocation>) {
    SaltTheme {
        val state = remember {
            mutableStateOf(
                ClickAndCollectViewState(
                    locationsTitle = "Locations Title",
                    locations = Resource.Success(locations),
                    deliveryPassBanner = AlertBannerState(
                        "DeliveryPassBanner with EXPIRING_PASS type.",
                        AlertBannerStatus.Alert,
                        "Action",
                    ),
                    persistentBanner = AlertBannerState(
                        "Your order has been booked",
                        status = AlertBannerStatus.Success,
                    ),
                ),
            )
        }
        ClickAndCollectAddressListContent(
            columnCount = 1,
            state = state,
            onSearchClicked = {},
            onNearMeClicked = {},
            showMapClicked = {},
            onAddressSelected = {},
            onRetryClicked = {},
            onDeliveryPassActionClicked = {},
            onPersistentBannerActionClicked = {},
        )
    }
}
