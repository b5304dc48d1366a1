/*
 * Renders the slot-booking screen as one lazy column whose items depend on the state of the
 * delivery-channel resource. Bottom sheets and a loading overlay are declared after the column.
 * BookSlotContent passes every state and callback to addBookSlotItems. That function adds, in
 * order, order items, channel tabs, alert banners, then a slot grid or an address list, and
 * finally an advertisement banner and a spacer. The selected channel's isClickAndCollect flag
 * decides whether the collection or the delivery slot state is read, both in the list and in the
 * dialogs. The only state held here is whether the column may scroll, which the collection address
 * list can switch through onColumnScrollingChanged.
 */
package com.renmero.mobile.android.feature.slot.ui

import android.content.Context
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.renmero.mobile.android.core.common.domain.model.DeliveryAddress
import com.renmero.mobile.android.core.common.reference.DeliveryReference
import com.renmero.mobile.android.core.common.reference.SlotReference
import com.renmero.mobile.android.core.common.ui.subscription.Subscription
import com.renmero.mobile.android.core.ui.AnnouncingLoadingScreen
import com.renmero.mobile.android.core.ui.LoadingScreen
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.bottomsheet.PrimarySecondaryActionBottomSheet
import com.renmero.mobile.android.core.ui.orderitems.OrderItems
import com.renmero.mobile.android.core.ui.orderitems.OrderItemsUiModel
import com.renmero.mobile.android.core.ui.salt.legacy.AlertBanner
import com.renmero.mobile.android.core.ui.salt.legacy.AlertBannerState
import com.renmero.mobile.android.core.ui.salt.legacy.AlertBannerStatus
import com.renmero.mobile.android.core.ui.salt.legacy.emptystate.EmptyOrError
import com.renmero.mobile.android.core.util.archcomponents.Resource
import com.renmero.mobile.android.feature.SlotViewState
import com.renmero.mobile.android.feature.addresslist.collection.CollectionAddressListCallback
import com.renmero.mobile.android.feature.addresslist.collection.CollectionAddressListViewState
import com.renmero.mobile.android.feature.addresslist.collection.addCollectionAddressItems
import com.renmero.mobile.android.feature.addresslist.delivery.DeliveryAddressListCallback
import com.renmero.mobile.android.feature.addresslist.delivery.DeliveryAddressListViewState
import com.renmero.mobile.android.feature.addresslist.delivery.deliveryAddressListContent
import com.renmero.mobile.android.feature.slot.R
import com.renmero.mobile.android.feature.slot.ui.addresschanged.AddressSelectionBottomSheet
import com.renmero.mobile.android.feature.slot.ui.addresschanged.AddressTabRow
import com.renmero.mobile.android.feature.slot.ui.slot.GridSlotContentCallbacks
import com.renmero.mobile.android.feature.slot.ui.slot.SlotBookingCallbacks
import com.renmero.mobile.android.feature.slot.ui.slot.addSlots
import com.renmero.mobile.android.lib.address.domain.model.DeliveryLocation
import com.renmero.mobile.android.lib.advertisement.HorizontalBannerCallbacks
import com.renmero.mobile.android.lib.advertisement.ui.banner.horizontal.HorizontalBannerState
import com.renmero.mobile.android.lib.advertisement.ui.banner.horizontal.compose.HorizontalBanners
import com.renmero.mobile.android.lib.slot.domain.model.PricedSlot
import com.renmero.mobile.core.basket.domain.model.DeliveryChannelOverview

/**
 * Holds a dimension resource id, not a Dp. Each use resolves it with dimensionResource inside a
 * composable item, and advertisementBanner receives it as its dimenRes argument.
 */
private val contentPadding = R.dimen.content_padding

/**
 * Returns a new callback object on each call, and every method it overrides does nothing. The
 * preview composables below pass it so the collection address list can be composed without
 * reacting to selection, map, location, lookup or navigation events.
 */
internal fun getCollectionChannelCallback(): CollectionAddressListCallback = object : CollectionAddressListCallback {
    override fun onAddressSelected(location: DeliveryLocation, isAddressMatchedWithDefaultDDID: Boolean) {
        // no op
    }

    override fun onShowMap() {
        // no op
    }

    override fun onRequestUserLocation() {
        // no op
    }

    override fun onNavigateBack() {
        // no op
    }

    override fun onRequestChannelSelection() {
        // no op
    }

    override fun onSearchNearMe() {
        // no op
    }

    override fun onCollectionLookupAddress() {
        // no op
    }
}

