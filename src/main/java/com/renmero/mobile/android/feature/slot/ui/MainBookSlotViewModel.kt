/*
 * Drives the screen where the shopper chooses between collection and home delivery before booking
 * a slot. Construction calls clearSubscription and then launches four independent loads on the IO
 * dispatcher: booked-slot text, delivery channels, order items and advertising banners. Each load
 * writes its own fields into one BookSlotViewState held in a MutableStateFlow. One-off outcomes go
 * to a LiveData of Event wrappers, and analytics calls go through pageViewEventReporterHelper. The
 * channel list cached by loadDeliveryChannel is the only source selectChannelType searches, so
 * selecting by type does nothing until that load has succeeded.
 */
package com.renmero.mobile.android.feature.slot.ui

import android.content.res.Resources
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.renmero.mobile.android.core.common.reference.DeliveryReference
import com.renmero.mobile.android.core.common.ui.subscription.Subscription
import com.renmero.mobile.android.core.featureflags.FeatureFlag
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase
import com.renmero.mobile.android.core.performance.FirebasePerformanceMeter
import com.renmero.mobile.android.core.service.analytics.PageId
import com.renmero.mobile.android.core.ui.salt.legacy.AlertBannerState
import com.renmero.mobile.android.core.ui.salt.legacy.notification.NotificationData
import com.renmero.mobile.android.core.ui.salt.legacy.notification.view.NotificationController
import com.renmero.mobile.android.core.util.UriParser
import com.renmero.mobile.android.core.util.archcomponents.AutoClearViewModel
import com.renmero.mobile.android.core.util.archcomponents.Event
import com.renmero.mobile.android.core.util.archcomponents.Resource
import com.renmero.mobile.android.core.util.archcomponents.result.Result
import com.renmero.mobile.android.core.util.coroutines.AppCoroutinesDispatchers
import com.renmero.mobile.android.feature.slot.R
import com.renmero.mobile.android.feature.slot.domain.SetRegionChangeFromUserUseCase
import com.renmero.mobile.android.feature.slot.domain.model.ChannelType
import com.renmero.mobile.android.lib.address.domain.SetCustomerDeliveryPropositionUseCase
import com.renmero.mobile.android.lib.advertisement.HorizontalBannerCallbacks
import com.renmero.mobile.android.lib.advertisement.analytics.BannerAnalyticsReporter
import com.renmero.mobile.android.lib.advertisement.domain.model.Banner
import com.renmero.mobile.android.lib.advertisement.domain.model.BannerLocation
import com.renmero.mobile.android.lib.advertisement.domain.model.BannerType
import com.renmero.mobile.android.lib.advertisement.domain.usecase.GetAdvertisingBannersUseCase
import com.renmero.mobile.android.lib.advertisement.ui.banner.horizontal.HorizontalBannerState
import com.renmero.mobile.android.lib.advertisement.ui.mapper.HorizontalBannerUIStateMapper
import com.renmero.mobile.android.lib.advertisement.util.toHorizontalBanners
import com.renmero.mobile.android.lib.basket.domain.usecase.GetOrderItemsUseCase
import com.renmero.mobile.android.lib.order.analytics.OrderItemsAnalyticsMapper
import com.renmero.mobile.android.lib.order.ui.mapper.OrderItemsPresentationMapper
import com.renmero.mobile.android.lib.slot.analytics.AddressPageEventMapper
import com.renmero.mobile.android.lib.slot.deliverychannel.model.DeliveryChannel
import com.renmero.mobile.android.lib.slot.deliverychannel.usecase.GetDeliveryChannelUseCase
import com.renmero.mobile.android.lib.subscription.analytics.SubscriptionEventMapper
import com.renmero.mobile.android.lib.subscription.domain.ClearSubscriptionUseCase
import com.renmero.mobile.android.lib.subscription.util.toAlertBannerState
import com.renmero.mobile.android.service.analytics.AnalyticsManager
import com.renmero.mobile.android.service.analytics.PageViewEventReporterHelper
import com.renmero.mobile.android.service.analytics.getPageViewIdStreamByPageId
import com.renmero.mobile.android.service.analytics.events.PageAttributesEvent
import com.renmero.mobile.core.basket.data.BasketManager
import com.renmero.mobile.core.basket.domain.model.DeliveryChannelOverview
import com.renmero.mobile.core.basket.domain.model.ShippingGroupData
import com.renmero.mobile.core.basket.domain.usecase.GetBookedSlotInfoTextUseCase
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import java.util.UUID
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * shippingGroup is passed in through Factory rather than taken from the graph. A null group means
 * the basket-level booked slot is used for the slot text, and the order items mapper gets an empty
 * group name.
 */
