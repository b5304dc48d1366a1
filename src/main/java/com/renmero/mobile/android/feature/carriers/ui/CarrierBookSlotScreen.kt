/*
 * Builds the carrier slot-booking screen in Compose as a LazyColumn whose items depend on the
 * delivery selector, the order items and the state of the slot layout data, with bottom sheets and
 * loading overlays composed alongside it. CarrierBookSlotScreen collects the state flows of the
 * address-list and slot-layout view models and passes them, with the view state and callbacks, to
 * carrierBookSlotContent. That function picks one layout branch from the success payload:
 * collection addresses, grid, map, simple, no addresses or no slots. It pushes the layout data
 * into that branch's view model before adding items built from the collected state. The selector
 * sheet and the checkout-group sheet open and close when view-state flags change, and the selector
 * sheet reports its visibility back through OptionSheetStateCollector.
 */
package com.renmero.mobile.android.feature.carriers.ui

import android.content.Context
import android.content.res.Resources
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.renmero.mobile.android.core.common.ui.subscription.Subscription
import com.renmero.mobile.android.core.ui.LoadingScreen
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.bottomsheet.OptionSelectionBottomSheet
import com.renmero.mobile.android.core.ui.bottomsheet.PrimarySecondaryActionBottomSheet
import com.renmero.mobile.android.core.ui.orderitems.OrderItems
import com.renmero.mobile.android.core.ui.orderitems.OrderItemsUiModel
import com.renmero.mobile.android.core.ui.salt.alert.SaltAlertBanner
import com.renmero.mobile.android.core.ui.salt.alert.attributes.SaltAlertBannerConfig
import com.renmero.mobile.android.core.ui.salt.alert.attributes.SaltAlertBannerType
import com.renmero.mobile.android.core.ui.salt.button.SaltButton
import com.renmero.mobile.android.core.ui.salt.button.enums.SaltButtonType
import com.renmero.mobile.android.core.ui.salt.legacy.AlertBanner
import com.renmero.mobile.android.core.util.archcomponents.Resource
import com.renmero.mobile.android.feature.SlotViewState
import com.renmero.mobile.android.feature.addresslist.collection.CollectionAddressListContentData
import com.renmero.mobile.android.feature.addresslist.collection.CollectionAddressListViewState
import com.renmero.mobile.android.feature.addresslist.collection.addCollectionAddressList
import com.renmero.mobile.android.feature.carriers.ui.layouts.address.CollectionAddressListViewModel
import com.renmero.mobile.android.feature.carriers.ui.layouts.address.DeliveryAddressListViewModel
import com.renmero.mobile.android.feature.carriers.ui.layouts.grid.GridSlotViewModel
import com.renmero.mobile.android.feature.carriers.ui.layouts.map.MapSlotContentData
import com.renmero.mobile.android.feature.carriers.ui.layouts.map.MapSlotViewModel
import com.renmero.mobile.android.feature.carriers.ui.layouts.map.MapSlotViewState
import com.renmero.mobile.android.feature.carriers.ui.layouts.map.addMapSlotScreen
import com.renmero.mobile.android.feature.carriers.ui.layouts.simple.SimpleSlotContentData
import com.renmero.mobile.android.feature.carriers.ui.layouts.simple.SimpleSlotViewModel
import com.renmero.mobile.android.feature.carriers.ui.layouts.simple.SimpleSlotViewState
import com.renmero.mobile.android.feature.carriers.ui.layouts.simple.simpleSlotContent
import com.renmero.mobile.android.feature.slot.R
import com.renmero.mobile.android.feature.slot.ui.addresschanged.AddressSelectionBottomSheet
import com.renmero.mobile.android.feature.slot.ui.getContentPadding
import com.renmero.mobile.android.core.ui.bottomsheet.sheetmodels.OptionSelectionBottomSheetModel
import com.renmero.mobile.android.feature.carriers.ui.components.model.DeliveryOptionViewState
import com.renmero.mobile.android.feature.slot.ui.slot.GridSlotContentData
import com.renmero.mobile.android.feature.slot.ui.slot.addGridSlotContentData
import com.renmero.mobile.android.lib.advertisement.HorizontalBannerCallbacks
import com.renmero.mobile.android.lib.advertisement.ui.banner.horizontal.HorizontalBannerState
import com.renmero.mobile.android.lib.advertisement.ui.banner.horizontal.compose.HorizontalBanners
import com.renmero.mobile.android.lib.subscription.util.toAlertBannerState