/**
 * Works like getCollectionChannelCallback, but for the delivery address list. Each of the four
 * overridden methods ignores its arguments and does nothing.
 */
internal fun getDeliveryChannelCallback(): DeliveryAddressListCallback = object : DeliveryAddressListCallback {
    override fun onDeliverySlotClicked(
        location: DeliveryLocation,
        isAddressMatchedWithDefaultDDID: Boolean,
        initialCall: Boolean,
        isNewAddress: Boolean,
    ) {
        // no op
    }

    override fun onAddNewAddressClicked() {
        // no op
    }

    override fun onAddressSelectionClosed() {
        // no op
    }

    override fun onRetry() {
        // no op
    }
}

internal fun getFakeSlotBookingCallbacks(): SlotBookingCallbacks = object : SlotBookingCallbacks {
    override fun onSlotReferenceSelected(slotReference: SlotReference) {
        TODO("Not yet implemented")
    }
}

/**
 * Each of the ten grid-slot methods overridden here does nothing, so retry, flipper, switcher,
 * slot display and slot selection events are all dropped. The preview composables call this twice,
 * giving separate instances for collection and delivery.
 */
internal fun getFakeBookSlotControllerCallbacks(): GridSlotContentCallbacks =
    object : GridSlotContentCallbacks {

        override fun onRetry() {
            // no op
        }

        override fun onMultiDaySlotDisplayed(index: Int, slotReference: SlotReference) {
            // no op
        }

        override fun onOnDemandSlotDisplayed(index: Int, slotReference: SlotReference) {
            // no op
        }

        override fun onStandardSlotSelected(slot: PricedSlot.Standard) {
            // no op
        }

        override fun onAddressClicked() {
            // no op
        }

        override fun onFlipperNextClicked() {
            // no op
        }

        override fun onFlipperPreviousClicked() {
            // no op
        }

        override fun onShippingGroupChanged(address: DeliveryAddress, shippingGroup: String?) {
            // no op
        }

        override fun onSwitcherPrimaryClicked() {
            // no op
        }

        override fun onSwitcherSecondaryClicked() {
            // no op
        }
    }

/**
 * Fixed alert-state banner that carries an actionTitle. addAlertBanners passes that title to
 * AlertBanner and wires the click to onDeliveryPassActionClick.
 */
internal fun getDeliveryPassBannerState(): AlertBannerState = AlertBannerState(
    message = "Try Delivery Pass: Enjoy unlimited deliveries with one simple payment.",
    actionTitle = "See more",
    status = AlertBannerStatus.Alert,
)

/**
 * Fixed success banner built without an actionTitle argument. Its message is passed to AlertBanner
 * exactly as written, with no date or time substituted into it.
 */
internal fun getBookedSlotBannerState(): AlertBannerState = AlertBannerState(
    message = "Your Slot is booked for dd/MMM/YYYY HH:mm",
    status = AlertBannerStatus.Success,
)

/**
 * Stateless apart from the scroll flag: every other value comes from the caller, and the screen
 * only chooses what to show from those values. The return-to-basket and confirm-slot sheets read
 * the collection slot state when the selected channel is click and collect. Otherwise, including
 * when state or selectedChannel is null, they read the delivery slot state.
 */
