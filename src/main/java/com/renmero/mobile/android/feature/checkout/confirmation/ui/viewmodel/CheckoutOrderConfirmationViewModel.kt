/*
 * Drives the order confirmation screen for the placed order it is created with. init starts two
 * coroutines, one loading the order details and one loading the screen's advertising banners.
 * Whichever finishes second completes the picture. An order arriving after the banners picks them
 * up in mapState, and banners arriving after the order are applied by refreshBannerState. State,
 * one-off events and summary content go out as LiveData, and notifications through
 * notificationFlow. The other public methods answer screen actions: edit and permission handlers
 * emit events, banner and tracking methods report to analytics, and copyOrderReference writes to
 * the clipboard.
 */
package com.renmero.mobile.android.feature.checkout.confirmation.ui.viewmodel

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.renmero.mobile.android.core.common.datamodel.preference.PreferenceStore
import com.renmero.mobile.android.core.common.domain.usecase.CopyToClipboardUseCase
import com.renmero.mobile.android.core.common.reference.OrderReference
import com.renmero.mobile.android.core.service.analytics.PageId
import com.renmero.mobile.android.core.ui.orderitems.OrderItemUiModel
import com.renmero.mobile.android.core.ui.orderitems.OrderItemsPerGroupUIModel
import com.renmero.mobile.android.core.ui.orderitems.OrderItemsUiModel
import com.renmero.mobile.android.core.ui.salt.legacy.notification.NotificationData
import com.renmero.mobile.android.core.ui.salt.legacy.notification.view.NotificationController
import com.renmero.mobile.android.core.util.DateAndTimePresentationFormatter
import com.renmero.mobile.android.core.util.UriParser
import com.renmero.mobile.android.core.util.archcomponents.AutoClearViewModel
import com.renmero.mobile.android.core.util.archcomponents.Event
import com.renmero.mobile.android.core.util.archcomponents.result.Result
import com.renmero.mobile.android.feature.basket.data.repository.BasketRepository
import com.renmero.mobile.android.feature.checkout.R
import com.renmero.mobile.android.feature.checkout.confirmation.ui.model.CheckoutOrderConfirmationState
import com.renmero.mobile.android.feature.checkout.confirmation.ui.model.ItemsLeftData
import com.renmero.mobile.android.feature.orderdetails.usecase.GetSummaryWidgetContentFromOrderDetailsUseCase
import com.renmero.mobile.android.lib.advertisement.analytics.BannerAnalyticsReporter
import com.renmero.mobile.android.lib.advertisement.domain.model.AdvertisingBanners
import com.renmero.mobile.android.lib.advertisement.domain.model.Banner
import com.renmero.mobile.android.lib.advertisement.domain.model.BannerType
import com.renmero.mobile.android.lib.advertisement.domain.usecase.GetAdvertisingBannersUseCase
import com.renmero.mobile.android.lib.advertisement.ui.banner.horizontal.HorizontalBannerState
import com.renmero.mobile.android.lib.advertisement.ui.mapper.HorizontalBannerUIStateMapper
import com.renmero.mobile.android.lib.advertisement.util.toHorizontalBanners
import com.renmero.mobile.android.lib.checkout.domain.model.CheckoutResult
import com.renmero.mobile.android.lib.order.domain.model.OrderDetails
import com.renmero.mobile.android.lib.order.domain.usecase.GetOrderDetailsUseCase
import com.renmero.mobile.android.lib.summarywidget.model.SummaryWidgetContent
import com.renmero.mobile.android.network.ImageUrlProvider
import com.renmero.mobile.android.service.analytics.PageViewEventReporterHelper
import com.renmero.mobile.android.service.analytics.events.PageAttributesEvent
import com.renmero.mobile.android.service.analytics.events.PageEventMapper
import com.renmero.mobile.android.service.analytics.events.PageViewEvent
import com.renmero.mobile.android.service.analytics.events.performance.PerformanceEvent
import com.renmero.mobile.android.service.analytics.pagevieeventutil.PageViewEventProvider
import com.renmero.mobile.android.service.analytics.AnalyticsManager
import com.renmero.mobile.core.basket.data.BasketManager
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import timber.log.Timber