class MainBookSlotViewModel @AssistedInject constructor(
    clearSubscription: ClearSubscriptionUseCase,
    private val getBookedSlotInfoText: GetBookedSlotInfoTextUseCase,
    private val getDeliveryChannel: GetDeliveryChannelUseCase,
    private val getSlotBookingBanners: GetAdvertisingBannersUseCase,
    private val uriParser: UriParser,
    private val dispatchers: AppCoroutinesDispatchers,
    private val firebasePerformanceMeter: FirebasePerformanceMeter,
    private val pageViewEventReporterHelper: PageViewEventReporterHelper,
    private val basketManager: BasketManager,
    private val isFeatureEnabled: IsFeatureEnabledUseCase,
    private val resources: Resources,
    private val getOrderItems: GetOrderItemsUseCase,
    private val orderItemsPresentationMapper: OrderItemsPresentationMapper,
    private val setCustomerDeliveryProposition: SetCustomerDeliveryPropositionUseCase,
    private val addressPageEventMapper: AddressPageEventMapper,
    private val setRegionChangeFromUser: SetRegionChangeFromUserUseCase,
    @Assisted val shippingGroup: ShippingGroupData?,
    private val orderItemsAnalyticsMapper: OrderItemsAnalyticsMapper,
    private val bannerAnalyticsReporter: BannerAnalyticsReporter,
    private val analyticsManager: AnalyticsManager,
    private val horizontalBannerUIStateMapper: HorizontalBannerUIStateMapper,
) : AutoClearViewModel(),
    HorizontalBannerCallbacks {

    /**
     * Dagger supplies every other constructor argument, so callers build the view model only
     * through create, passing the group or null.
     */
    @AssistedFactory
    interface Factory {
        fun create(shippingGroup: ShippingGroupData?): MainBookSlotViewModel
    }

    /**
     * Holds the last successful channel load. It stays null if the load fails or throws, and
     * selectChannelType then finds no overview.
     */
    private var deliveryChannel: DeliveryChannel? = null
    /**
     * The state starts with Resource.Loading. Every writer uses update with copy, so concurrent
     * loads replace only the fields they set, and a later write never reverts an earlier one.
     */
    private val viewStateFlow: MutableStateFlow<BookSlotViewState> =
        MutableStateFlow(BookSlotViewState(Resource.Loading))

    val viewState: StateFlow<BookSlotViewState> = viewStateFlow.asStateFlow()

    /**
     * Channel selection, channels loaded, return to basket and banner deep links are posted here.
     * Setting value must happen on the main thread.
     */
    private val eventsLiveData: MutableLiveData<Event<BookSlotEvent>> = MutableLiveData()
    val events: LiveData<Event<BookSlotEvent>> = eventsLiveData

    private val notificationController = NotificationController()
    val notifications = notificationController.notificationState

    /**
     * Tied to viewModelScope for the delivery-type-selection page. The banner callbacks read its
     * current value and drop the event while it is still null.
     */
    private val pageViewIdFlow =
        pageViewEventReporterHelper.getPageViewIdStreamByPageId(viewModelScope, PageId.DELIVERY_TYPE_SELECTION)

    /**
     * All four loads are launched concurrently, so their results can update the view state in any
     * order; each updates it atomically, so that none undoes another's.
     */
    init {
        // Runs synchronously during construction, before any of the loads is launched.
        clearSubscription()
        loadBookedSlotText()
        loadDeliveryChannel()
        loadOrderItems()
        loadSlotBookingBanners()
    }

    /**
     * An empty item list and a failure both leave orderItemsState as it was, so the order items
     * component gets a state only when at least one item is returned.
     */
    private fun loadOrderItems() {
        viewModelScope.launch(dispatchers.io) {
            when (val result = getOrderItems(shippingGroup)) {
                is Result.Success -> {
                    val items = result.data
                    if (items.isEmpty()) {
                        return@launch
                    }
                    val orderItemsComponentState = orderItemsPresentationMapper.map(
                        shippingGroup?.shippingGroupName ?: "",
                        items,
                    )

                    viewStateFlow.update { it.copy(orderItemsState = orderItemsComponentState) }
                }
                is Result.Failure -> Unit
            }
        }
    }

    /**
     * The flag is sent as its string form, e.g. true becomes "true", as the single value of the
     * IN_CHECKOUT_WALK page attribute.
     */
    private fun reportCheckoutWalk(checkingOut: Boolean) {
        val pageAttribute = PageAttributesEvent.Attribute(
            type = PageAttributesEvent.Attribute.Type.IN_CHECKOUT_WALK,
            values = listOf(checkingOut.toString()),
        )
        pageViewEventReporterHelper.reportEvent { pageViewId -> PageAttributesEvent(pageViewId, listOf(pageAttribute)) }
    }

    /**
     * The flag is evaluated on every read, so it reflects the current value rather than the one at
     * construction.
     */
    val isCheckoutWalkEnabled: Boolean
        get() = isFeatureEnabled(FeatureFlag.CHECKOUT_WALK)

    /**
     * A null overview emits nothing. A click-and-collect overview emits CollectionChannelSelected
     * and any other overview emits DeliveryChannelSelected. selectOverview calls this after
     * updating selectedChannel, so observers reacting to the event already see the new selection
     * in the state.
     */
    @VisibleForTesting
    internal fun emitChannelSelected(selectedChannel: DeliveryChannelOverview?) {
        selectedChannel?.let { channel ->
            if (channel.isClickAndCollect) {
                eventsLiveData.value = Event(BookSlotEvent.CollectionChannelSelected)
            } else {
                eventsLiveData.value = Event(BookSlotEvent.DeliveryChannelSelected)
            }
        }
    }

    /**
     * Also rerun from onCheckingOutChanged. Each call launches a new coroutine without cancelling
     * earlier ones, so two runs can finish in either order, and the last to finish sets the
     * banner.
     */
    @VisibleForTesting
    internal fun loadBookedSlotText() {
        viewModelScope.launch(dispatchers.io) {
            try {
                // When no shipping group is given, the text comes from the basket's own booked slot.
                // Otherwise the group's booked slot is used, and a group with no booked slot leaves
                // the banner unchanged.
                if (shippingGroup == null) {
                    updateBookedSlotInfoBanner(
                        viewState = viewStateFlow,
                        bookedSlotInfoTextModel = getBookedSlotInfoText(),
                    )
                } else {
                    shippingGroup.fulfillment?.let {
                        updateBookedSlotInfoBanner(
                            viewState = viewStateFlow,
                            bookedSlotInfoTextModel = getBookedSlotInfoText.getBookedSlotInfoText(it),
                        )
                    }
                }
            } catch (ce: CancellationException) {
                throw ce
            } catch (ex: Throwable) {
                // Other failures are only logged, and the booked-slot banner keeps its previous
                // state.
                Timber.e(ex.message)
            }
        }
    }

    /**
     * On success, the channel list is cached for selectChannelType. The alert banner is derived
     * from its subscription, and the first overview in the list's original order is preselected.
     */
    @VisibleForTesting
    internal fun loadDeliveryChannel() {
        viewModelScope.launch(dispatchers.io) {
            try {
                when (val result = getDeliveryChannel()) {
                    is Result.Success -> {
                        val channel = result.data.also { deliveryChannel = it }
                        val overview = channel.channels.firstOrNull()
                        viewStateFlow.update {
                            it.copy(
                                deliveryChannel = Resource.Success(channel),
                                deliveryPassBannerState = createAlertBannerState(channel),
                                selectedChannel = overview,
                            )
                        }
                        // LiveData.value may only be set on the main thread, while this coroutine
                        // runs on IO.
                        withContext(dispatchers.main) {
                            // Collection channels are listed first
                            eventsLiveData.value = Event(BookSlotEvent.ChannelsLoaded(channel.channels.sortedByDescending { it.isClickAndCollect }))
                        }
                    }
                    is Result.Failure -> {
                        // The cached deliveryChannel is not cleared here, so a value cached by an
                        // earlier call stays selectable.
                        viewStateFlow.update { it.copy(deliveryChannel = Resource.Error(R.string.slot_delivery_channel_error)) }
                    }
                }
            } catch (ce: CancellationException) {
                // Rethrown for the same reason as in loadBookedSlotText. Any other throwable
                // before the update leaves the delivery channel resource unchanged.
                throw ce
            } catch (ex: Throwable) {
                // no op
            }
        }
    }

    /**
     * The mapper receives the banner state read inside the same atomic update, including anything
     * onBannerStateChanged stored, together with the randomize flag from the response. A failure
     * is only logged.
     */
    private fun loadSlotBookingBanners() {
        viewModelScope.launch(dispatchers.io) {
            when (val result = getSlotBookingBanners(BannerType.SlotBookingPage)) {
                is Result.Success -> {
                    val banners = result.data
                    viewStateFlow.update {
                        it.copy(
                            horizontalBannerState = horizontalBannerUIStateMapper.buildState(
                                previousState = it.horizontalBannerState,
                                banners = banners.banners.toHorizontalBanners(),
                                isRandomized = banners.randomize,
                                bannerLocation = BannerLocation.SLOT_BOOKING,
                            ),
                        )
                    }
                }
                is Result.Failure -> Timber.e(result.error.message)
            }
        }
    }

    /**
     * Searches the cached list in its original, unsorted order and takes the first overview of the
     * requested kind. Nothing happens if channels are not loaded yet or no overview of that kind
     * exists.
     */
    fun selectChannelType(channelType: ChannelType) {
        val deliveryChannelOverview =
            when (channelType) {
                ChannelType.CollectionDelivery -> {
                    deliveryChannel?.channels?.firstOrNull { it.isClickAndCollect }
                }
                ChannelType.HomeDelivery -> {
                    deliveryChannel?.channels?.firstOrNull { !it.isClickAndCollect }
                }
            }
        deliveryChannelOverview?.let { selectOverview(it) }
    }

    /**
     * The state is updated before the event is emitted, so an observer of the event that reads
     * viewState sees the new selection.
     */
    fun selectOverview(deliveryChannelOverview: DeliveryChannelOverview) {
        viewStateFlow.update { it.copy(selectedChannel = deliveryChannelOverview) }
        emitChannelSelected(deliveryChannelOverview)
    }

    /**
     * Reloads the booked-slot text before reporting the new checkout-walk flag for the current
     * page view.
     */
    fun onCheckingOutChanged(checkingOut: Boolean) {
        loadBookedSlotText()
        reportCheckoutWalk(checkingOut)
    }

    /**
     * viewModelScope runs on the main dispatcher, so the event is set directly. A null reference
     * skips the proposition step. A proposition failure is only logged, and the region change and
     * ReturnToBasket still follow.
     */
    fun onReturnToBasketClicked(deliveryReference: DeliveryReference?) {
        viewModelScope.launch {
            deliveryReference?.let {
                val setCustomerDeliveryResult = setCustomerDeliveryProposition(it)
                if (setCustomerDeliveryResult is Result.Failure) {
                    Timber.e("Error when setting customer proposition: ${setCustomerDeliveryResult.error}")
                }
            }
            setRegionChangeFromUser()
            eventsLiveData.value = Event(BookSlotEvent.ReturnToBasket)
        }
    }

    /**
     * Returns whatever analyticsManager.recordEvent returns for the checkout order button event.
     * It returns null, without recording anything, when there is no page view id or the basket has
     * no order reference.
     */
    fun getAnalyticsPageViewId(): UUID? = pageViewEventReporterHelper.getPageViewId()?.let { pageViewId ->
        basketManager.basket?.orderReference?.let { deliveryReference ->
            val event = addressPageEventMapper.checkoutOrderButtonEvent(
                pageViewId = pageViewId,
                orderReference = deliveryReference,
            )
            analyticsManager.recordEvent(event)
        }
    }

    /**
     * The subscription is mapped only inside the lambda, once the helper supplies the page view
     * id.
     */
    fun reportSubscriptionEvent(subscription: Subscription) {
        pageViewEventReporterHelper.reportEvent { pageViewId ->
            SubscriptionEventMapper.map(
                pageViewId,
                subscription,
            )
        }
    }

    /**
     * Reports whether the order items group was expanded or collapsed, mapped with the page view
     * id the helper supplies.
     */
    fun trackExpanded(expanded: Boolean) {
        pageViewEventReporterHelper.reportEvent { pageViewId ->
            orderItemsAnalyticsMapper.mapGroupExpandedEvent(
                pageViewId,
                expanded,
            )
        }
    }

    /**
     * An impression arriving before the page view id is known is dropped.
     */
    override fun onBannerShown(banner: Banner, bannerImageUrl: String?, bannerIndex: Int?) {
        val pageViewId = pageViewIdFlow.value ?: return
        bannerAnalyticsReporter.reportBannerEvent(
            pageViewId = pageViewId,
            banner = banner,
            bannerImageUrl = bannerImageUrl,
            bannerLocation = BannerLocation.SLOT_BOOKING,
            bannerIndex = bannerIndex,
        )
    }

    /**
     * The click is reported to the analytics reporter before the deep link is checked, so a banner
     * without a deep link is still reported. Only a non-null deepLink is parsed and posted,
     * together with the current page view id and the banner id.
     */
    override fun onBannerClicked(banner: Banner, bannerImageUrl: String?, bannerIndex: Int?) {
        val pageViewId = pageViewIdFlow.value ?: return
        bannerAnalyticsReporter.createBannerEventId(
            pageViewId = pageViewId,
            banner = banner,
            bannerImageUrl = bannerImageUrl,
            bannerLocation = BannerLocation.SLOT_BOOKING,
            bannerIndex = bannerIndex,
        )
        val deepLink = banner.deepLink
        if (deepLink != null) {
            val uri = uriParser(deepLink)
            eventsLiveData.value = BookSlotEvent.LaunchAdBannerDeepLink(uri, pageViewIdFlow.value, banner.id).let { Event(it) }
        }
    }

    override fun onBannerStateChanged(horizontalBannerState: HorizontalBannerState) {
        // Stores the state the banner UI reports, so a later buildState call in
        // loadSlotBookingBanners receives it as previousState.
        viewStateFlow.update { it.copy(horizontalBannerState = horizontalBannerState) }
    }

    internal fun clearBannerAnalytics() {
        // Resets the reporter that onBannerShown and onBannerClicked report through.
        bannerAnalyticsReporter.reset()
    }

    fun emitErrorNotification(message: String) {
        // Launched in viewModelScope, so the notification is not shown if the view model has
        // already been cleared.
        viewModelScope.launch {
            notificationController.showNotification(
                NotificationData.Status.ERROR,
                message,
            )
        }
    }

    fun reportSlotBookingPerformance() {
        // Stops the trace identified by this name and tags it with EndScreen set to SlotChannel.
        firebasePerformanceMeter.stopTrace(
            name = "goToSlotBookingFromBasketPerformance",
            attributes = mapOf("EndScreen" to "SlotChannel"),
        )
    }

    /**
     * Returns null when there is no channel or the channel has no subscription. Otherwise the
     * subscription is converted using the injected resources.
     */
    @VisibleForTesting
    internal fun createAlertBannerState(deliveryChannel: DeliveryChannel?): AlertBannerState? {
        val deliveryPass = deliveryChannel?.subscription ?: return null
        return deliveryPass.toAlertBannerState(resources)
    }
}