@Composable
fun BookSlotContent(
    state: BookSlotViewState?,
    deliveryAddressesListViewState: DeliveryAddressListViewState?,
    slotViewState: SlotViewState?,
    collectionAddressListViewState: CollectionAddressListViewState?,
    collectionSlotViewState: SlotViewState?,
    columnCount: Int,
    onDeliveryPassActionClick: (subscription: Subscription) -> Unit,
    onDeliveryChannelSelected: (channel: DeliveryChannelOverview) -> Unit,
    onReturnToBasketClick: (DeliveryReference?) -> Unit,
    deliveryChannelCallback: DeliveryAddressListCallback,
    collectionChannelCallback: CollectionAddressListCallback,
    collectionsSlotsCallbacks: GridSlotContentCallbacks,
    deliverySlotsCallbacks: GridSlotContentCallbacks,
    collectionsSlotBookingCallbacks: SlotBookingCallbacks,
    deliverySlotsSlotBookingCallbacks: SlotBookingCallbacks,
    onDeliveryConfirmSlotClick: () -> Unit,
    onDeliveryCancelSlotClick: () -> Unit,
    onCollectionConfirmSlotClick: () -> Unit,
    onCollectionCancelSlotClick: () -> Unit,
    horizontalBannerCallbacks: HorizontalBannerCallbacks,
    onOrderItemsExpandClick: (Boolean) -> Unit,
) {
    // Read here because LazyListScope builders are not composable. addBookSlotItems uses it only
    // to hand context.resources to deliveryAddressListContent.
    val context = LocalContext.current
    // Passed on as horizontalSpace for both the collection and the delivery address lists.
    val spacing = SaltTheme.spacing.spacingS0
    // rememberSaveable keeps the flag across configuration changes. It starts true, so the column
    // scrolls until the collection address list reports otherwise.
    var columnScrollingEnabled by rememberSaveable {
        mutableStateOf(true)
    }

    // The flag set through onColumnScrollingChanged switches user scrolling of this whole column
    // on or off.
    LazyColumn(userScrollEnabled = columnScrollingEnabled) {
        addBookSlotItems(
            state = state,
            onDeliveryChannelSelected = onDeliveryChannelSelected,
            onDeliveryPassActionClick = onDeliveryPassActionClick,
            collectionSlotViewState = collectionSlotViewState,
            collectionAddressListViewState = collectionAddressListViewState,
            columnCount = columnCount,
            spacing = spacing,
            collectionChannelCallback = collectionChannelCallback,
            deliverySlotViewState = slotViewState,
            deliveryAddressesListViewState = deliveryAddressesListViewState,
            context = context,
            deliveryChannelCallback = deliveryChannelCallback,
            horizontalBannerCallbacks = horizontalBannerCallbacks,
            onOrderItemsExpandClick = onOrderItemsExpandClick,
            collectionsSlotsCallbacks = collectionsSlotsCallbacks,
            collectionsSlotBookingCallbacks = collectionsSlotBookingCallbacks,
            onColumnScrollingChanged = { scrollingState -> columnScrollingEnabled = scrollingState },
            deliverySlotsCallbacks = deliverySlotsCallbacks,
            deliverySlotsSlotBookingCallbacks = deliverySlotsSlotBookingCallbacks,
        )
    }

    // Example: with a click-and-collect channel selected, the sheet appears only when
    // collectionSlotViewState.showReturnToBasketDialog is true. A delivery slot state asking for
    // the dialog is ignored in that case.
    if (state?.selectedChannel?.isClickAndCollect == true) {
        if (collectionSlotViewState?.showReturnToBasketDialog == true) {
            // No secondaryActionCallback or closeCallback is passed, unlike the confirm sheets.
            // The primary action sends the selected address's delivery reference, which is null
            // when no address is selected.
            PrimarySecondaryActionBottomSheet(
                title = stringResource(id = R.string.return_to_basket_title),
                description = stringResource(id = R.string.return_to_basket_description),
                primaryActionLabel = stringResource(id = R.string.return_to_basket_primary_button),
                primaryActionCallback = {
                    onReturnToBasketClick(collectionSlotViewState.selectedAddress?.deliveryReference)
                },
                secondaryActionLabel = stringResource(id = R.string.return_to_basket_secondary_button),
            )
        }
    } else {
        if (slotViewState?.showReturnToBasketDialog == true) {
            PrimarySecondaryActionBottomSheet(
                title = stringResource(id = R.string.return_to_basket_title),
                description = stringResource(id = R.string.return_to_basket_description),
                primaryActionLabel = stringResource(id = R.string.return_to_basket_primary_button),
                primaryActionCallback = {
                    onReturnToBasketClick(slotViewState.selectedAddress?.deliveryReference)
                },
                secondaryActionLabel = stringResource(id = R.string.return_to_basket_secondary_button),
            )
        }
    }

    // Driven only by the delivery address list state, so this sheet can appear whichever channel
    // is selected. Picking an address reports through deliveryChannelCallback.
    if (deliveryAddressesListViewState?.showAddressSelection == true) {
        AddressSelectionBottomSheet(
            addressList = deliveryAddressesListViewState.deliveryLocations,
            currentAddress = deliveryAddressesListViewState.selectedDeliveryAddress,
            deliveryChannelCallback = deliveryChannelCallback,
        )
    }

    // The cancel button and closing the sheet both call the same cancel callback, so dismissing
    // the sheet is handled exactly like pressing cancel.
    if (state?.selectedChannel?.isClickAndCollect == true) {
        if (collectionSlotViewState?.showConfirmSlotDialog == true) {
            PrimarySecondaryActionBottomSheet(
                title = stringResource(id = R.string.confirm_slot_title),
                description = stringResource(id = R.string.confirm_slot_description),
                primaryActionLabel = stringResource(id = R.string.confirm_slot_confirm_button),
                primaryActionCallback = onCollectionConfirmSlotClick,
                secondaryActionLabel = stringResource(id = R.string.confirm_slot_cancel_button),
                secondaryActionCallback = onCollectionCancelSlotClick,
                closeCallback = onCollectionCancelSlotClick,
            )
        }
    } else {
        if (slotViewState?.showConfirmSlotDialog == true) {
            PrimarySecondaryActionBottomSheet(
                title = stringResource(id = R.string.confirm_slot_title),
                description = stringResource(id = R.string.confirm_slot_description),
                primaryActionLabel = stringResource(id = R.string.confirm_slot_confirm_button),
                primaryActionCallback = onDeliveryConfirmSlotClick,
                secondaryActionLabel = stringResource(id = R.string.confirm_slot_cancel_button),
                secondaryActionCallback = onDeliveryCancelSlotClick,
                closeCallback = onDeliveryCancelSlotClick,
            )
        }
    }

    // The overlay shows while either slot state is loading, even one for the channel that is not
    // selected. Example: delivery selected and only collection loading still shows it.
    if (slotViewState?.isLoading == true || collectionSlotViewState?.isLoading == true) {
        AnnouncingLoadingScreen(modifier = Modifier.fillMaxSize())
    }
}

