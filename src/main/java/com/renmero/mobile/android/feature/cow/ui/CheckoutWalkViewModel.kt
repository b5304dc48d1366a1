/*
 * Runs the checkout walk screen: it loads a multi-page walk into stateData and then layers basket
 * restrictions, product UI configs and regular, list and favorite updates on top of whatever walk
 * state is current. Basket emissions from BasketManager feed the summary widget and, when the
 * basket split flag is on, are replaced by a checkout summary request whose result also fills the
 * toolbar's current group basket. Product update observers start only after a successful load, so
 * updates arriving earlier find no walk and are dropped. Analytics share one pageViewId, set by
 * trackPageView and read by page attribute tracking and basket edits.
 */
package com.renmero.mobile.android.feature.cow.ui

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.core.common.domain.model.analytics.AnalyticsProductListData
import com.renmero.mobile.android.core.common.domain.model.favorites.FavoriteUpdateEvent
import com.renmero.mobile.android.core.common.domain.model.regulars.RegularUpdateEvent
import com.renmero.mobile.android.core.common.domain.model.shoppinglists.ListUpdateEvent
import com.renmero.mobile.android.core.common.reference.PromotionReference
import com.renmero.mobile.android.core.common.reference.RetailerPromotionReference
import com.renmero.mobile.android.core.featureflags.FeatureFlag
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase
import com.renmero.mobile.android.core.service.analytics.AddRemoveProductActionType
import com.renmero.mobile.android.core.service.analytics.PageId
import com.renmero.mobile.android.core.ui.salt.legacy.notification.NotificationData
import com.renmero.mobile.android.core.ui.salt.legacy.notification.view.NotificationController
import com.renmero.mobile.android.core.ui.salt.legacy.notification.view.NotificationObservable
import com.renmero.mobile.android.core.util.BookedSlot
import com.renmero.mobile.android.core.util.archcomponents.AutoClearViewModel
import com.renmero.mobile.android.core.util.archcomponents.Event
import com.renmero.mobile.android.core.util.archcomponents.result.Result
import com.renmero.mobile.android.core.util.rx.AppSchedulers
import com.renmero.mobile.android.feature.cow.domain.usecase.GetCheckoutWalkUseCase
import com.renmero.mobile.android.lib.basket.domain.usecase.ObserveBasketQuantityUseCase
import com.renmero.mobile.android.lib.checkout.analytics.events.CheckoutWalkEvent
import com.renmero.mobile.android.lib.checkout.analytics.events.CheckoutWalkEventOld
import com.renmero.mobile.android.lib.checkout.model.data.network.CheckoutGroupNotSetException
import com.renmero.mobile.android.lib.cow.domain.model.CheckoutWalk
import com.renmero.mobile.android.lib.cow.domain.usecase.GetCheckoutSummaryUseCase
import com.renmero.mobile.android.lib.cow.ui.model.CheckoutWalkUI
import com.renmero.mobile.android.lib.cow.ui.model.mapProducts
import com.renmero.mobile.android.lib.product.domain.model.ProductUIConfigs
import com.renmero.mobile.android.lib.product.dynamic.DynamicProductUpdateCallbacks
import com.renmero.mobile.android.lib.product.dynamic.DynamicProductUpdateObserver
import com.renmero.mobile.android.lib.product.ui.ProductImpressionReporter
import com.renmero.mobile.android.lib.product.ui.ProductNotifications
import com.renmero.mobile.android.lib.product.ui.config.ProductUIConfigsObserver
import com.renmero.mobile.android.lib.product.ui.config.ProductUIConfigsObserverDelegate
import com.renmero.mobile.android.lib.product.ui.model.applyFavoriteUpdate
import com.renmero.mobile.android.lib.product.ui.model.applyListUpdate
import com.renmero.mobile.android.lib.product.ui.model.applyRegularUpdate
import com.renmero.mobile.android.lib.slot.mapper.BookedSlotPresentationMapper
import com.renmero.mobile.android.lib.summarywidget.model.SummaryWidgetContent
import com.renmero.mobile.android.lib.summarywidget.usecase.GetSummaryWidgetContentFromBasketUseCase
import com.renmero.mobile.android.service.analytics.AnalyticsManager
import com.renmero.mobile.android.service.analytics.events.PageAttributesEvent
import com.renmero.mobile.android.service.analytics.events.PageViewEvent
import com.renmero.mobile.android.service.analytics.events.SelectItemPromotionClickEvent
import com.renmero.mobile.core.basket.data.BasketManager
import com.renmero.mobile.core.basket.domain.model.AddedByFunction
import com.renmero.mobile.core.basket.domain.model.BasketState
import com.renmero.mobile.core.basket.domain.model.ToolbarBasketConfig
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import kotlinx.coroutines.launch
import java.util.UUID
import timber.log.Timber