/**
 * The grid, map and simple view models default to viewModel(), so they are scoped to the nearest
 * ViewModelStoreOwner, while the caller must supply both address-list view models. Reading the
 * collected states here makes any new emission recompose the screen and rebuild the list content.
 */
@Composable
@Suppress("LongParameterList")
internal fun CarrierBookSlotScreen(
    columnsCount: Int,
    viewState: CarrierBookSlotViewState,
    callbacks: CarrierBookSlotCallbacks,
    collectionAddressListViewModel: CollectionAddressListViewModel,
    deliveryAddressListViewModel: DeliveryAddressListViewModel,
    gridSlotViewModel: GridSlotViewModel = viewModel(),
    mapSlotViewModel: MapSlotViewModel = viewModel(),
    simpleSlotViewModel: SimpleSlotViewModel = viewModel(),
) {
    val context = LocalContext.current
    val horizontalSpace = SaltTheme.spacing.spacingM0

    // Each flow is collected only while the lifecycle is at least STARTED, so no updates arrive
    // while the screen is stopped.
    val collectionAddressListState by collectionAddressListViewModel.state.collectAsStateWithLifecycle()
    val gridSlotViewState by gridSlotViewModel.state.collectAsStateWithLifecycle()
    val mapSlotViewState by mapSlotViewModel.state.collectAsStateWithLifecycle()
    val simpleSlotViewState by simpleSlotViewModel.state.collectAsStateWithLifecycle()
    // rememberSaveable keeps the scroll flag across configuration changes. The collection-address
    // list writes it through the lambda given to addCollectionAddressList.
    val columnScrollingEnabled = rememberSaveable { mutableStateOf(true) }
    // The LazyColumn reads the flag's value, so any write to it recomposes the list with scrolling
    // switched on or off.
    LazyColumn(userScrollEnabled = columnScrollingEnabled.value) {
        carrierBookSlotContent(
            viewState,
            collectionAddressListViewModel,
            columnsCount,
            horizontalSpace,
            gridSlotViewModel,
            context,
            callbacks,
            mapSlotViewModel = mapSlotViewModel,
            simpleSlotViewModel = simpleSlotViewModel,
            collectionAddressListState = collectionAddressListState,
            columnScrollingEnabled = columnScrollingEnabled,
            gridSlotState = gridSlotViewState,
            mapSlotViewState = mapSlotViewState,
            simpleSlotViewState = simpleSlotViewState,
            deliveryAddressListViewModel = deliveryAddressListViewModel,
        )
    }

    // Nothing is drawn here while deliveryAddressSelectLayoutData is null.
    DeliveryAddressSelectLayout(
        viewState.deliveryAddressSelectLayoutData,
        deliveryAddressListViewModel,
    )

    OptionSelectionBottomSheet(viewState, callbacks)

    CheckoutGroupChangeBottomSheet(viewState, callbacks)

    AddressChangedAffectedBottomSheet(viewState, callbacks)

    // This overlay appears and disappears at once, unlike the animated overlay for the loading
    // layout below.
    if (viewState.showContentLoader) {
        LoadingScreen(
            modifier = Modifier.fillMaxSize(),
        )
    }

    // Shown while the slot layout is loading or idle
    AnimatedVisibility(visible = viewState.layoutData is Resource.Loading || viewState.layoutData is Resource.Idle) {
        LoadingScreen(
            modifier = Modifier.fillMaxSize(),
        )
    }
}