/**
 * The order confirmation of the order just placed ([checkoutResult]): loads the order from the
 * server (GET v2/orders/{ref}) with its order summary, the items the basket still holds when the
 * order was one of several checkout groups ([checkoutGroupName]), and the screen's banners; and
 * starts editing the order, copies its reference and reports what the customer does.
 */
class CheckoutOrderConfirmationViewModel @AssistedInject constructor(
    @Assisted private val checkoutResult: CheckoutResult.Complete,
    @Assisted private val checkoutGroupName: String?,
    private val getOrderDetails: GetOrderDetailsUseCase,
    private val getSummaryWidgetContent: GetSummaryWidgetContentFromOrderDetailsUseCase,
    private val basketManager: BasketManager,
    private val basketRepository: BasketRepository,
    private val preferences: PreferenceStore,
    private val copyToClipboard: CopyToClipboardUseCase,
    private val notificationController: NotificationController,
    private val getAdvertisingBanners: GetAdvertisingBannersUseCase,
    private val horizontalBannerUIStateMapper: HorizontalBannerUIStateMapper,
    private val bannerAnalyticsReporter: BannerAnalyticsReporter,
    private val pageViewEventReporterHelper: PageViewEventReporterHelper,
    private val analyticsManager: AnalyticsManager,
    private val dateFormatter: DateAndTimePresentationFormatter,
    private val imageUrlProvider: ImageUrlProvider,
    private val uriParser: UriParser,
    private val resources: Resources,
) : AutoClearViewModel() {

    /**
     * Supplies the two values known only at runtime. A null checkoutGroupName skips the items-left
     * lookup and leaves the item group unnamed.
     */
    @AssistedFactory
    interface Factory {
        fun create(checkoutResult: CheckoutResult.Complete, checkoutGroupName: String?): CheckoutOrderConfirmationViewModel
    }

    /**
     * Stays empty until the order loads; refreshBannerState and updateHorizontalBannerState do
     * nothing before then.
     */
    private val _state = MutableLiveData<CheckoutOrderConfirmationState>()
    val state: LiveData<CheckoutOrderConfirmationState> = _state

    private val _events = MutableLiveData<Event<CheckoutOrderConfirmationEvent>>()
    val events: LiveData<Event<CheckoutOrderConfirmationEvent>> = _events

    /**
     * Set right after the state, with the same summary content that the state's summaryContent
     * holds.
     */
    private val _summaryWidgetLiveData = MutableLiveData<SummaryWidgetContent>()
    val summaryWidgetLiveData: LiveData<SummaryWidgetContent> = _summaryWidgetLiveData

    /**
     * Null values from the controller are dropped, so collectors see only notifications to show.
     */
    val notificationFlow: Flow<NotificationData> = notificationController.notificationFlow.filterNotNull()

    /**
     * Comes from the checkout result, so it is the order this screen was created for.
     * onEditOrderRequested and startOrderEdit use their own parameter of the same name instead.
     */
    private val orderReference: OrderReference get() = checkoutResult.orderId

    /**
     * Keeps the last loaded banners so their state can be rebuilt without loading them again; null
     * until loadBanners succeeds.
     */
    private var advertisingBanners: AdvertisingBanners? = null
    /**
     * Set only by markInAppReviewLaunched, and read once in loadOrder. It stops the review prompt
     * only if the screen marks it before the order details arrive.
     */
    private var inAppReviewLaunched = false
    private var notificationsRequestShown = false

    /**
     * Names the page ORDER_CONFIRM whenever trackPageStart creates a page view id.
     */
    private val pageViewEventProvider = object : PageViewEventProvider {
        override fun getPageViewEvent(): PageViewEvent = PageViewEvent(PageId.ORDER_CONFIRM)
    }

    /**
     * Both loads start at creation in this order, but they run side by side, so the order they
     * finish in is not fixed.
     */
    init {
        loadOrder()
        loadBanners()
    }

    private fun loadOrder() {
        viewModelScope.launch {
            when (val result = getOrderDetails.execute(orderReference)) {
                is Result.Success -> {
                    // The summary is computed once and used both in the state and in
                    // summaryWidgetLiveData.
                    val summary = getSummaryWidgetContent(result.value)
                    // itemsLeft suspends for a basket request, so the state is published only
                    // after that request ends too.
                    _state.value = mapState(result.value, summary, itemsLeft())
                    _summaryWidgetLiveData.value = summary
                    // A new order (not the change of one) asks once for a review of the app.
                    if (!checkoutResult.isEditingOrder && !inAppReviewLaunched) {
                        _events.value = Event(CheckoutOrderConfirmationEvent.ShowInAppReview)
                    }
                }
                is Result.Failure -> {
                    // No state is posted on failure; the screen gets only the error notification.
                    Timber.e(result.error, "Order %s placed, but its details did not load", orderReference)
                    notificationController.showNotification(
                        NotificationData.Status.ERROR,
                        resources.getString(R.string.order_confirmation_load_error),
                    )
                }
            }
        }
    }

    private fun mapState(
        order: OrderDetails,
        summary: SummaryWidgetContent,
        itemsLeft: ItemsLeftData?,
    ): CheckoutOrderConfirmationState {
        // Editability decides three fields: the header text, the not-editable alert and the edit
        // button.
        val editable = order.placedOrder.isEditable
        val cutoff = order.placedOrder.deliverySlot?.cutoffDate
        // Counts units, not lines: quantities 2 and 3 make 5, which picks the plural form and is
        // also its number.
        val itemCount = order.items.sumOf { it.quantity }
        // Example: an editable order with a cutoff gets a formatted header, no alert and the edit
        // button. An editable one without a slot or cutoff gets no header but still the button. A
        // non-editable one gets the alert and neither. All items go into one group named by
        // checkoutGroupName. Banners already in the state are kept; otherwise they are built from
        // advertisingBanners if those have loaded.
        return CheckoutOrderConfirmationState(
            orderReference = order.placedOrder.id,
            summaryWidgetContent = summary,
            headerText = cutoff?.takeIf { editable }?.let(::formatCutoff),
            orderNotEditableAlert = if (editable) null else resources.getString(R.string.order_confirmation_not_editable),
            orderItems = OrderItemsUiModel(
                title = resources.getQuantityString(R.plurals.order_confirmation_items, itemCount, itemCount),
                itemsPerGroup = listOf(
                    OrderItemsPerGroupUIModel(
                        groupName = checkoutGroupName.orEmpty(),
                        items = order.items.map { line ->
                            OrderItemUiModel(
                                title = line.product.description,
                                quantity = line.quantity,
                                imageUrl = line.product.imageIds.firstOrNull()
                                    ?.let { imageUrlProvider.getReferenceImageUrl(it, ITEM_IMAGE_SIZE) }
                                    .orEmpty(),
                            )
                        },
                    ),
                ),
            ),
            showEditOrderButton = editable,
            showOrderReference = true,
            horizontalBannerState = _state.value?.horizontalBannerState ?: horizontalBannerState(),
            itemsLeft = itemsLeft,
        )
    }

    /**
     * Formats the cutoff with the formatter's FUTURE_SHORT date and RELATIVE display, in the
     * device's time zone.
     */
    private fun formatCutoff(cutoff: DateTime): String = dateFormatter.formatDateTime(
        cutoff,
        DateAndTimePresentationFormatter.DateFormat.FUTURE_SHORT,
        DateAndTimePresentationFormatter.HumanDisplay.RELATIVE,
        DateAndTimePresentationFormatter.UseTimezone.DEVICE,
    )

    /**
     * Only an order placed from one checkout group of the basket leaves items behind in it.
     */
    private suspend fun itemsLeft(): ItemsLeftData? {
        // Without a group name, no basket request is made and no count is shown.
        if (checkoutGroupName == null) return null
        // the basket as the server holds it now (the basket manager's may still be reloading)
        val count = (basketRepository.getBasket() as? Result.Success)?.value?.items?.sumOf { it.quantity } ?: 0
        // Sums the quantities of the basket fetched from the repository. A failed fetch counts as
        // 0, and 0 gives null. Example: quantities 60 and 50 make 110, giving ItemsLeftData(110,
        // 99).
        return if (count > 0) ItemsLeftData(count, ITEMS_LEFT_THRESHOLD) else null
    }

    private fun loadBanners() {
        viewModelScope.launch {
            // A failure is only logged at debug level; advertisingBanners stays null and no
            // banners are built.
            when (val result = getAdvertisingBanners(BannerType.OrderConfirmation)) {
                is Result.Success -> {
                    advertisingBanners = result.value
                    // If the order has not loaded yet this does nothing, and mapState picks the
                    // banners up later.
                    refreshBannerState()
                }
                is Result.Failure -> Timber.d(result.error)
            }
        }
    }

    /**
     * Null until banners load. The mapper gets the banner state currently shown (null before the
     * first state), the loaded banners, their randomize flag and this screen's location.
     */
    private fun horizontalBannerState(): HorizontalBannerState? = advertisingBanners?.let {
        horizontalBannerUIStateMapper.buildState(
            _state.value?.horizontalBannerState,
            it.banners.toHorizontalBanners(),
            it.randomize,
            BannerType.OrderConfirmation.location,
        )
    }

    /** Builds the banners again from those loaded, e.g. when the screen shows again. */
    fun refreshBannerState() {
        val current = _state.value ?: return
        _state.value = current.copy(horizontalBannerState = horizontalBannerState())
    }

    /**
     * Swaps in a banner state built by the screen; it is ignored until the order has loaded.
     */
    fun updateHorizontalBannerState(horizontalBannerState: HorizontalBannerState) {
        val current = _state.value ?: return
        _state.value = current.copy(horizontalBannerState = horizontalBannerState)
    }

    /**
     * Calls reportImpression with the current page view id and this screen's banner location; no
     * event is emitted.
     */
    fun onAdBannerClicked(banner: Banner, bannerImageUrl: String?, bannerIndex: Int?) {
        bannerAnalyticsReporter.reportImpression(
            pageViewEventReporterHelper.getPageViewId(),
            banner,
            bannerImageUrl,
            BannerType.OrderConfirmation.location,
            bannerIndex,
        )
    }

    /** Reports the tap on a banner and opens its link; a banner without a link does nothing. */
    fun trackBannerClick(banner: Banner, bannerImageUrl: String?, bannerIndex: Int?) {
        val link = banner.deepLink ?: return
        // The id returned by reportClick travels with the link event as its uuid, with the
        // banner's name as its title. uriParser turns the deep link into the Uri the event
        // carries.
        val eventId = bannerAnalyticsReporter.reportClick(
            pageViewEventReporterHelper.getPageViewId(),
            banner,
            bannerImageUrl,
            BannerType.OrderConfirmation.location,
            bannerIndex,
        )
        _events.value = Event(CheckoutOrderConfirmationEvent.LaunchAdBannerDeepLink(uriParser(link), banner.name, eventId))
    }

    /** Asks first, unless the customer chose not to be asked again. */
    fun onEditOrderRequested(orderReference: OrderReference) {
        // The preference is read on each request, so a change takes effect on the next tap.
        if (preferences.shouldShowEditOrderDialog) {
            _events.value = Event(CheckoutOrderConfirmationEvent.ShowOrderEditDialog)
        } else {
            // Skips the dialog and starts the edit at once with the reference passed in.
            startOrderEdit(orderReference)
        }
    }

    fun onEditOrderDialogContinue() {
        // Starts nothing itself; it only relays the dialog choice as an event.
        _events.value = Event(CheckoutOrderConfirmationEvent.ContinueEditOrderDialog)
    }

    /** Puts the order back into the basket (POST v1/orders/{ref}/edit). */
    fun startOrderEdit(orderReference: OrderReference) {
        // Emitted before the request, so the spinner shows while the request runs.
        _events.value = Event(CheckoutOrderConfirmationEvent.RequestOrderEdit)
        viewModelScope.launch {
            // The result's value is unused; only success or failure picks the event that follows.
            when (basketManager.startOrderEdit(orderReference)) {
                is Result.Success -> _events.value = Event(CheckoutOrderConfirmationEvent.StartOrderEdit)
                is Result.Failure -> _events.value = Event(CheckoutOrderConfirmationEvent.OrderEditError)
            }
        }
    }

    /** Notifications turned off are offered once on this screen. */
    fun onNotificationsPermissionResult(granted: Boolean) {
        // Example: a first denial sets the flag and emits the request. A second denial, or any
        // grant, emits nothing.
        if (!granted && !notificationsRequestShown) {
            notificationsRequestShown = true
            _events.value = Event(CheckoutOrderConfirmationEvent.ShowNotificationsPermissionRequest)
        }
    }

    fun markInAppReviewLaunched() {
        inAppReviewLaunched = true
    }

    fun copyOrderReference(orderRefText: String) {
        // The copy happens at once, and the success notification is shown from a coroutine.
        copyToClipboard.execute(ORDER_REFERENCE_LABEL, orderRefText)
        viewModelScope.launch {
            notificationController.showNotification(
                NotificationData.Status.SUCCESS,
                resources.getString(R.string.order_confirmation_reference_copied),
            )
        }
    }

    fun dismissNotification() {
        notificationController.dismissNotification()
    }

    /** A new page view of the confirmation, e.g. once the review sheet is gone. */
    fun trackPageStart() {
        // Each call creates a new page view id through pageViewEventProvider. The reports below
        // take their page view id from the same helper.
        pageViewEventReporterHelper.createPageViewId(pageViewEventProvider)
    }

    fun trackOrderIdAttribute() {
        // reportEvent supplies the page view id as it. The attribute sends the reference's id as a
        // one-element list.
        pageViewEventReporterHelper.reportEvent {
            PageAttributesEvent(
                pageViewId = it,
                attributes = listOf(
                    PageAttributesEvent.Attribute(PageAttributesEvent.Attribute.Type.ORDER_ID, listOf(orderReference.id)),
                ),
            )
        }
    }

    fun trackOrderSummaryToggle(expanded: Boolean) {
        pageViewEventReporterHelper.reportEvent {
            if (expanded) PageEventMapper.trackSummaryExpanded(it) else PageEventMapper.trackSummaryCollapsed(it)
        }
    }

    /** The summary sheet at the bottom was opened. */
    fun trackPageError() = trackOrderSummaryToggle(expanded = true)

    /** The summary sheet at the bottom was closed. */
    fun trackPageEnd() = trackOrderSummaryToggle(expanded = false)

    /** Placing the order ends when its confirmation shows. */
    fun reportPlaceOrderPerformance() {
        // Records the STOP point of the PlaceOrder performance measure, stamped with the current
        // time and page view id.
        analyticsManager.recordEvent(
            PerformanceEvent(
                pageViewId = pageViewEventReporterHelper.getPageViewId(),
                timestamp = DateTime.now(),
                type = PerformanceEvent.Type.PlaceOrder,
                trigger = PerformanceEvent.Trigger.STOP,
            ),
        )
    }

    private companion object {
        /**
         * ITEM_IMAGE_SIZE is passed to the image URL provider for each item picture.
         * ITEMS_LEFT_THRESHOLD goes into ItemsLeftData, where counts above 99 show as "99+".
         * ORDER_REFERENCE_LABEL labels the clipboard entry.
         */
        const val ITEM_IMAGE_SIZE = 200
        const val ITEMS_LEFT_THRESHOLD = 99
        const val ORDER_REFERENCE_LABEL = "Order reference"
    }
}