/**
 * Adds the list items for the current state. Nothing is added when state is null, because the when
 * subject is then null and falls to the else branch.
 */
private fun LazyListScope.addBookSlotItems(
    state: BookSlotViewState?,
    onDeliveryChannelSelected: (channel: DeliveryChannelOverview) -> Unit,
    onDeliveryPassActionClick: (Subscription) -> Unit,
    collectionSlotViewState: SlotViewState?,
    collectionAddressListViewState: CollectionAddressListViewState?,
    columnCount: Int,
    spacing: Dp,
    collectionChannelCallback: CollectionAddressListCallback,
    deliverySlotViewState: SlotViewState?,
    deliveryAddressesListViewState: DeliveryAddressListViewState?,
    context: Context,
    deliveryChannelCallback: DeliveryAddressListCallback,
    horizontalBannerCallbacks: HorizontalBannerCallbacks,
    onOrderItemsExpandClick: (Boolean) -> Unit,
    collectionsSlotsCallbacks: GridSlotContentCallbacks,
    collectionsSlotBookingCallbacks: SlotBookingCallbacks,
    onColumnScrollingChanged: (Boolean) -> Unit,
    deliverySlotsCallbacks: GridSlotContentCallbacks,
    deliverySlotsSlotBookingCallbacks: SlotBookingCallbacks,
) {

    // Error adds a single error item, Loading adds a single loading item, and Success builds the
    // full content. A null resource, or any other type, adds no items.
    when (val resource = state?.deliveryChannel) {
        is Resource.Error<*> -> {
            // The error payload is used as a string resource id for the error title.
            addErrorState(
                messageRes = resource.error as Int,
            )
        }

        Resource.Loading -> addLoadingItem()
        is Resource.Success -> {
            val deliveryChannel = resource.data

            // A successful resource can only come from a non-null state
            state!!.orderItemsState?.let {
                // Added only when orderItemsState is non-null. Expanding or collapsing the items
                // is reported through onOrderItemsExpandClick.
                addOrderItems(
                    orderItemsUiModel = it,
                    onExpandClick = onOrderItemsExpandClick,
                )
            }

            // Adds a row only when there are at least two channels. The tabs show which overview
            // is selected and report a new choice to the caller.
            addDeliveryChannelTabs(
                channels = deliveryChannel.channels,
                overview = state.selectedChannel,
                onDeliveryChannelSelected = onDeliveryChannelSelected,
            )

            // Each banner is added only if its state is non-null. The subscription from the loaded
            // channel is what the pass-banner action passes to onDeliveryPassActionClick.
            addAlertBanners(
                deliveryPassBannerState = state.deliveryPassBannerState,
                bookedSlotBannerState = state.bookedSlotInfoBannerState,
                subscription = deliveryChannel.subscription,
                onDeliveryPassActionClick = onDeliveryPassActionClick,
            )

            // In each channel, a selected address shows the slot grid; otherwise the address list
            // is shown. Example: click and collect with collectionSlotViewState null adds the
            // collection address list.
            if (state.selectedChannel?.isClickAndCollect == true) {
                if (collectionSlotViewState?.selectedAddress != null) {
                    addSlots(
                        slotViewState = collectionSlotViewState,
                        slotContentCallbacks = collectionsSlotsCallbacks,
                        slotBookingCallbacks = collectionsSlotBookingCallbacks::onSlotReferenceSelected,
                    )
                } else {
                    // This is the only place where onColumnScrollingChanged is handed on. It lets
                    // the collection address list enable or disable scrolling of the parent
                    // column.
                    addCollectionAddressItems(
                        state = collectionAddressListViewState,
                        columnsCount = columnCount,
                        horizontalSpace = spacing,
                        callback = collectionChannelCallback,
                        parentScrollController = onColumnScrollingChanged,
                    )
                }
            } else {
                if (deliverySlotViewState?.selectedAddress != null) {
                    addSlots(
                        slotViewState = deliverySlotViewState,
                        slotContentCallbacks = deliverySlotsCallbacks,
                        slotBookingCallbacks = deliverySlotsSlotBookingCallbacks::onSlotReferenceSelected,
                    )
                } else {
                    // context.resources is passed through so this non-composable builder can
                    // resolve resources for the delivery list.
                    deliveryAddressListContent(
                        state = deliveryAddressesListViewState,
                        columnsCount = columnCount,
                        horizontalSpace = spacing,
                        resources = context.resources,
                        callback = deliveryChannelCallback,
                    )
                }
            }

            // Both branches require the delivery address list to have loaded successfully and its
            // selection sheet to be hidden, even for click and collect. The selected channel's
            // slot state must also be visible, non-empty and non-error. Example: click and collect
            // with visible but empty collection slots gives false.
            val addBanners = if (state.selectedChannel?.isClickAndCollect == true) {
                deliveryAddressesListViewState?.deliveryLocations?.isSuccess == true &&
                    deliveryAddressesListViewState.showAddressSelection.not() &&
                    collectionSlotViewState?.isContentVisible == true &&
                    collectionSlotViewState.isEmpty.not() &&
                    collectionSlotViewState.isError.not()
            } else {
                deliveryAddressesListViewState?.deliveryLocations?.isSuccess == true &&
                    deliveryAddressesListViewState.showAddressSelection.not() &&
                    deliverySlotViewState?.isContentVisible == true &&
                    deliverySlotViewState.isEmpty.not() &&
                    deliverySlotViewState.isError.not()
            }

            // Always adds the trailing spacer. The banner row is added only if addBanners is true
            // and the state holds at least one banner.
            advertisementBanner(
                horizontalBannerState = state.horizontalBannerState,
                needToShowBanner = addBanners,
                dimenRes = contentPadding,
                horizontalBannerCallbacks = horizontalBannerCallbacks,
            )
        }

        else -> Unit
    }
}