/**
 * This is not a composable. It runs inside the LazyColumn content lambda, so each view-model call
 * below happens when the list content is built and can run again for the same layout data on every
 * rebuild.
 */
@OptIn(ExperimentalFoundationApi::class)
@Suppress("LongParameterList", "CyclomaticComplexMethod")
private fun LazyListScope.carrierBookSlotContent(
    viewState: CarrierBookSlotViewState,
    collectionAddressListViewModel: CollectionAddressListViewModel,
    columnsCount: Int,
    horizontalSpace: Dp,
    gridSlotViewModel: GridSlotViewModel,
    context: Context,
    callbacks: CarrierBookSlotCallbacks,
    mapSlotViewModel: MapSlotViewModel,
    simpleSlotViewModel: SimpleSlotViewModel,
    collectionAddressListState: CollectionAddressListViewState,
    columnScrollingEnabled: MutableState<Boolean>,
    gridSlotState: SlotViewState,
    mapSlotViewState: MapSlotViewState,
    simpleSlotViewState: SimpleSlotViewState,
    deliveryAddressListViewModel: DeliveryAddressListViewModel,
) {
    // The order items and the pinned selector exist only when a selector is present. Without a
    // selector, orderItemsState is ignored even when it is set.
    viewState.selector?.let { selector ->
        viewState.orderItemsState?.let { orderItemsState ->
            orderItems(
                orderItemsUiModel = orderItemsState,
                onClick = callbacks::onExpandedChanged,
            )
        }
        // The stickyHeader keeps the delivery selector pinned to the top while the layout items
        // scroll under it. It needs the ExperimentalFoundationApi opt-in on this function.
        stickyHeader {
            DeliverySelector(selector, viewState, callbacks)
        }
    }

    // Only Error and Success add items here. Loading and Idle fall through to else, and the
    // overlay in CarrierBookSlotScreen covers the screen for those states.
    when (viewState.layoutData) {
        is Resource.Error<*> -> item {
            // The minimum height keeps the retry message visible even when the list holds nothing
            // else.
            ErrorMessageAlignedTop(
                modifier = Modifier.fillMaxWidth().defaultMinSize(minHeight = 150.dp),
                onRefreshClicked = { callbacks.onRetry() },
            )
        }
        is Resource.Success -> {
            // The delivery banner sits above every success layout and adds an item only when the
            // message is not null.
            successBanner(viewState.deliveryBanner)
            // Each branch shows items from state collected before this call. Any state change
            // caused by the view-model call shows up on the next rebuild.
            when (val layoutData = (viewState.layoutData as Resource.Success<SlotBookingLayoutData>).data) {
                is SlotBookingLayoutData.CollectionAddressSelect -> {
                    // The chosen address layout is handed to the view model before its list is
                    // added, because the list reads that view model through
                    // CollectionAddressListContentData.
                    collectionAddressListViewModel.handleAddressSelect(layoutData)
                    addCollectionAddressList(
                        data = CollectionAddressListContentData(
                            collectionAddressListState,
                            columnsCount,
                            horizontalSpace,
                            collectionAddressListViewModel,
                        ),
                    ) { isScrollingEnabled ->
                        columnScrollingEnabled.value = isScrollingEnabled
                    }
                }
                is SlotBookingLayoutData.Grid -> {
                    gridSlotViewModel.onLayoutDataChanged(layoutData)
                    // The subscription banner is always added as an item, but the item is empty
                    // when the grid data has no subscription.
                    subscriptionBanner(context.resources, layoutData.subscription, callbacks::onDeliveryPassSubscribed)
                    addGridSlotContentData(
                        data = GridSlotContentData(gridSlotState, gridSlotViewModel),
                        onSlotSelected = callbacks::onSlotSelected,
                    )
                    // The grid view model also serves as the HorizontalBannerCallbacks, so banner
                    // clicks, loads and state changes go back to it.
                    deliveryTimeBanner(
                        state = gridSlotState.horizontalBanner,
                        horizontalBannerCallbacks = gridSlotViewModel,
                    )
                }
                is SlotBookingLayoutData.Map -> {
                    mapSlotViewModel.applyLayoutData(layoutData)
                    // The map layout receives this LazyListScope as an argument rather than as a
                    // receiver.
                    addMapSlotScreen(
                        lazyListScope = this,
                        data = MapSlotContentData(mapSlotViewState, mapSlotViewModel),
                    )
                }
                is SlotBookingLayoutData.Simple -> {
                    simpleSlotViewModel.bindData(layoutData)
                    simpleSlotContent(
                        data = SimpleSlotContentData(simpleSlotViewState, simpleSlotViewModel, context.resources),
                        onSlotSelected = callbacks::onSlotSelected,
                    )
                }
                // NoDeliveryAddresses is matched without `is`, so it is a single object rather
                // than a class carrying data.
                SlotBookingLayoutData.NoDeliveryAddresses -> item {
                    NoDeliveryAddressesContent(deliveryAddressListViewModel)
                }
                is SlotBookingLayoutData.NoSlots -> item {
                    // The no-slots item is drawn by renderNoSlotsItem, called inside a scope built
                    // from the layout data and callbacks.
                    with(CarrierBookSlotNoSlotsItem(layoutData, callbacks)) { renderNoSlotsItem() }
                }
            }
        }
        else -> Unit
    }
}

