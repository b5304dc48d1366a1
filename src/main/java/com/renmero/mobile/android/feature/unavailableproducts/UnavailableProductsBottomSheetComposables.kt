/*
 * Renders a bottom sheet listing products that cannot be ordered, as one lazy column with a sticky
 * title header. The screen composable wraps the content in SaltTheme and routes its three
 * callbacks to the view model's handlers. The content holds no state of its own: it draws whatever
 * view state it is given and reports clicks upward. In the Loading state only the header and one
 * empty item appear. In the Ready state an error banner, one row per product and two buttons
 * follow.
 */
package com.renmero.mobile.android.feature.unavailableproducts

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.salt.button.SaltButton
import com.renmero.mobile.android.core.ui.salt.button.enums.SaltButtonType
import com.renmero.mobile.android.core.ui.salt.legacy.AlertBanner
import com.renmero.mobile.android.core.ui.salt.legacy.AlertBannerStatus
import com.renmero.mobile.android.core.ui.salt.legacy.BottomSheetTitle
import com.renmero.mobile.android.feature.unavailableproducts.model.UnavailableProductsViewState
import fr.monoprix.ocommerce.R

/**
 * The opt-in is required because stickyHeader is experimental foundation API.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun UnavailableProductsBottomSheetContent(
    modifier: Modifier = Modifier,
    state: UnavailableProductsViewState,
    onCloseClick: () -> Unit = {},
    onRemoveClick: () -> Unit = {},
    onRedirectClick: () -> Unit = {},
) {
    // This margin is the start and end padding of every Ready-state element, so the banner, rows
    // and buttons share the same horizontal edges.
    val dimen = dimensionResource(id = R.dimen.horizontal_screen_margin_actual)
    LazyColumn(
        modifier = modifier
            .background(SaltTheme.colors.colorX1),
    ) {
        // A sticky header keeps the title and its close action pinned at the top while the product
        // rows scroll beneath it.
        stickyHeader {
            BottomSheetTitle(
                text = stringResource(R.string.unavailable_items_modal_title),
                onClose = onCloseClick
            )
        }
        when (state) {
            UnavailableProductsViewState.Loading -> {
                // Loading shows no indicator: this item is empty, so the sheet displays only its
                // title.
                item {
                }
            }
            is UnavailableProductsViewState.Ready -> {
                item {
                    AlertBanner(
                        text = stringResource(R.string.unavailable_items_alert_banner),
                        status = AlertBannerStatus.Error,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                start = dimen,
                                end = dimen,
                                bottom = SaltTheme.spacing.spacingS0
                            ),
                    )
                }
                // Emits one row per entry in state.items, in list order; an empty list yields no
                // rows, while the banner and both buttons still render.
                items(
                    items = state.items
                ) { item ->
                    unavailableItem(
                        title = item.name,
                        imageUrl = item.imageUrl,
                        price = item.subtitle,
                        unavailableReason = item.reason,
                        modifier = Modifier.padding(
                            start = dimen,
                            end = dimen,
                            bottom = SaltTheme.spacing.spacingQ0
                        )
                    )
                }
                item {
                    // The button is disabled whenever isRemoveButtonEnabled is false, so the view
                    // state decides when removal is allowed.
                    SaltButton(
                        text = stringResource(R.string.unavailable_items_remove_items_button_text),
                        type = SaltButtonType.Primary,
                        disabled = !state.isRemoveButtonEnabled,
                        onClick = onRemoveClick,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                start = dimen,
                                end = dimen,
                                top = SaltTheme.spacing.spacingS0,
                            ),
                    )
                }
                item {
                    // The label comes from a string resource id carried in the state, letting the
                    // view model choose the text; unlike the remove button, this one has no
                    // disabled flag.
                    SaltButton(
                        text = stringResource(state.redirectButtonTextId),
                        type = SaltButtonType.Secondary,
                        onClick = onRedirectClick,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                start = dimen,
                                end = dimen,
                                top = SaltTheme.spacing.spacingQ0,
                                bottom = SaltTheme.spacing.spacingS0
                            ),
                    )
                }
            }
        }
    }
}

/**
 * The view state is passed in separately from the model, so the caller supplies what to draw; the
 * model, obtained by default through viewModel(), only receives the click events.
 */
@Composable
fun UnavailableProductsBottomSheetScreen(
    model: UnavailableProductsViewModel = viewModel(),
    viewState: UnavailableProductsViewState,
) {
    SaltTheme {
        // No modifier is passed, so the content uses the default Modifier and sizes itself from
        // its items.
        UnavailableProductsBottomSheetContent(
            state = viewState,
            onCloseClick = model::onCloseClick,
            onRemoveClick = model::onRemoveProductsClick,
            onRedirectClick = model::onRedirectButtonClick
        )
    }
}