/**
 * Adds the loading indicator as the only list item while the channel resource is loading.
 */
private fun LazyListScope.addLoadingItem() {
    item {
        LoadingScreen()
    }
}

/**
 * The item has start and end content padding and top spacingS0, but no bottom padding. The expand
 * flag is passed straight through to onExpandClick.
 */
private fun LazyListScope.addOrderItems(
    orderItemsUiModel: OrderItemsUiModel,
    onExpandClick: (Boolean) -> Unit,
) {
    item {
        OrderItems(
            Modifier
                .fillMaxSize()
                .padding(
                    start = dimensionResource(id = contentPadding),
                    top = SaltTheme.spacing.spacingS0,
                    end = dimensionResource(id = contentPadding),
                ),
            orderItemsUiModel,
            onExpandClick,
        )
    }
}

// Channel tabs are only shown when there is more than one channel to choose from
@OptIn(ExperimentalFoundationApi::class)
fun LazyListScope.addDeliveryChannelTabs(
    channels: List<DeliveryChannelOverview>?,
    overview: DeliveryChannelOverview?,
    onDeliveryChannelSelected: (DeliveryChannelOverview) -> Unit,
) {
    // A null list or a list of one channel adds nothing. Example: two channels add one sticky tab
    // row.
    if (channels != null && channels.size > 1) {
        // stickyHeader keeps the tab row pinned at the top while the rest of the column scrolls;
        // it needs the ExperimentalFoundationApi opt-in above.
        stickyHeader {
            AddressTabRow(channels, overview, onDeliveryChannelSelected)
        }
    }
}