/**
 * While data is present, it is pushed into the view model on every recomposition, and then the
 * view model's state drives the address sheet. When data is null, nothing is drawn and the state
 * is not collected.
 */
@Composable
internal fun DeliveryAddressSelectLayout(
    deliveryAddressSelectLayoutData: DeliveryAddressSelectLayoutData?,
    viewModel: DeliveryAddressListViewModel,
) {
    deliveryAddressSelectLayoutData?.let { data ->
        viewModel.setSelectLayoutData(data)
        val state by viewModel.state.collectAsStateWithLifecycle()
        AddressSelectionBottomSheet(
            addressList = state.deliveryLocations,
            currentAddress = state.selectedDeliveryAddress,
            deliveryChannelCallback = viewModel,
        )
    }
}

/**
 * Shows an info icon and title in a row, then the message and a full-width primary button. onClick
 * defaults to doing nothing.
 */
@Composable
fun MessageWithButton(
    title: String,
    message: String,
    buttonText: String,
    onClick: () -> Unit = {},
) {
    Column(
        modifier = Modifier.padding(
            horizontal = SaltTheme.spacing.spacingM0,
            vertical = SaltTheme.spacing.spacingN0,
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_info),
                contentDescription = "info",
                modifier = Modifier.size(24.dp),
            )
            Spacer(modifier = Modifier.width(SaltTheme.spacing.spacingO0))
            Text(
                text = title,
                color = colorResource(id = R.color.message_text),
                style = SaltTheme.typography.textStyle14,
            )
        }
        Spacer(modifier = Modifier.height(SaltTheme.spacing.spacingM0))
        Text(
            text = message,
            color = colorResource(id = R.color.message_text),
            style = SaltTheme.typography.textStyle13,
        )
        Spacer(modifier = Modifier.height(SaltTheme.spacing.spacingT0))
        SaltButton(
            modifier = Modifier.fillMaxWidth(),
            text = buttonText,
            type = SaltButtonType.Primary,
            onClick = onClick,
        )
    }
}

/**
 * Shows the delivery-option sheet when a selector exists and opens or hides it as
 * showCarriersSelectionDialog changes. A chosen option goes to onDeliveryOptionSelected, followed
 * by onPreselectedBannerHidden.
 */
