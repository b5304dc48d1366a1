/*
 * Turns one OrderDetailsData snapshot into the Epoxy model list for an order-details screen. The
 * models go into a RecyclerView in a fixed order: title, caller-supplied header models, then the
 * optional billing address, payment, loyalty earnings, cancel or action buttons, order reference,
 * fiscal invoice banner, product cards and legal footer. Product cards form a flat list when
 * nothing is missing or substituted. Otherwise they are grouped under expandable headers, one
 * group per OrderItemType, and an alternatives carousel can be spliced in through the delegates.
 * The host must assign orderDetailHeaders before the first build and sets callbacks, which click
 * listeners and cards read when they fire or at build time.
 */
package com.renmero.mobile.android.feature.orderdetails.ui

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.ModelCollector
import com.airbnb.epoxy.TypedEpoxyController
import com.renmero.mobile.android.core.common.datamodel.loyalty.LoyaltyAmount
import com.renmero.mobile.android.core.common.datamodel.loyalty.LoyaltyAmountFormatter
import com.renmero.mobile.android.core.common.domain.PaymentMethodType
import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.core.common.domain.model.analytics.AnalyticsProductList
import com.renmero.mobile.android.core.common.domain.model.checkout.BillingAddress
import com.renmero.mobile.android.core.common.domain.model.order.SubstituteStatus
import com.renmero.mobile.android.core.common.domain.usecase.loyalty.IsLoyaltyEarningsEnabledUseCase
import com.renmero.mobile.android.core.common.resources.ResourceMapper
import com.renmero.mobile.android.core.common.ui.Margins
import com.renmero.mobile.android.core.common.ui.ProductAlternativesViewState
import com.renmero.mobile.android.core.common.ui.epoxy.PharmacyBadgeEpoxyViewModel_
import com.renmero.mobile.android.core.common.ui.epoxy.TitleViewModel_
import com.renmero.mobile.android.core.featureflags.FeatureFlag
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase
import com.renmero.mobile.android.core.ui.LoyaltyCardViewModel_
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.SpaceModel_
import com.renmero.mobile.android.core.ui.composeEpoxyModel
import com.renmero.mobile.android.core.ui.salt.divider.SaltDividerViewModel_
import com.renmero.mobile.android.core.ui.salt.legacy.AlertBanner
import com.renmero.mobile.android.core.ui.salt.legacy.AlertBannerModel_
import com.renmero.mobile.android.core.ui.salt.legacy.OrderDetailsCardViewModel_
import com.renmero.mobile.android.feature.orderdetails.R
import com.renmero.mobile.android.feature.orderdetails.ui.mapper.OrderDetailsPresentationMapper
import com.renmero.mobile.android.feature.orderdetails.ui.model.ExpandItemsState
import com.renmero.mobile.android.feature.orderdetails.ui.model.OrderDetailsData
import com.renmero.mobile.android.feature.orderdetails.ui.model.OrderItemType
import com.renmero.mobile.android.feature.orderdetails.ui.view.CollapsibleOrderPaymentsCardViewModel_
import com.renmero.mobile.android.feature.orderdetails.ui.view.OrderDetailsActionButtonsViewModel_
import com.renmero.mobile.android.feature.orderdetails.ui.view.OrderDetailsCancelOrderButtonViewModel_
import com.renmero.mobile.android.feature.orderdetails.ui.view.OrderDetailsGroupHeaderViewModel_
import com.renmero.mobile.android.lib.address.mapper.BillingAddressPresentationMapper
import com.renmero.mobile.android.lib.address.ui.BillingAddressCard
import com.renmero.mobile.android.lib.order.domain.model.OrderDetails
import com.renmero.mobile.android.lib.order.domain.model.OrderDetailsItem
import com.renmero.mobile.android.lib.order.domain.model.PlacedOrder
import com.renmero.mobile.android.lib.order.ui.model.LoyaltyPayment
import com.renmero.mobile.android.lib.product.domain.model.ProductUIConfigs
import com.renmero.mobile.android.lib.product.ui.AlternativesControllerDelegate
import com.renmero.mobile.android.lib.product.ui.ComposableFopControllerDelegate
import com.renmero.mobile.android.lib.product.ui.IAlternativesControllerDelegate
import com.renmero.mobile.android.lib.product.ui.epoxy.ProductCallbacks
import com.renmero.mobile.android.lib.product.ui.epoxy.ProductCardFactory
import com.renmero.mobile.android.lib.product.ui.model.AlternativesViewState
import com.renmero.mobile.android.lib.product.ui.model.ProductId
import com.renmero.mobile.android.lib.product.ui.model.ProductItemWithId
import com.renmero.mobile.android.service.analytics.events.AnalyticsProductListImpl
import com.renmero.mobile.android.service.analytics.events.ImpressionScreenName
import com.renmero.mobile.android.service.analytics.events.ImpressionScreenSection
import com.renmero.mobile.core.basket.domain.model.QuickAddCallbacks
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.UUID
import javax.inject.Inject