/**
 * Notification display, product notifications and impression reporting are delegated to the
 * injected objects, so those interface members act on the delegates' state rather than on this
 * class; only bookedSlot comes from the Factory, the rest are injected.
 */
internal class CheckoutWalkViewModel @AssistedInject constructor(
    @Assisted
    bookedSlot: BookedSlot?,
    private val analyticsManager: AnalyticsManager,
    private val getCheckoutWalk: GetCheckoutWalkUseCase,
    private val getCheckoutSummary: GetCheckoutSummaryUseCase,
    private val basketManager: BasketManager,
    private val getSummaryWidgetContentFromBasket: GetSummaryWidgetContentFromBasketUseCase,
    private val schedulers: AppSchedulers,
    private val bookedSlotPresentationMapper: BookedSlotPresentationMapper,
    private val isFeatureEnabled: IsFeatureEnabledUseCase,
    private val dynamicProductUpdateObserver: DynamicProductUpdateObserver,
    private var toolbarBasketConfig: BehaviorSubject<ToolbarBasketConfig>,
    private val observeBasketQuantity: ObserveBasketQuantityUseCase,
    private val resources: Resources,
    private val productImpressionReporterDelegate: ProductImpressionReporter,
    private val productUIConfigObserverDelegate: ProductUIConfigsObserverDelegate,
    private val productNotifications: ProductNotifications,
    private val notificationController: NotificationController,
) : AutoClearViewModel(),
    DynamicProductUpdateCallbacks,
    ProductUIConfigsObserver,
    NotificationObservable by notificationController,
    ProductNotifications by productNotifications,
    ProductImpressionReporter by productImpressionReporterDelegate {

    /**
     * Slot booked before entering the checkout walk; shown once as a notification and then cleared.
     */
    var bookedSlot: BookedSlot? = bookedSlot
        private set

    /**
     * Public and mutable; every update path reads the walk back from this value through
     * getCheckoutWalkUI, so each new state is built on the latest one.
     */
    val stateData: MutableLiveData<State> = MutableLiveData(State.Loading)
    private val mutableBasketSummaryData: MutableLiveData<SummaryWidgetContent> = MutableLiveData()
    val basketSummaryData: LiveData<SummaryWidgetContent> get() = mutableBasketSummaryData
    private val mutableBasketLoadingData: MutableLiveData<Boolean> = MutableLiveData()
    val basketLoadingData: LiveData<Boolean> get() = mutableBasketLoadingData
    private val mutableDimAlphaData: MutableLiveData<Float> = MutableLiveData()
    val dimAlphaData: LiveData<Float> get() = mutableDimAlphaData
    private val mutableEventData: MutableLiveData<Event<CheckoutWalkEvents>> = MutableLiveData()
    val eventData: LiveData<Event<CheckoutWalkEvents>> get() = mutableEventData
    /**
     * Built during construction from the flag's value at that moment; later changes only replace
     * currentGroupBasket, so basketState keeps this first choice.
     */
    private val mutableToolbarConfigData: MutableLiveData<ToolbarBasketConfig> = MutableLiveData(
        createToolbarBasketConfig(),
    )
    val toolbarConfigData: LiveData<ToolbarBasketConfig> get() = mutableToolbarConfigData

    /**
     * Page view id of the last tracked page view, attached to the analytics events of this screen.
     */
    private var pageViewId: UUID? = null

    /**
     * loadCheckoutWalk sets Loading synchronously before launching, so observers never see an
     * unset state; the basket subscriptions start without waiting for the walk to load.
     */
    init {
        loadCheckoutWalk()
        subscribeToLoadingState()
        subscribeToBasketChanges()
        observeNotifications(viewModelScope, this)
    }

    private fun isBasketSplitApiEnabled(): Boolean {
        return isFeatureEnabled(FeatureFlag.ENABLE_BASKET_SPLIT_API)
    }

    /**
     * Loading maps to the product dim alpha of 0.4 and idle to 1.0, so the UI fades items while a
     * basket edit is in flight.
     */
    private fun subscribeToLoadingState() {
        val disposable = basketManager.loadingObservable
            .subscribeOn(schedulers.background())
            .observeOn(schedulers.main())
            .subscribe { isLoading ->
                mutableBasketLoadingData.value = isLoading
                mutableDimAlphaData.value = if (isLoading) {
                    PRODUCT_DIM_ALPHA
                } else {
                    BASKET_DIM_ALPHA
                }
            }
        addDisposable(disposable)
    }

    /**
     * Each basket quantity emission reapplies basket restrictions to the current walk; every call
     * starts another collector that lives until viewModelScope is cancelled.
     */
    fun observeProductItemUpdates() {
        viewModelScope.launch {
            observeBasketQuantity().collect {
                applyBasketInfoToState()
            }
        }
    }

    /**
     * Each basket emission becomes a summary widget update plus a toolbar update; the error
     * callback only sees failures from basketObservable itself, after which this subscription
     * ends.
     */
    fun subscribeToBasketChanges() {
        val disposable = basketManager.basketObservable
            .flatMapMaybe { basket ->
                // With the basket split API the current group's summary replaces the plain basket.
                // A failed summary is handled here so later basket emissions are still processed.
                if (isBasketSplitApiEnabled()) {
                    // Switching to the main thread before doOnError lets the error handler post
                    // LiveData values directly; onErrorComplete then turns the failure into an
                    // empty Maybe so the outer stream survives.
                    getCheckoutSummary(getDisposables())
                        .observeOn(schedulers.main())
                        .doOnError { error -> handleBasketSummaryError(error) }
                        .toMaybe()
                        .onErrorComplete()
                } else {
                    Single.just(basket).toMaybe()
                }
            }
            .subscribeOn(schedulers.background())
            .observeOn(schedulers.main())
            .subscribe(
                { basket ->
                    mutableBasketSummaryData.value = getSummaryWidgetContentFromBasket(basket, true)
                    updateToolbarBasketConfig(basket)
                },
                { error ->
                    handleBasketSummaryError(error)
                },
            )
        addDisposable(disposable)
    }

    /**
     * Every failure clears the toolbar's current group basket when the split flag is on; only a
     * missing checkout group also sends the user to the basket, and other errors are just logged.
     */
    private fun handleBasketSummaryError(error: Throwable) {
        Timber.w(error, "Basket summary request failed")
        updateToolbarBasketConfig(null)
        when (error) {
            is CheckoutGroupNotSetException -> {
                mutableEventData.value = Event(CheckoutWalkEvents.NavigateToBasket)
            }
        }
    }

    /**
     * Only the two walk-bearing states yield a walk; Loading, Error and Empty give null, which
     * turns the update handlers and basket restriction into no-ops.
     */
    fun getCheckoutWalkUI(): CheckoutWalkUI? {
        return when (val state = stateData.value) {
            is State.CheckoutWalkReceived -> {
                state.checkoutWalk
            }

            is State.CheckoutWalkWithBasketInfo -> {
                state.checkoutWalk
            }

            else -> {
                null
            }
        }
    }

    /**
     * Reads the split flag on each call, so a fresh config reflects the flag at that moment.
     */
    fun createToolbarBasketConfig(): ToolbarBasketConfig = ToolbarBasketConfig(
        basketState = when {
            isBasketSplitApiEnabled() -> BasketState.DisplayCurrentGroupBasket
            else -> BasketState.DisplayRegularBasket
        },
    )

    fun getProductUIConfigs() = productUIConfigObserverDelegate.getCurrentConfigs()

    fun clearNotification() {
        notificationController.dismissNotification()
    }

    /**
     * getOrNull guards the index: a walk with 3 pages returns null for index 3 or -1 instead of
     * throwing.
     */
    fun getPageNameAt(index: Int): String? {
        return getCheckoutWalkUI()?.pages?.getOrNull(index)?.name
    }

    /**
     * Empty pages give Empty without showing the booked slot message, so bookedSlot stays set;
     * update observers start for both Empty and a received walk, but not on failure.
     */
    fun loadCheckoutWalk() {
        stateData.value = State.Loading
        viewModelScope.launch {
            when (val result = getCheckoutWalk()) {
                is Result.Success -> {
                    stateData.value = if (result.value.pages.isEmpty()) {
                        State.Empty
                    } else {
                        // Runs before the state is assigned, so the slot notification is queued as
                        // the walk first appears.
                        emitBookedSlotMessage()
                        State.CheckoutWalkReceived(result.value)
                    }
                    observeProductItemUpdates()
                    dynamicProductUpdateObserver.observe(viewModelScope, this@CheckoutWalkViewModel)
                }
                is Result.Failure -> {
                    stateData.value = State.Error
                }
            }
        }
    }

    /**
     * orEmpty turns a null result into an empty product list for that group, and the new state
     * leaves productUIConfigs at null.
     */
    override fun onRegularUpdate(regularUpdateEvent: RegularUpdateEvent) {
        getCheckoutWalkUI()?.let { checkoutWalkUI ->
            val updateCheckoutWalkUI = checkoutWalkUI.mapProducts { products ->
                applyRegularUpdate(products, regularUpdateEvent).orEmpty()
            }
            stateData.value = State.CheckoutWalkWithBasketInfo(
                checkoutWalk = updateCheckoutWalkUI,
            )
        }
    }

    /**
     * Same shape as the regular update path, so it also replaces the state with one whose
     * productUIConfigs is null.
     */
    override fun onListUpdate(listUpdateEvent: ListUpdateEvent) {
        getCheckoutWalkUI()?.let { checkoutWalkUI ->
            val updateCheckoutWalkUI = checkoutWalkUI.mapProducts { products ->
                applyListUpdate(products, listUpdateEvent).orEmpty()
            }
            stateData.value = State.CheckoutWalkWithBasketInfo(
                checkoutWalk = updateCheckoutWalkUI,
            )
        }
    }

    /**
     * Favorite changes follow the same path, rebuilding every product list of the current walk.
     */
    override fun onFavoriteUpdate(favoriteUpdateEvent: FavoriteUpdateEvent) {
        getCheckoutWalkUI()?.let { checkoutWalkUI ->
            val updateCheckoutWalkUI = checkoutWalkUI.mapProducts { products ->
                applyFavoriteUpdate(products, favoriteUpdateEvent).orEmpty()
            }
            stateData.value = State.CheckoutWalkWithBasketInfo(
                checkoutWalk = updateCheckoutWalkUI,
            )
        }
    }

    /**
     * Without the split flag the toolbar config is left untouched; with it, copy keeps basketState
     * and replaces only the group basket, and null clears it.
     */
    private fun updateToolbarBasketConfig(basket: com.renmero.mobile.core.basket.domain.model.Basket?) {
        if (isBasketSplitApiEnabled()) {
            mutableToolbarConfigData.value = mutableToolbarConfigData.value?.copy(
                currentGroupBasket = basket,
            )
        }
    }

    /**
     * Filters every product list through basketManager.restrictProducts and captures the current
     * product UI configs, so this is the one path that fills productUIConfigs.
     */
    fun applyBasketInfoToState() {
        getCheckoutWalkUI()?.let { ui ->
            val updateCheckoutWalkUI = ui.mapProducts { products ->
                basketManager.restrictProducts(products)
            }
            stateData.value = State.CheckoutWalkWithBasketInfo(
                checkoutWalk = updateCheckoutWalkUI,
                productUIConfigs = getProductUIConfigs(),
            )
        }
    }

    /**
     * bookedSlot is cleared even when the mapper returns no text, so the slot message is attempted
     * at most once per view model.
     */
    fun emitBookedSlotMessage() {
        bookedSlot?.let { slot ->
            val notificationText = bookedSlotPresentationMapper.describeBookedSlot(slot)
            if (notificationText != null) {
                viewModelScope.launch {
                    showNotification(
                        status = NotificationData.Status.SUCCESS,
                        text = notificationText,
                    )
                }
            }
            bookedSlot = null
        }
    }

    /**
     * Uses the shared core UI string resource and shows it as an info-level notification.
     */
    fun emitDeliveryPriceChanged() {
        viewModelScope.launch {
            showNotification(
                status = NotificationData.Status.INFO,
                text = resources.getString(com.renmero.mobile.android.core.ui.R.string.delivery_price_changed_message),
            )
        }
    }

    /**
     * Pushes the config into the injected subject shared with other screens; this view model's
     * LiveData is not changed.
     */
    fun publishToolbarBasketConfig(config: ToolbarBasketConfig) {
        toolbarBasketConfig.onNext(config)
    }

    /**
     * Wrapped in Event so an observer can consume the navigation once.
     */
    fun emitNavigateNext() {
        mutableEventData.value = Event(CheckoutWalkEvents.NavigateNext)
    }

    fun onPageSelected(position: Int) {
        trackPageSelection(position)
    }

    /**
     * delta carries the direction, 1 to add and -1 to remove; sourceSection is null when pageIndex
     * is out of range, and analyticSourceId is null until a page view has been recorded.
     */
    fun addProductToBasket(
        product: ProductItem,
        sectionEngine: String?,
        delta: Int,
        pageIndex: Int,
        addedByFunction: AddedByFunction? = null,
        analyticsData: AnalyticsProductListData,
    ) {
        basketManager.editBasketQuantity(
            pageId = PageId.CHECKOUT_WALK,
            analyticSourceId = pageViewId,
            product = product,
            adjustBy = delta,
            addedByFunction = addedByFunction,
            addedFromSection = sectionEngine,
            sourceSection = getPageNameAt(pageIndex),
            analyticsData = analyticsData,
            addRemoveProductActionType = AddRemoveProductActionType.FOP,
        )
    }

    /**
     * Removes one unit by delegating with a delta of -1 and no addedByFunction.
     */
    fun decreaseProductQuantity(
        product: ProductItem,
        sectionEngine: String?,
        pageIndex: Int,
        analyticsData: AnalyticsProductListData,
    ) {
        addProductToBasket(product, sectionEngine, -1, pageIndex, analyticsData = analyticsData)
    }

    /**
     * Adds one unit by delegating with a delta of 1 and no addedByFunction.
     */
    fun increaseProductQuantity(
        product: ProductItem,
        sectionEngine: String?,
        pageIndex: Int,
        analyticsData: AnalyticsProductListData,
    ) {
        addProductToBasket(product, sectionEngine, 1, pageIndex, analyticsData = analyticsData)
    }

    /**
     * Setting null lets observers tell a reset apart from the 0.4 and 1.0 alpha values.
     */
    fun clearDimAlphaData() {
        mutableDimAlphaData.value = null
    }

    /**
     * Records one event per section, each repeating the page name and index: a page with 2
     * sections yields two events with section indexes 0 and 1.
     */
    fun trackCheckoutWalkPages(cowPage: CheckoutWalk.CheckoutWalkPage, pageIndex: Int) {
        // Page attributes belong to a page view; none is recorded before the page's view is.
        val pageViewId = pageViewId ?: return
        val pageNameAttribute = PageAttributesEvent.Attribute(
            type = PageAttributesEvent.Attribute.Type.CHECKOUT_WALK_PAGE_NAME,
            values = listOf(cowPage.title),
        )
        val pageIndexAttribute = PageAttributesEvent.Attribute(
            type = PageAttributesEvent.Attribute.Type.CHECKOUT_WALK_PAGE_INDEX,
            values = listOf(pageIndex.toString()),
        )
        cowPage.sections.forEachIndexed { j, section ->
            val pageSectionAttribute = PageAttributesEvent.Attribute(
                type = PageAttributesEvent.Attribute.Type.CHECKOUT_WALK_PAGE_SECTION,
                values = listOf(section.title),
            )
            val pageSectionIndexAttribute = PageAttributesEvent.Attribute(
                type = PageAttributesEvent.Attribute.Type.CHECKOUT_WALK_PAGE_SECTION_INDEX,
                values = listOf(j.toString()),
            )
            val sectionProductsEngineAttribute = PageAttributesEvent.Attribute(
                type = PageAttributesEvent.Attribute.Type.CHECKOUT_WALK_SECTION_PRODUCTS_ENGINE,
                values = listOf(section.productsEngine),
            )

            val pageAttributeEvent = PageAttributesEvent(
                pageViewId = pageViewId,
                attributes = listOf(
                    pageNameAttribute,
                    pageIndexAttribute,
                    pageSectionAttribute,
                    pageSectionIndexAttribute,
                    sectionProductsEngineAttribute,
                ),
            )
            analyticsManager.recordEvent(pageAttributeEvent)
        }
    }

    /**
     * Only a non-null id from recordEvent replaces pageViewId; a null result keeps the previous
     * one.
     */
    fun trackPageView(pageViewEvent: PageViewEvent) = analyticsManager.recordEvent(pageViewEvent)?.also {
        pageViewId = it
    }

    /**
     * Uses the page view id passed in rather than the stored one, and sends an empty description
     * when the product has no lead promotion.
     */
    fun trackPromotionClick(
        pageViewId: UUID,
        productItem: ProductItem,
        promotionReference: PromotionReference,
        index: Int,
        productListName: String,
        retailerPromotionReference: RetailerPromotionReference,
    ): UUID? {
        return analyticsManager.recordEvent(
            SelectItemPromotionClickEvent(
                pageViewId,
                productItem.retailerProductReference,
                productItem.description,
                productItem.productId,
                index.toString(),
                promotionReference.toString(),
                retailerPromotionReference,
                productItem.leadPromotion?.description.orEmpty(),
                productListName,
            ),
        )
    }

    /**
     * Re-publishes the current toolbar config to the shared subject; does nothing while the
     * LiveData value is null.
     */
    fun refreshToolbarBasketConfig() {
        toolbarConfigData.value?.let { toolbarConfig ->
            toolbarBasketConfig.onNext(toolbarConfig)
        }
    }

    /**
     * CheckoutWalkReceived is the first loaded walk; any later change replaces it with
     * CheckoutWalkWithBasketInfo.
     */
    sealed class State {
        object Loading : State()

        object Error : State()

        object Empty : State()

        data class CheckoutWalkReceived(
            val checkoutWalk: CheckoutWalkUI,
        ) : State()

        /**
         * productUIConfigs is set only by applyBasketInfoToState; the regular, list and favorite
         * update handlers leave it null.
         */
        data class CheckoutWalkWithBasketInfo(
            val checkoutWalk: CheckoutWalkUI,
            val productUIConfigs: ProductUIConfigs? = null,
        ) : State()
    }

    /**
     * Sent through eventData wrapped in Event so each navigation is handled once.
     */
    sealed class CheckoutWalkEvents {
        object NavigateNext : CheckoutWalkEvents()

        object NavigateToBasket : CheckoutWalkEvents()
    }

    /**
     * Only the booked slot varies per screen; Dagger supplies every other constructor argument.
     */
    @AssistedFactory
    interface Factory {
        fun create(bookedSlot: BookedSlot?): CheckoutWalkViewModel
    }

    /**
     * With the GA4 flag, an event is always recorded, using null page, group and totals when they
     * are missing; otherwise one is recorded only if the position has a page name, so position 5
     * of a 3-page walk records nothing.
     */
    fun trackPageSelection(position: Int) {
        if (isFeatureEnabled(FeatureFlag.GA4_CHECKOUT_WALK)) {
            val basket = basketManager.currentBasket
            val event = CheckoutWalkEvent(
                index = position.toLong(),
                page = getPageNameAt(position),
                checkoutGroup = basket?.activeOrderReference?.toString(),
                currencyCode = basket?.totals?.total?.currencyUnit?.code,
                itemsValue = basket?.totals?.total?.amount?.toDouble(),
            )
            analyticsManager.recordEvent(event)
        } else {
            getPageNameAt(position)?.let {
                val event = CheckoutWalkEventOld(it)
                analyticsManager.recordEvent(event)
            }
        }
    }

    /**
     * Alpha values for basketLoadingData's dim overlay: 0.4 while the basket is loading, 1.0 when
     * idle.
     */
    companion object {
        private const val PRODUCT_DIM_ALPHA = 0.4f
        private const val BASKET_DIM_ALPHA = 1.0f
    }
}