@Suppress("LongMethod")
@Composable
fun OptionSelectionBottomSheet(
    viewState: CarrierBookSlotViewState,
    callbacks: CarrierBookSlotCallbacks,
) {
    // The sheet state is remembered outside the selector check, so it outlives the selector being
    // null. skipHalfExpanded makes show() go straight to Expanded.
    val modalBottomSheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true,
    )
    viewState.selector?.let { layoutSelector ->
        val selectedItemIndex = remember(viewState) {
            mutableIntStateOf(
                layoutSelector.options.indexOfFirst { it.id == layoutSelector.selectedOptionId },
            )
        }

        // The index is turned back into an option id, and that option is looked up again in
        // viewState.selector. Both callbacks run only when the lookup finds the option, and the
        // selection is reported first.
        val onOptionSelected: (Int) -> Unit = { index: Int ->
            layoutSelector.options[index].id.let { optionSelectionModel ->
                viewState.selector?.options?.firstOrNull { it.id == optionSelectionModel }?.let { carrier ->
                    callbacks.onDeliveryOptionSelected(carrier)
                    callbacks.onPreselectedBannerHidden()
                }
            }
        }

        OptionSelectionBottomSheet(
            options = layoutSelector.options.map {
                // Only Carrier options supply an imageUrl. Every other option type gets a null
                // image.
                OptionSelectionBottomSheetModel(id = it.id, imageUrl = (it as? DeliveryOptionViewState.Carrier)?.imageUrl, title = it.title, subtitle = it.subtitle)
            },
            sheetState = modalBottomSheetState,
            onDismiss = callbacks::onPreselectedBannerHidden,
            onOptionSelected = onOptionSelected,
            title = stringResource(R.string.delivery_option_selection_title),
            confirmButtonTitle = stringResource(R.string.delivery_option_selection_confirm),
            selectedIndex = selectedItemIndex.intValue,
        )
    }

    // The effect restarts each time the flag changes. show() and hide() suspend until the sheet
    // animation ends, and a restart cancels an animation still in progress.
    LaunchedEffect(viewState.showCarriersSelectionDialog) {
        if (viewState.showCarriersSelectionDialog) {
            modalBottomSheetState.show()
        } else {
            modalBottomSheetState.hide()
        }
    }

    // The effect is keyed on the remembered sheet state, so it starts once. snapshotFlow emits the
    // current visibility first and then each change, and every value goes to
    // OptionSheetStateCollector.
    LaunchedEffect(modalBottomSheetState) {
        snapshotFlow { modalBottomSheetState.isVisible }
            .collect(OptionSheetStateCollector(callbacks))
    }
}

/**
 * An item is always added so the list structure stays the same. It draws the banner only when a
 * subscription is present.
 */
fun LazyListScope.subscriptionBanner(resources: Resources, subscription: Subscription?, callback: (Subscription) -> Unit) {
    item {
        if (subscription != null) {
            // The banner's message, status and action title come from the subscription, resolved
            // with the given resources.
            val alertBannerState = subscription.toAlertBannerState(resources)
            AlertBanner(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = dimensionResource(getContentPadding()),
                        end = dimensionResource(getContentPadding()),
                        bottom = SaltTheme.spacing.spacingO0,
                    ),
                text = alertBannerState.message,
                textStyle = SaltTheme.typography.textStyle7,
                status = alertBannerState.status,
                actionTitle = alertBannerState.actionTitle,
                onActionClick = { callback(subscription) },
            )
        }
    }
}

/**
 * Adds the banner item and a trailing spacer item only when the state is not null and has at least
 * one banner. Otherwise it adds no items at all.
 */
fun LazyListScope.deliveryTimeBanner(
    state: HorizontalBannerState?,
    horizontalBannerCallbacks: HorizontalBannerCallbacks,
) {
    if (state != null && state.banners.isNotEmpty()) {
        item {
            HorizontalBanners(
                horizontalBannerState = state,
                onBannerClick = horizontalBannerCallbacks::onBannerClicked,
                onBannerLoaded = horizontalBannerCallbacks::onBannerShown,
                onHorizontalBannerStateChange = horizontalBannerCallbacks::onBannerStateChanged,
                modifier = Modifier.padding(
                    start = dimensionResource(getContentPadding()),
                    top = SaltTheme.spacing.spacingM0,
                    end = dimensionResource(getContentPadding()),
                    bottom = SaltTheme.spacing.spacingP0,
                ),
            )
        }
        // The spacer gets its own item so the gap below the banners is a separate list entry.
        item {
            Spacer(modifier = Modifier.height(SaltTheme.spacing.spacingS))
        }
    }
}