/**
 * TypedEpoxyController that rebuilds every model from scratch on each setData. Alternatives and
 * composable product-card behaviour comes from the two injected delegates through Kotlin interface
 * delegation. Calls used below but not defined in this class, such as getOosaStateForProduct,
 * addAlternativesCarousel, createComposableFopEpoxyModel, fopModelId and
 * setAlternativesProductCallbacks, are reached through those delegates.
 */
@Suppress("LongParameterList", "TooManyFunctions")
class OrderDetailsEpoxyController @Inject constructor(
    @ApplicationContext private val context: Context,
    private val presentationMapper: OrderDetailsPresentationMapper,
    private val loyaltyFormatter: LoyaltyAmountFormatter,
    private val isLoyaltyEarningsEnabled: IsLoyaltyEarningsEnabledUseCase,
    private val isFeatureEnabled: IsFeatureEnabledUseCase,
    private val resourceMapper: ResourceMapper,
    private val productCardFactory: ProductCardFactory,
    private val alternativesControllerDelegate: AlternativesControllerDelegate,
    private val billingAddressPresentationMapper: BillingAddressPresentationMapper,
    composableFopControllerDelegate: ComposableFopControllerDelegate,
) : TypedEpoxyController<OrderDetailsData>(),
    IAlternativesControllerDelegate by alternativesControllerDelegate,
    ComposableFopControllerDelegate by composableFopControllerDelegate {
    /**
     * Replaced at the start of every buildModels. Helpers such as addActionButtons read it instead
     * of taking a parameter, so they are only valid once a build has started. Reading it before
     * the first build throws.
     */
    private lateinit var currentOrderDetails: OrderDetails

    /**
     * Nullable until setCallbacks runs. Most click listeners read it through the controller when
     * the click happens, so a later setCallbacks still reaches them. Values passed into product
     * cards and group headers are captured when the models are built.
     */
    private var callbacks: Callbacks? = null

    /**
     * Stored here and handed to product cards and carousels on the next build. Setting it does not
     * by itself request a rebuild.
     */
    private var quickAddCallbacks: QuickAddCallbacks? = null

    /**
     * Held only between attach and detach. While null, the legacy alternatives carousel receives
     * null for its RecyclerView.
     */
    private var recyclerView: RecyclerView? = null

    /**
     * Exposes the quick-add callbacks last set, or null if none were set.
     */
    fun getQuickAddCallbacks() = quickAddCallbacks

    /**
     * Builds the top-of-screen models. It is called with this controller as the ModelCollector,
     * the order UUID, the order details and the isCompleted flag. It must be assigned before the
     * first build, or the lateinit access in buildModels throws.
     */
    lateinit var orderDetailHeaders: (ModelCollector, UUID?, OrderDetails, Boolean) -> Unit

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Keeps the RecyclerView so the legacy alternatives carousel can be given it during later
        // builds.
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // Clearing the pool stops the RecyclerView from keeping this controller's cached views in
        // a pool it was given. RecyclerView creates a new default pool on demand.
        recyclerView.setRecycledViewPool(null)
        // Drops the reference so the controller does not outlive the view it was attached to.
        this.recyclerView = null
    }

    /**
     * Also forwards the same callbacks to the alternatives delegate, so carousel product clicks
     * reach the same host. It does not trigger a rebuild; models built earlier keep whatever they
     * captured.
     */
    fun setCallbacks(callbacks: Callbacks) {
        this.callbacks = callbacks
        setAlternativesProductCallbacks(callbacks)
    }

    fun setQuickAddCallbacks(quickAddCallbacks: QuickAddCallbacks?) {
        this.quickAddCallbacks = quickAddCallbacks
    }

    /**
     * Order of calls here is the on-screen order. Each model gets a fixed string id, so Epoxy can
     * diff consecutive builds and animate only what changed.
     */
    @Suppress("DuplicateBranchesInSwitch")
    override fun buildModels(data: OrderDetailsData) {
        // The title may still be omitted, because buildTitle checks a feature flag.
        buildTitle(context.getString(R.string.c0))

        val orderId = data.uuid
        val orderDetails = data.details
        val expandItemsState = data.expandItemsState
        val quickAddEnabled = data.quickAddEnabled
        // Only a completed order asks the header lambda to show product alternatives.
        val showProductAlternatives = data.isCompleted
        val alternativesViewState = data.alternativesViewState

        // Must be stored before any helper below that reads currentOrderDetails.
        currentOrderDetails = orderDetails

        SpaceModel_().apply {
            id("spaceAboveHeader")
            setMargin(
                0 to this@OrderDetailsEpoxyController.context.resources.getDimension(R.dimen.c),
            )
        }.addTo(this)

        // The lambda adds its models directly into this controller, so they land between the top
        // space and the billing address.
        orderDetailHeaders.invoke(this, orderId, orderDetails, showProductAlternatives)

        // The billing address card and its trailing space appear only when the data asks for them.
        // The address itself may be null and is still passed to the mapper.
        if (data.showBillingAddress) {
            createBillingAddressCard(
                billingAddress = orderDetails.billingAddress,
            )
        }

        createPaymentCard(
            paymentMethodType = orderDetails.summary.payment.paymentMethodType,
            loyaltyPayment = if (data.showLoyaltyPayment) {
                orderDetails.loyaltyPayment
            } else {
                null
            },
        )

        // createLoyaltyCard skips everything, spacing included, when the order has no loyalty data
        // or no earnings.
        createLoyaltyCard(earnings = orderDetails.loyalty?.earnings)

        // Exactly one of the two paths runs: cancelable orders get the cancel button here, and the
        // others try action buttons below the order reference. Action buttons can still be hidden
        // by the mapper.
        if (currentOrderDetails.summary.isCancelable) {
            addCancelOrderButton()
        }

        val orderRefText = presentationMapper.getOrderReferenceText(orderDetails)
        OrderDetailsCardViewModel_().apply {
            id("orderReferenceCardView")
            orderRefMessage(orderRefText)
            // A long press reports the reference text as a String, or null when the mapper gave no
            // text. Returning true consumes the long press, so no click follows it.
            longClickListener { _ ->
                this@OrderDetailsEpoxyController.callbacks?.onOrderReferenceClick(orderRefText?.toString())
                true
            }
        }.addTo(this)

        SpaceModel_().apply {
            id("spaceUnderOrderReferenceCard")
            setMargin(
                0 to this@OrderDetailsEpoxyController.context.resources.getDimension(R.dimen.e),
            )
        }.addTo(this)

        // Mirror of the isCancelable check above, so cancel and action buttons never appear
        // together.
        if (!currentOrderDetails.summary.isCancelable) {
            addActionButtons()
        }

        if (presentationMapper.shouldShowFiscalInvoice(currentOrderDetails)) {
            addFiscalInvoice()
        }

        // Product cards come after all summary cards and before the legal footer.
        createFopModels(
            orderDetails,
            expandItemsState,
            quickAddEnabled,
            alternativesViewState,
            data.productUIConfigs,
        )

        createPharmacyBadge()

        // The final space model has a fixed id that is added once per build, so every build ends
        // with the same trailing item.
        SpaceModel_().apply {
            id("spaceUnderEverything")
            setMargin(
                1 to 16f,
            )
        }.addTo(this)
    }

    /**
     * Returns before adding its spacer as well, so no empty gap is left when the buttons are
     * hidden.
     */
    private fun addActionButtons() {
        if (!presentationMapper.shouldShowActionButtons(currentOrderDetails)) return
        OrderDetailsActionButtonsViewModel_().apply {
            id("actionButtons")
            // The listener reads callbacks when tapped, so it works even if callbacks were set
            // after this build.
            setClickListener { this@OrderDetailsEpoxyController.callbacks?.onActionButtonsClick() }
        }.addTo(this)
        SpaceModel_().apply {
            id("spaceUnderActionButtons")
            setMargin(
                0 to this@OrderDetailsEpoxyController.context.resources.getDimension(R.dimen.e),
            )
        }.addTo(this)
    }

    /**
     * The divider and badge are added together or not at all. The decision comes from
     * resourceMapper, not from the order.
     */
    private fun createPharmacyBadge() {
        if (resourceMapper.shouldShowLegalFooter()) {
            SaltDividerViewModel_().apply {
                id("legalSeparator")
                setMargins(
                    Margins(
                        R.dimen.d,
                        R.dimen.f,
                    ),
                )
            }.addTo(this)
            PharmacyBadgeEpoxyViewModel_().apply {
                id("pharmacyBadgeEpoxyView")
                clickListener { this@OrderDetailsEpoxyController.callbacks?.onPharmacyBadgeClick() }
            }.addTo(this)
        }
    }

    /**
     * Called only for cancelable orders. The spacer keeps the same gap under the button that the
     * other cards use.
     */
    private fun addCancelOrderButton() {
        OrderDetailsCancelOrderButtonViewModel_().apply {
            id("cancelOrderButton")
            setClickListener { this@OrderDetailsEpoxyController.callbacks?.onCancelOrderClick() }
        }.addTo(this)
        SpaceModel_().apply {
            id("spaceUnderCancelOrderButton")
            setMargin(
                0 to this@OrderDetailsEpoxyController.context.resources.getDimension(R.dimen.e),
            )
        }.addTo(this)
    }

    /**
     * Only card, PayPal and invoice payment types produce a card. Any other type adds nothing, not
     * even the spacer, so the next card sits directly under the previous one. All three branches
     * reuse the id "payment-method-card"; only one branch runs per build, so the id stays unique.
     */
    private fun createPaymentCard(paymentMethodType: PaymentMethodType, loyaltyPayment: LoyaltyPayment? = null) {
        when (paymentMethodType) {
            is PaymentMethodType.Card -> {
                CollapsibleOrderPaymentsCardViewModel_().apply {
                    id("payment-method-card")
                    title(R.string.g)
                    paymentTitle(paymentMethodType.label)
                    paymentSubtitle(paymentMethodType.cardType.name)
                    iconRes(R.drawable.ic_payment_card)
                    iconContentDescription(R.string.payment_card)
                    // The loyalty amount and description are set only when buildModels passed a
                    // payment. Otherwise the model keeps its defaults.
                    loyaltyPayment?.let {
                        loyaltyPaymentAmount(it.amount)
                        loyaltyPaymentDescription(it.description)
                    }
                }.addTo(this)
                SpaceModel_().apply {
                    id("spaceUnderPayment")
                    setMargin(
                        0 to this@OrderDetailsEpoxyController.context.resources.getDimension(R.dimen.e),
                    )
                }.addTo(this)
            }

            is PaymentMethodType.Paypal -> {
                CollapsibleOrderPaymentsCardViewModel_().apply {
                    id("payment-method-card")
                    title(R.string.g)
                    paymentTitle(paymentMethodType.accountName)
                    paymentSubtitle(paymentMethodType.accountName)
                    iconRes(R.drawable.j)
                    iconContentDescription(R.string.h0)
                    loyaltyPayment?.let {
                        loyaltyPaymentAmount(it.amount)
                        loyaltyPaymentDescription(it.description)
                    }
                }.addTo(this)
                SpaceModel_().apply {
                    id("spaceUnderPayment")
                    setMargin(
                        0 to this@OrderDetailsEpoxyController.context.resources.getDimension(R.dimen.e),
                    )
                }.addTo(this)
            }

            is PaymentMethodType.Invoice -> {
                CollapsibleOrderPaymentsCardViewModel_().apply {
                    id("payment-method-card")
                    title(R.string.g)
                    paymentTitle(paymentMethodType.title)
                    paymentSubtitle(paymentMethodType.title)
                    iconRes(R.drawable.g)
                    iconContentDescription(R.string.M)
                    loyaltyPayment?.let {
                        loyaltyPaymentAmount(it.amount)
                        loyaltyPaymentDescription(it.description)
                    }
                }.addTo(this)
                SpaceModel_().apply {
                    id("spaceUnderPayment")
                    setMargin(
                        0 to this@OrderDetailsEpoxyController.context.resources.getDimension(R.dimen.e),
                    )
                }.addTo(this)
            }

            else -> { /* do nothing */
            }
        }
    }

    /**
     * Shown only when the mapper decides the order needs a fiscal invoice notice. It uses the INFO
     * banner status and is followed by the standard spacer.
     */
    private fun addFiscalInvoice() {
        AlertBannerModel_().apply {
            id("fiscalInvoiceCardView")
            message(R.string.a0)
            status(AlertBanner.Status.INFO)
            icon(R.drawable.e)
        }.addTo(this)
        SpaceModel_().apply {
            id("spaceUnderFiscalInvoiceCard")
            setMargin(
                0 to this@OrderDetailsEpoxyController.context.resources.getDimension(R.dimen.e),
            )
        }.addTo(this)
    }

    /**
     * Adds the title only while the SMP_HEADER_REDUCTION_TITLE flag is off. With the flag on, the
     * screen starts with the space model and header lambda.
     */
    private fun buildTitle(title: String = "Settings") {
        if (!isFeatureEnabled(FeatureFlag.SMP_HEADER_REDUCTION_TITLE)) {
            TitleViewModel_().apply {
                id("title-Text-View")
                setTitleText(title)
            }.addTo(this)
        }
    }

    /**
     * Picks flat or grouped product cards. For example, 3 delivered items with no missing or
     * substitute items give three cards with no headers. Adding one missing item switches to the
     * grouped path with headers. The flat path reads only deliveredItems, while the grouped path
     * takes its list from the mapper.
     */
    private fun createFopModels(
        orderDetails: OrderDetails,
        expandItemsState: ExpandItemsState,
        quickAddEnabled: Boolean,
        alternativesViewState: AlternativesViewState,
        productUIConfigs: ProductUIConfigs,
    ) {
        val isDelivered = presentationMapper.isDelivered(orderDetails)
        // Both lists must be empty for the flat path; a single missing or substituted item is
        // enough to switch to groups.
        if (orderDetails.missingItems.isEmpty() && orderDetails.substituteItems.isEmpty()) {
            createDeliveredFopModels(
                orderDetails = orderDetails.deliveredItems,
                quickAddEnabled = quickAddEnabled,
                alternativesViewState = alternativesViewState,
                isDelivered = isDelivered,
                productUIConfigs,
            )
        } else {
            createGroupedFopModels(
                orderDetails = orderDetails,
                expandItemsState = expandItemsState,
                quickAddEnabled = quickAddEnabled,
                alternativesViewState = alternativesViewState,
                isDelivered = isDelivered,
                productUIConfigs,
            )
        }
    }

    /**
     * Collects models into a local list instead of adding them at once, so the alternatives
     * delegate can insert carousel models among the cards before anything reaches the controller.
     */
    private fun createDeliveredFopModels(
        orderDetails: List<OrderDetailsItem>,
        quickAddEnabled: Boolean,
        alternativesViewState: AlternativesViewState,
        isDelivered: Boolean,
        productUIConfigs: ProductUIConfigs,
    ) {
        val models = mutableListOf<EpoxyModel<*>>()
        val availableProducts = mutableListOf<ProductItemWithId>()
        orderDetails.forEachIndexed { index, it ->
            val productId = ProductId(it.product.retailerProductReference, index)
            availableProducts.add(ProductItemWithId(productId, it.product))
            models.add(
                createFop(
                    product = it.product,
                    index = index,
                    quantity = it.quantity,
                    delivered = isDelivered,
                    productCardFactory = productCardFactory,
                    quickAddEnabled = quickAddEnabled,
                    analyticsProductList = AnalyticsProductListImpl.Sectioned(
                        screen = ImpressionScreenName.ORDER_DETAILS,
                        section = if (isDelivered) {
                            ImpressionScreenSection.DELIVERED
                        } else {
                            ImpressionScreenSection.OTHER
                        },
                    ),
                    oosaState = getOosaStateForProduct(
                        productId = productId,
                        alternativesViewState = alternativesViewState,
                    ),
                    productId = productId,
                    productUIConfigs = productUIConfigs,
                ),
            )
        }
        addAlternativesCarouselToList(
            models,
            availableProducts,
            alternativesViewState,
            quickAddEnabled,
            productUIConfigs,
        )
        // Added only after the carousel step, preserving whatever order the delegate left in the
        // list.
        models.forEach { it.addTo(this) }
    }

    /**
     * Builds every card first and records each card's item type by model id. After the carousel is
     * inserted, addGroupedFopModels uses that map to place headers and hide collapsed groups.
     */
    private fun createGroupedFopModels(
        orderDetails: OrderDetails,
        expandItemsState: ExpandItemsState,
        quickAddEnabled: Boolean,
        alternativesViewState: AlternativesViewState,
        isDelivered: Boolean,
        productUIConfigs: ProductUIConfigs,
    ) {
        val orderItems = presentationMapper.getOrderItems(orderDetails = orderDetails)
        // Carousel models inserted later have no entry here; their missing type is what lets them
        // follow the group before them.
        val modelsWithOrderItemTypes: MutableMap<Long, OrderItemType> = linkedMapOf()
        val availableProducts = mutableListOf<ProductItemWithId>()
        val models = mutableListOf<EpoxyModel<*>>()
        orderItems.forEachIndexed { index, orderItem ->
            val productId = ProductId(orderItem.product.retailerProductReference, index)
            val fopEpoxyModel = createFop(
                product = orderItem.product,
                index = index,
                quantity = orderItem.quantity,
                missing = orderItem.isMissing,
                substituteStatus = orderItem.substituteStatus,
                delivered = isDelivered,
                productCardFactory = productCardFactory,
                quickAddEnabled = quickAddEnabled,
                analyticsProductList = analyticsProductListByType(orderItem.type),
                oosaState = getOosaStateForProduct(
                    productId = productId,
                    alternativesViewState = alternativesViewState,
                ),
                productId = productId,
                productUIConfigs = productUIConfigs,
            )
            availableProducts.add(ProductItemWithId(productId, orderItem.product))
            // Keyed by the model's final id, so fopModelId must have already run inside createFop.
            // Otherwise the lookup in addGroupedFopModels would miss.
            modelsWithOrderItemTypes[fopEpoxyModel.id()] = orderItem.type
            models.add(fopEpoxyModel)
        }
        addAlternativesCarouselToList(
            models,
            availableProducts,
            alternativesViewState,
            quickAddEnabled,
            productUIConfigs,
        )
        addGroupedFopModels(expandItemsState, models, modelsWithOrderItemTypes)
    }

    /**
     * Builds one product card through either the composable path or the legacy ProductCardFactory,
     * chosen by COMPOSE_FOP. On both paths the id combines the product id, index, missing flag,
     * whether a substitute status exists, and quantity. A change in quantity or missing state
     * therefore gives Epoxy a new item instead of an update.
     */
    private fun createFop(
        product: ProductItem,
        index: Int,
        quantity: Int,
        missing: Boolean = false,
        substituteStatus: SubstituteStatus? = null,
        delivered: Boolean,
        productCardFactory: ProductCardFactory,
        quickAddEnabled: Boolean,
        analyticsProductList: AnalyticsProductList,
        oosaState: ProductAlternativesViewState,
        productId: ProductId,
        productUIConfigs: ProductUIConfigs,
    ): EpoxyModel<*> {
        // Quantity is shown as text, for example 3 becomes "3".
        val orderQuantity = quantity.toString()
        // A missing quantity is set only for missing items. For example, a missing item with
        // quantity 2 gives 2, and a delivered one gives null.
        val missingQuantity = if (missing) quantity else null
        // The accessibility text depends on quantity, delivery, missing and substitute state
        // together, so the mapper receives all four.
        val quantityDescription = presentationMapper.getOrderQuantityAccessibilityDescription(
            quantity,
            delivered,
            missing,
            substituteStatus,
        )
        // The order's products show their prices.
        val showPrices = true
        return if (isFeatureEnabled(FeatureFlag.COMPOSE_FOP)) {
            createComposableFopEpoxyModel(
                index = index,
                product = product,
                alternativesViewState = oosaState,
                isEligibleForQuickAdd = quickAddEnabled,
                quickAddClickCallbacks = quickAddCallbacks,
                productUIConfigs = productUIConfigs,
                productId = productId,
                callbacks = callbacks,
                analyticsProductList = analyticsProductList,
                spanSizeOverrideCallback = null,
                missingQuantity = missingQuantity,
                substituteStatus = substituteStatus,
                orderQuantityAccessibilityDescription = quantityDescription,
                showMissingBanner = missing,
                orderQuantity = orderQuantity,
                showPrices = showPrices,
            ).also { model -> model.id(fopModelId(product.productId, index, missing, substituteStatus != null, quantity)) }
        } else {
            productCardFactory.productCard(
                product,
                productId,
                // Gives each card an id unique to its product, position, missing and substitute state and quantity
                { model ->
                    model.id(fopModelId(product.productId, index, missing, substituteStatus != null, quantity))
                },
                { model -> adapter.getModelPosition(model) },
                index,
                callbacks,
                null,
                missing,
                orderQuantity,
                substituteStatus,
                quantityDescription,
                showPrices,
                clusterNameForImpression = "",
                oosaState = oosaState,
                missingQuantity = missingQuantity,
                isEligibleForQuickAdd = quickAddEnabled,
                quickAddCallbacks = quickAddCallbacks,
                analyticsProductList = analyticsProductList,
                productUIConfigs = productUIConfigs,
            )
        }
    }

    /**
     * An exhaustive when, so a new OrderItemType fails to compile here until it gets an impression
     * section.
     */
    private fun analyticsProductListByType(type: OrderItemType) = AnalyticsProductListImpl.Sectioned(
        screen = ImpressionScreenName.ORDER_DETAILS,
        section = when (type) {
            OrderItemType.DELIVERED -> ImpressionScreenSection.DELIVERED

            OrderItemType.MISSING -> ImpressionScreenSection.MISSING

            OrderItemType.SUBSTITUTE -> ImpressionScreenSection.SUBSTITUTES
        },
    )

    /**
     * Both paths receive the same mutable model list and may insert carousel models into it. The
     * composable path accepts null callbacks. The legacy path returns without adding a carousel
     * when no callbacks are set.
     */
    private fun addAlternativesCarouselToList(
        modelList: MutableList<EpoxyModel<*>>,
        availableProducts: List<ProductItemWithId>,
        alternativesViewState: AlternativesViewState,
        quickAddEnabled: Boolean,
        productUIConfigs: ProductUIConfigs,
    ) {
        // Carousel impressions are tagged as alternatives on the order details screen, separate
        // from the card sections.
        val analyticsProductList = AnalyticsProductListImpl.Alternatives(
            screen = ImpressionScreenName.ORDER_DETAILS,
        )
        if (isFeatureEnabled(FeatureFlag.COMPOSE_FOP)) {
            addComposableAlternativesCarouselEpoxyModel(
                spanCount = spanCount,
                productItems = availableProducts.map { it.productItem },
                productModels = modelList,
                alternativesViewState = alternativesViewState,
                productCallbacks = callbacks,
                quickAddClickCallbacks = quickAddCallbacks,
                productUIConfigs = productUIConfigs,
                isEligibleForQuickAdd = quickAddEnabled,
                analyticsProductList = analyticsProductList,
            )
        } else {
            addAlternativesCarousel(
                spanCount = spanCount,
                productItems = availableProducts.map { it.productItem },
                alternativesViewState = alternativesViewState,
                isEligibleForQuickAdd = quickAddEnabled,
                productModels = modelList,
                recyclerView = recyclerView,
                callbacks = callbacks ?: return,
                analyticsProductList = analyticsProductList,
                itemPosition = { callbacks?.onPositionChanged(it) },
                quickAddClick = quickAddCallbacks,
                productUIConfigs = productUIConfigs,
            )
        }
    }

    /**
     * Walks the models in order and adds a header whenever the item type changes. A card is added
     * only if its group is expanded, and a spacer follows each expanded group. For example, with
     * D1, D2, carousel C and M1, Delivered expanded and Missing collapsed: a Delivered header,
     * then D1, D2 and C, then a Delivered spacer, then a collapsed Missing header, and M1 is
     * hidden.
     */
    private fun addGroupedFopModels(
        expandItemsState: ExpandItemsState,
        models: List<EpoxyModel<*>>,
        modelsWithOrderItemTypes: Map<Long, OrderItemType>,
    ) {
        // Only ever set to a real type, so untyped carousel models never reset it.
        var lastAddedGroupType: OrderItemType? = null
        // Whether the current group is expanded; models without a group follow the group before them
        var containedExpandedGroup = false
        models.forEach { fopCard ->
            val modelGroup = modelsWithOrderItemTypes[fopCard.id()]
            // Null only for models with no recorded type, such as carousel items.
            val isGroupExpanded = modelGroup?.let { expandItemsState.getExpandState(it) }
            // A header is due only when a typed model starts a different type than the last one.
            // Untyped models never start a group. The order from getOrderItems therefore decides
            // how many headers appear.
            val newHeader = lastAddedGroupType != modelGroup && modelGroup != null
            // The closing spacer for the previous group is added only if that group was expanded,
            // and before the new header.
            if (newHeader && containedExpandedGroup && lastAddedGroupType != null) {
                buildGroupSpace(type = lastAddedGroupType ?: return@forEach)
            }
            if (newHeader && isGroupExpanded != null && modelGroup != null) {
                buildGroupHeaderView(
                    type = modelGroup,
                    expandState = isGroupExpanded,
                )
            }
            // An untyped model inherits the previous group's expanded state, so a carousel is
            // hidden together with a collapsed group.
            containedExpandedGroup = isGroupExpanded == true || (isGroupExpanded == null && containedExpandedGroup)
            if (containedExpandedGroup) fopCard.addTo(this)
            modelGroup?.let { lastAddedGroupType = it }
            isGroupExpanded?.let { containedExpandedGroup = it }
        }
        // Closes the last group with its spacer when it ended expanded. A fully collapsed final
        // group gets none.
        if (containedExpandedGroup) {
            buildGroupSpace(type = lastAddedGroupType ?: return)
        }
    }

    /**
     * Each header has a fixed id per type. The chevron, top padding and expanded flag all come
     * from the current expand state. The controller does not change that state; it only reports
     * taps.
     */
    private fun buildGroupHeaderView(type: OrderItemType, expandState: Boolean) {
        // Captured at build time, so headers use the callbacks present when they were built.
        val callbacks = this.callbacks
        val modelIdString = when (type) {
            OrderItemType.DELIVERED -> "delivered_items_header"
            OrderItemType.MISSING -> "missing_items_header"
            OrderItemType.SUBSTITUTE -> "substitutes_header"
        }
        val groupText = when (type) {
            OrderItemType.DELIVERED -> presentationMapper.getDeliveredItemsHeader()
            OrderItemType.MISSING -> presentationMapper.getMissingItemsHeader()
            OrderItemType.SUBSTITUTE -> presentationMapper.getSubstitutesHeader()
        }
        OrderDetailsGroupHeaderViewModel_().apply {
            id(modelIdString)
            setGroupHeaderText(groupText)
            setChevronIconResId(this@OrderDetailsEpoxyController.presentationMapper.getChevronIconResId(expandState))
            setPaddingTopSize(this@OrderDetailsEpoxyController.presentationMapper.getPaddingTopSize(isMissing = type == OrderItemType.MISSING))
            setExpanded(expandState)
            setClickListener { model, _, _, _ ->
                if ((model as OrderDetailsGroupHeaderViewModel_).isExpanded) {
                    callbacks?.onCollapseGroup(type)
                } else {
                    callbacks?.onExpandGroup(type)
                }
            }
        }.addTo(this)
    }

    /**
     * One spacer id per type, so each expanded group gets a single distinct spacer that Epoxy can
     * diff.
     */
    private fun buildGroupSpace(type: OrderItemType) {
        val id = when (type) {
            OrderItemType.DELIVERED -> "spaceUnderExpandedDeliveredItems"
            OrderItemType.MISSING -> "spaceUnderExpandedMissingItems"
            OrderItemType.SUBSTITUTE -> "spaceUnderExpandedSubstituteItems"
        }
        SpaceModel_().apply {
            id(id)
            setMargin(
                1 to 25f,
            )
        }.addTo(this)
    }

    /**
     * Requires both earnings data and the loyalty earnings use case to be enabled. If either is
     * missing, neither the card nor its spacer is added.
     */
    private fun createLoyaltyCard(earnings: LoyaltyAmount?) {
        if (earnings == null || !isLoyaltyEarningsEnabled()) return
        // The formatter turns the LoyaltyAmount into the message shown on the card.
        val loyaltyText = loyaltyFormatter.format(earnings)
        LoyaltyCardViewModel_().apply {
            id("order_details_loyalty_card")
            setLoyaltyMessage(loyaltyText)
        }.addTo(this)
        SpaceModel_().apply {
            id("spaceUnderLoyalty")
            setMargin(
                0 to this@OrderDetailsEpoxyController.context.resources.getDimension(R.dimen.e),
            )
        }.addTo(this)
    }

    /**
     * Maps the possibly null address once per build, then hosts the composable card inside an
     * Epoxy model with the id "billing-address".
     */
    private fun createBillingAddressCard(billingAddress: BillingAddress?) {
        val data = billingAddressPresentationMapper.billingAddressUi(billingAddress)
        composeEpoxyModel(
            id = "billing-address",
            content = {
                SaltTheme {
                    // The card starts expanded. The remembered state keeps toggles across
                    // recompositions, but it resets whenever this composition is disposed and
                    // created again.
                    var isExpanded by remember { mutableStateOf(true) }
                    BillingAddressCard(
                        billingAddress = data,
                        expanded = isExpanded,
                        onExpandedChange = remember { { isExpanded = !isExpanded } },
                    )
                }
            },
        )

        SpaceModel_().apply {
            id("space-below-billing-address")
            setMargin(
                0 to this@OrderDetailsEpoxyController.context.resources.getDimension(R.dimen.e),
            )
        }.addTo(this)
    }

    /**
     * Host-side hooks. From this controller's own click listeners come the expand and collapse,
     * cancel, action-button, order-reference and pharmacy-badge calls. ProductCallbacks members,
     * including the position change used by the legacy carousel, go to product cards and the
     * alternatives delegate.
     */
    interface Callbacks : ProductCallbacks {

        fun onOrderClick(placedOrder: PlacedOrder)

        fun onExpandGroup(itemType: OrderItemType)

        fun onCollapseGroup(itemType: OrderItemType)

        fun onCollectionCodeClick(collectionCode: String?)

        fun onCancelOrderClick()

        fun onActionButtonsClick()

        fun onRefundUrlClick(refundUrl: String?)

        fun onOrderReferenceClick(orderRefText: String?)

        fun onPharmacyBadgeClick()
    }
}