private fun LazyListScope.advertisementBanner(
    horizontalBannerState: HorizontalBannerState?,
    needToShowBanner: Boolean,
    dimenRes: Int,
    horizontalBannerCallbacks: HorizontalBannerCallbacks,
) {
    // All three conditions must hold: a non-null state, at least one banner, and the caller's
    // flag. The three banner events are forwarded as method references.
    if ((horizontalBannerState != null) && horizontalBannerState.banners.isNotEmpty() && needToShowBanner) {
        item {
            HorizontalBanners(
                Modifier.padding(
                    start = dimensionResource(dimenRes),
                    top = SaltTheme.spacing.spacingS0,
                    end = dimensionResource(dimenRes),
                    bottom = SaltTheme.spacing.spacingO0,
                ),
                horizontalBannerState,
                horizontalBannerCallbacks::onBannerClicked,
                horizontalBannerCallbacks::onBannerShown,
                horizontalBannerCallbacks::onBannerStateChanged,
            )
        }
    }
    // Added whether or not the banner is shown, so the list always ends with 80 dp of empty space.
    item {
        Spacer(Modifier.height(80.dp))
    }
}

/**
 * Each banner is independent, so none, one or both may appear. Only the pass banner gets a leading
 * spacer and a click action, and the two use different text styles.
 */
private fun LazyListScope.addAlertBanners(
    deliveryPassBannerState: AlertBannerState?,
    bookedSlotBannerState: AlertBannerState?,
    subscription: Subscription?,
    onDeliveryPassActionClick: (Subscription) -> Unit,
) {
    if (deliveryPassBannerState != null) {
        item {
            Spacer(modifier = Modifier.height(SaltTheme.spacing.spacingO0))
        }
        item {
            AlertBanner(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = dimensionResource(id = contentPadding),
                        end = dimensionResource(id = contentPadding),
                        bottom = SaltTheme.spacing.spacingQ0,
                    ),
                text = deliveryPassBannerState.message,
                actionTitle = deliveryPassBannerState.actionTitle,
                textStyle = SaltTheme.typography.textStyle7,
                status = deliveryPassBannerState.status,
            ) {
                // A click does nothing when the loaded channel has no subscription.
                subscription?.let(onDeliveryPassActionClick)
            }
        }
    }
    // No click lambda is given, so this banner only displays its message and status.
    if (bookedSlotBannerState != null) {
        item {
            AlertBanner(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = dimensionResource(id = contentPadding),
                        end = dimensionResource(id = contentPadding),
                        bottom = SaltTheme.spacing.spacingQ0,
                    ),
                text = bookedSlotBannerState.message,
                actionTitle = bookedSlotBannerState.actionTitle,
                textStyle = SaltTheme.typography.textStyle4,
                status = bookedSlotBannerState.status,
            )
        }
    }
}

/**
 * The resource id becomes the title of a single full-size empty-or-error item, padded on the
 * start, top and end.
 */
private fun LazyListScope.addErrorState(messageRes: Int) {
    item {
        EmptyOrError(
            title = stringResource(id = messageRes),
            modifier = Modifier
                .fillMaxSize()
                .padding(
                    start = SaltTheme.spacing.spacingS0,
                    top = SaltTheme.spacing.spacingQ0,
                    end = SaltTheme.spacing.spacingS0,
                ),
        )
    }
}