/**
 * Adds one success alert item when a message is present and no items when it is null.
 */
fun LazyListScope.successBanner(
    message: String?,
) {
    if (message != null) {
        item {
            SaltAlertBanner(
                modifier = Modifier
                    .padding(
                        horizontal = SaltTheme.spacing.spacingM0,
                    ),
                text = message,
                type = SaltAlertBannerType.Success,
                config = SaltAlertBannerConfig.M(),
            )
        }
    }
}

/**
 * Wraps OrderItems in a single list item and forwards each expand or collapse as a Boolean to
 * onClick.
 */
private fun LazyListScope.orderItems(
    orderItemsUiModel: OrderItemsUiModel,
    onClick: (Boolean) -> Unit,
) {
    item {
        OrderItems(
            modifier = Modifier.fillMaxSize().padding(
                start = SaltTheme.spacing.spacingM0,
                top = SaltTheme.spacing.spacingM0,
                end = SaltTheme.spacing.spacingM0,
            ),
            orderItemsUiModel = orderItemsUiModel,
            onExpandedChange = onClick,
        )
    }
}

/**
 * The sheet is composed only while showCheckoutGroupsChanged is not null and starts Expanded, so
 * it appears as soon as that state is set and disappears when the state is cleared. The title and
 * description are string resource ids taken from that state. The secondary button and the close
 * action both call onScreenResumed.
 */
@Suppress("LongMethod")
@Composable
fun AddressChangedAffectedBottomSheet(viewState: CarrierBookSlotViewState, callbacks: CarrierBookSlotCallbacks) {
    viewState.showCheckoutGroupsChanged?.let { state ->
        PrimarySecondaryActionBottomSheet(
            state = rememberModalBottomSheetState(
                initialValue = ModalBottomSheetValue.Expanded,
                skipHalfExpanded = true,
            ),
            title = stringResource(state.title),
            description = stringResource(state.description),
            primaryActionLabel = stringResource(R.string.address_changed_return_to_basket),
            primaryActionCallback = callbacks::onReturnToBasketClick,
            secondaryActionLabel = stringResource(R.string.address_changed_dismiss),
            secondaryActionCallback = callbacks::onScreenResumed,
            closeCallback = callbacks::onScreenResumed,
        )
    }
}

/**
 * Unlike the address-changed sheet, this sheet is always composed and its visibility follows
 * showOtherCheckoutGroupChangeDialog. Confirming calls onSlotConfirmed, and both cancelling and
 * closing call onSlotCancelled.
 */
@Suppress("LongMethod")
@Composable
fun CheckoutGroupChangeBottomSheet(viewState: CarrierBookSlotViewState, callbacks: CarrierBookSlotCallbacks) {
    val modalBottomSheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true,
    )
    // The effect runs again on each change of the flag. An initial false calls hide() on a sheet
    // that is already hidden.
    LaunchedEffect(key1 = viewState.showOtherCheckoutGroupChangeDialog) {
        if (viewState.showOtherCheckoutGroupChangeDialog) {
            modalBottomSheetState.show()
        } else {
            modalBottomSheetState.hide()
        }
    }
    PrimarySecondaryActionBottomSheet(
        state = modalBottomSheetState,
        title = stringResource(R.string.checkout_group_change_title),
        description = stringResource(R.string.checkout_group_change_message),
        primaryActionLabel = stringResource(R.string.checkout_group_change_confirm),
        primaryActionCallback = callbacks::onSlotConfirmed,
        secondaryActionLabel = stringResource(R.string.checkout_group_change_cancel),
        secondaryActionCallback = callbacks::onSlotCancelled,
        closeCallback = callbacks::onSlotCancelled,
    )
}
