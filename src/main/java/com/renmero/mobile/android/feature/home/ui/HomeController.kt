/*
 * Turns each HomeViewState into the home feed's Epoxy models, in the fixed order in which
 * buildModels calls its section builders; most of the models host Compose content. The screen
 * hands in its listeners through the setters. They are held as nullable fields and every call
 * reaches them with a safe call, so events that arrive before a listener is set, or after it is
 * cleared, are dropped. productCallbacks adapts the product cards' ProductCallbacks to the
 * screen's Callbacks, adding the featured-products analytics list where a card gives only a
 * position. isQuickAddEnabled is copied from the state on each build and read later when
 * ComposeItem maps a card.
 */
package com.renmero.mobile.android.feature.home.ui

import android.content.Context
import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.platform.ViewCompositionStrategy
import android.text.style.URLSpan
import androidx.core.text.HtmlCompat
import com.airbnb.epoxy.TypedEpoxyController
import com.renmero.mobile.android.core.common.analytics.ProductInfo
import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.core.common.domain.model.analytics.AnalyticsProductListData
import com.renmero.mobile.android.core.common.domain.model.browse.Category
import com.renmero.mobile.android.core.common.domain.model.communicationsblock.CommunicationsBlock
import com.renmero.mobile.android.core.common.domain.model.shopinshop.Component
import com.renmero.mobile.android.core.common.domain.model.shopinshop.NavigationBar
import com.renmero.mobile.android.core.common.reference.OrderReference
import com.renmero.mobile.android.core.common.reference.PromotionReference
import com.renmero.mobile.android.core.common.reference.RetailerPromotionReference
import com.renmero.mobile.android.core.common.ui.epoxy.PharmacyBadgeEpoxyViewModel_
import com.renmero.mobile.android.core.ui.ComposeEpoxyModel
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.composeEpoxyModel
import com.renmero.mobile.android.core.common.domain.model.SlotDetails
import com.renmero.mobile.android.core.util.DateAndTimePresentationFormatter
import com.renmero.mobile.android.core.util.epoxy.shopinshop.ComponentPresentationMapper
import com.renmero.mobile.android.feature.home.R
import com.renmero.mobile.android.feature.home.domain.model.CategoryImpressionInfo
import com.renmero.mobile.android.feature.home.ui.epoxy.HomeWelcomeMessageEpoxyViewModel_
import com.renmero.mobile.android.lib.advertisement.domain.model.Banner
import com.renmero.mobile.android.lib.advertisement.ui.banner.horizontal.HorizontalBannerState
import com.renmero.mobile.android.lib.advertisement.ui.banner.horizontal.compose.HorizontalBanners
import com.renmero.mobile.android.lib.order.ui.model.OrdersViewState
import com.renmero.mobile.android.lib.product.domain.model.ProductUIConfigs
import com.renmero.mobile.android.lib.product.ui.ProductUiMapper
import com.renmero.mobile.android.lib.product.ui.composables.ComposableProductCard
import com.renmero.mobile.android.lib.product.ui.epoxy.ProductCallbacks
import com.renmero.mobile.android.lib.product.ui.epoxy.ProductCardBannerCallbacks
import com.renmero.mobile.android.lib.product.ui.model.ProductId
import com.renmero.mobile.android.lib.recipes.domain.model.RecipeComponentsOnHomePage
import com.renmero.mobile.android.service.analytics.events.AnalyticsProductListImpl
import com.renmero.mobile.android.service.analytics.events.CardImpressionInfo
import com.renmero.mobile.android.service.analytics.events.ImpressionScreenName
import com.renmero.mobile.android.service.analytics.events.ImpressionScreenSection
import com.renmero.mobile.core.basket.domain.model.QuickAddCallbacks
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * The home feed: greeting or sign-in, failed payments, next slot, orders, banners, the
 * componentised area, instant shop, the shopping lists (signed in), featured products, categories,
 * recipes, loyalty and the legal footer with the pharmacy badge, each as the view state holds it.
 */
class HomeController @Inject constructor(
    val presentationMapper: ComponentPresentationMapper,
    private val homePresentationMapper: HomePresentationMapper,
    private val productUiMapper: ProductUiMapper,
    private val dateAndTimePresentationFormatter: DateAndTimePresentationFormatter,
    @ApplicationContext private val context: Context,
) : TypedEpoxyController<HomeViewState>() {

    /**
     * Screen-level events raised by the feed's cards and links, and by productCallbacks on behalf
     * of the product grid. The controller holds one instance at a time, set through setCallbacks.
     */
    interface Callbacks {
        fun onProductClicked(product: ProductItem, analyticsData: AnalyticsProductListData)
        fun onProductImpression(product: ProductItem, sequence: Int, productId: ProductId)
        /**
         * sectionEngine is null when the event comes from a featured-products card's remove
         * button, which builds analyticsData from featuredProductsList and the card's sequence.
         */
        fun onProductDecreaseClicked(product: ProductItem, sectionEngine: String?, analyticsData: AnalyticsProductListData)
        fun onOrderClicked(orderReference: OrderReference, status: String, isOrderEditable: Boolean?)
        fun onProductDetailsClicked(product: ProductItem, sequence: Int, analyticsData: AnalyticsProductListData)
        fun onScrollToPosition(position: Int)
        fun onLoginClicked()
        fun onFailedPaymentsClicked()
        fun onProductCardImpression(impression: ProductInfo, isAlternativeProduct: Boolean)
        fun onDismissNotifications()
        /**
         * The order-being-edited card passes the literal status "editing order" and true for
         * isOrderEditable.
         */
        fun onEditingOrderClicked(orderReference: OrderReference, status: String, isOrderEditable: Boolean?)
        fun onShoppingListsClicked()
        fun onSectionPositioned(position: Int)
        fun onCommunicationsBlockClicked(communicationsBlock: CommunicationsBlock)
        /**
         * bannerImageUrl and bannerIndex come straight from HorizontalBanners and may be null.
         */
        fun onBannerClicked(banner: Banner, bannerImageUrl: String?, bannerIndex: Int?)
        fun onNextAvailableSlotClicked()
        fun onCategoryImpression(categoryImpression: CategoryImpressionInfo)
        fun onProductSelected(product: ProductItem, sequence: Int, productId: ProductId)
        fun onCategoryClicked(category: Category)
        fun onPharmacyBadgeClicked()
        fun onSeeAllClicked()
        fun onProductQuantityChanged(delta: Int, product: ProductItem, sectionEngine: String?, analyticsData: AnalyticsProductListData)
        fun onBannerShown(banner: Banner, bannerImageUrl: String?, bannerIndex: Int?)
        fun onLoyaltyLinkClicked(url: String)
        fun onCardImpression(cardImpressionInfo: CardImpressionInfo)
        fun onPromotionClicked(
            productItem: ProductItem,
            promotionReference: PromotionReference,
            index: Int,
            productListName: String,
            retailerPromotionReference: RetailerPromotionReference,
        )
        fun onHeaderClicked()
        fun onBannerStateChanged(horizontalBannerState: HorizontalBannerState)
        fun onProductPositioned(product: ProductItem, sequence: Int)
        fun onProductIncreased(product: ProductItem, sectionEngine: String?, analyticsData: AnalyticsProductListData)
        fun onTimeRestrictedProduct(timeRestrictedToastText: String)
        fun onInstantShopClicked()
        fun onRegisterClicked()
    }

    /**
     * What the componentised area reports: a component seen ([onComponentClicked]) and one tapped to
     * open ([onComponentSecondaryClicked]), each with the layout of its section.
     */
    interface ComponentisedAreaCallback {
        fun onRichTextLinkClicked(uri: Uri, component: Component, richTextLinkIndex: Int)
        fun onNavigationBarClicked(navigationBar: NavigationBar)
        fun onComponentClicked(viewType: String, component: Component)
        fun onComponentSecondaryClicked(viewType: String, component: Component)
    }

    /**
     * index is the component's position in the state's recipe list, the same value for its
     * impression and its click, as buildRecipes passes it.
     */
    interface RecipeComponentsCallbacks {
        fun onRecipeComponentImpression(index: Int, component: RecipeComponentsOnHomePage.HomePageComponent)
        fun onRecipeComponentClicked(index: Int, component: RecipeComponentsOnHomePage.HomePageComponent)
    }

    /**
     * onLegalFooterImpression fires through impressionModel when the footer is shown.
     * onLegalFooterLinkClicked gets the href of one of the links in the footer HTML.
     */
    interface LegalFooterCallbacks {
        fun onLegalFooterImpression()
        fun onLegalFooterLinkClicked(uri: String)
    }

    /**
     * Listeners stay null until their setter runs. Every use goes through a safe call, so an unset
     * listener turns its events into no-ops.
     */
    private var callbacks: Callbacks? = null
    private var cardBannerCallbacks: ProductCardBannerCallbacks? = null
    private var quickAddCallbacks: QuickAddCallbacks? = null
    private var recipeComponentsCallbacks: RecipeComponentsCallbacks? = null
    private var legalFooterCallbacks: LegalFooterCallbacks? = null

    /**
     * Readable from outside this class but set only through setComponentisedAreaCallback.
     */
    var componentisedAreaCallback: ComponentisedAreaCallback? = null
        private set

    /**
     * Copied from the state at the start of each buildModels and read by ComposeItem when it maps
     * a card, so cards follow the last state built.
     */
    private var isQuickAddEnabled = false

    /**
     * One analytics list, for the home screen and the other section. The featured grid shares it
     * with the add and remove handlers below, which pair it with the card's sequence.
     */
    private val featuredProductsList = AnalyticsProductListImpl.Sectioned(ImpressionScreenName.HOME, ImpressionScreenSection.OTHER)

    /**
     * The card's taps and basket buttons, passed on to the screen's callbacks.
     */
    private val productCallbacks = object : ProductCallbacks {
        override fun onProductClicked(product: ProductItem, analyticsData: AnalyticsProductListData) {
            callbacks?.onProductClicked(product, analyticsData)
        }

        // Handles a grid card's add button. The analytics data is built here from
        // featuredProductsList and the sequence, with no section engine, and productId is not
        // passed on. onProductRemoved mirrors this for the decrease button.
        override fun onProductAdded(product: ProductItem, sequence: Int, productId: ProductId) {
            callbacks?.onProductIncreased(product, null, AnalyticsProductListData(featuredProductsList, sequence))
        }

        // Adding an alternative and onAddToBasket both land on onProductIncreased, with the card's
        // own section engine and analytics data.
        override fun onAlternativeAdded(product: ProductItem, sectionEngine: String?, analyticsData: AnalyticsProductListData) {
            callbacks?.onProductIncreased(product, sectionEngine, analyticsData)
        }

        // Selecting a card opens its details through onProductDetailsClicked, not through the
        // screen's onProductSelected.
        override fun onProductSelected(product: ProductItem, sequence: Int, analyticsData: AnalyticsProductListData) {
            callbacks?.onProductDetailsClicked(product, sequence, analyticsData)
        }

        // A position change in the section is reported to the screen as onSectionPositioned.
        override fun onPositionChanged(position: Int) {
            callbacks?.onSectionPositioned(position)
        }

        override fun onProductImpression(impression: ProductInfo, isAlternativeProduct: Boolean) {
            callbacks?.onProductCardImpression(impression, isAlternativeProduct)
        }

        // The carousel-shown, retry and alternatives-closed events have no screen counterpart and
        // are ignored.
        override fun onCarouselShown() = Unit

        override fun onProductRemoved(product: ProductItem, sequence: Int, productId: ProductId) {
            callbacks?.onProductDecreaseClicked(product, null, AnalyticsProductListData(featuredProductsList, sequence))
        }

        override fun onRetry() = Unit

        override fun onQuantityChanged(delta: Int, product: ProductItem, sectionEngine: String?, analyticsData: AnalyticsProductListData) {
            callbacks?.onProductQuantityChanged(delta, product, sectionEngine, analyticsData)
        }

        override fun onPromotionClicked(
            productItem: ProductItem,
            promotionReference: PromotionReference,
            index: Int,
            productListName: String,
            retailerPromotionReference: RetailerPromotionReference,
        ) {
            callbacks?.onPromotionClicked(productItem, promotionReference, index, productListName, retailerPromotionReference)
        }

        override fun onAlternativesClosed() = Unit

        // A viewed card is reported to the screen as positioned and keeps its sequence.
        override fun onProductViewed(product: ProductItem, sequence: Int) {
            callbacks?.onProductPositioned(product, sequence)
        }

        override fun onAddToBasket(product: ProductItem, sectionEngine: String?, analyticsData: AnalyticsProductListData) {
            callbacks?.onProductIncreased(product, sectionEngine, analyticsData)
        }

        override fun onTimeRestrictedClicked(timeRestrictedToastText: String) {
            callbacks?.onTimeRestrictedProduct(timeRestrictedToastText)
        }
    }

    /**
     * Takes a non-null listener, while the other setters also accept null to clear theirs.
     */
    fun setCallbacks(callbacks: Callbacks) {
        this.callbacks = callbacks
    }

    fun setCardBannerCallbacks(callbacks: ProductCardBannerCallbacks?) {
        cardBannerCallbacks = callbacks
    }

    fun setQuickAddCallbacks(callbacks: QuickAddCallbacks?) {
        quickAddCallbacks = callbacks
    }

    fun setRecipeComponentsCallbacks(callbacks: RecipeComponentsCallbacks?) {
        recipeComponentsCallbacks = callbacks
    }

    fun setLegalFooterCallbacks(callbacks: LegalFooterCallbacks?) {
        legalFooterCallbacks = callbacks
    }

    fun setComponentisedAreaCallback(callback: ComponentisedAreaCallback?) {
        componentisedAreaCallback = callback
    }

    /**
     * The gap above a titled section of the componentised area.
     */
    fun calculateNavigationCardSpacing(): Dp = with(context.resources) {
        // getDimension gives pixels, so dividing by the density yields dp: at density 2.0, a 24px
        // padding becomes 12dp. It reads the same dimension as cardPadding, so the gap matches the
        // cards' padding.
        Dp(getDimension(R.dimen.home_card_padding) / displayMetrics.density)
    }

    /**
     * The call order below is the top-to-bottom order of the feed. The quick-add flag is stored
     * first so that product cards composed from this build read the new value.
     */
    override fun buildModels(state: HomeViewState) {
        isQuickAddEnabled = state.isQuickAddEnabled
        buildGreeting(state)
        buildFailedPayments(state)
        buildNextAvailableSlot(state)
        buildOrders(state)
        buildBanners(state)
        buildComponentisedArea(state)
        buildCommunicationsBlock(state)
        buildInstantShop(state)
        buildShoppingLists(state)
        buildFeaturedProducts(state)
        buildCategories(state)
        buildRecipes(state)
        buildLoyalty(state)
        buildLegalFooter(state)
    }

    /**
     * When signed in, shows a welcome message. It uses the default title when the forename is
     * null, empty or only spaces, and otherwise the mapper's greeting for that name. Any other
     * login state shows sign-in and register links instead, one cardPadding apart.
     */
    private fun buildGreeting(state: HomeViewState) {
        val forename = state.forename
        if (state.loginState == HomeViewState.LoginState.Login) {
            HomeWelcomeMessageEpoxyViewModel_()
                .id("welcome")
                .welcomeMessage(if (forename.isNullOrBlank()) homePresentationMapper.defaultTitle() else homePresentationMapper.formatGreeting(forename))
                .addTo(this)
        } else {
            composeEpoxyModel("sign_in") {
                Row(modifier = Modifier.fillMaxWidth().padding(cardPadding())) {
                    FeedLink(context.getString(R.string.home_sign_in)) { callbacks?.onLoginClicked() }
                    Spacer(modifier = Modifier.width(cardPadding()))
                    FeedLink(context.getString(R.string.home_register)) { callbacks?.onRegisterClicked() }
                }
            }
        }
    }

    /**
     * No card is added when there is no failed-payments state or it lists no orders. The title is
     * the state's quantity string, and a tap goes to onFailedPaymentsClicked.
     */
    private fun buildFailedPayments(state: HomeViewState) {
        val failedPayments = state.failedPayments ?: return
        if (failedPayments.orders.isEmpty()) return
        composeEpoxyModel("failed_payments", failedPayments) {
            FeedCard(title = failedPayments.quantityString, onClick = { callbacks?.onFailedPaymentsClicked() })
        }
    }

    /**
     * Only a Standard slot gets a card; a null slot or any other SlotDetails kind shows nothing.
     */
    private fun buildNextAvailableSlot(state: HomeViewState) {
        val slot = state.nextAvailableSlot ?: return
        val details = slot.slotDetails as? SlotDetails.Standard ?: return
        // The time range and the address name are joined with a comma after blank parts are
        // dropped. A range R with address Home gives "R, Home", and with a blank address just R.
        val description = listOf(
            dateAndTimePresentationFormatter.formatTimeRange(details.timeWindow.from, details.timeWindow.to),
            slot.address.name,
        ).filter { it.isNotBlank() }.joinToString(", ")
        composeEpoxyModel("next_available_slot", slot) {
            FeedCard(
                title = context.getString(R.string.home_next_available_slot),
                text = description.toString(),
                onClick = { callbacks?.onNextAvailableSlotClicked() },
            )
        }
    }

    /**
     * Recent orders get one card each, with an id built from the order reference, so each
     * reference in the list must be distinct. An order being edited gets a single card instead,
     * and a null orders state adds nothing.
     */
    private fun buildOrders(state: HomeViewState) {
        when (val orders = state.ordersState) {
            is OrdersViewState.Recent -> orders.orders.forEach { order ->
                composeEpoxyModel("order_${order.orderReference}", order) {
                    // The card text lists the slot, the status message and the total, one per
                    // line, leaving out any that are null.
                    FeedCard(
                        title = order.title.toString(),
                        text = listOfNotNull(order.slot?.toString(), order.statusMessage, order.total).joinToString("\n"),
                        onClick = { callbacks?.onOrderClicked(order.orderReference, order.status, order.isEditable) },
                    )
                }
            }
            is OrdersViewState.BeingEdited -> composeEpoxyModel("order_being_edited", orders) {
                FeedCard(
                    title = orders.message.toString(),
                    onClick = { callbacks?.onEditingOrderClicked(orders.orderReference, "editing order", true) },
                )
            }
            null -> Unit
        }
    }

    /**
     * Hidden while the state has no banner state. Clicks, loads and state changes from
     * HorizontalBanners reach the screen unchanged.
     */
    private fun buildBanners(state: HomeViewState) {
        val bannerState = state.homeBannerState ?: return
        composeEpoxyModel("horizontal_banners", bannerState) {
            HorizontalBanners(
                horizontalBannerState = bannerState,
                onBannerClick = { banner, url, index -> callbacks?.onBannerClicked(banner, url, index) },
                onBannerLoaded = { banner, url, index -> callbacks?.onBannerShown(banner, url, index) },
                onHorizontalBannerStateChange = { callbacks?.onBannerStateChanged(it) },
            )
        }
    }

    /**
     * An empty story list adds no model. Otherwise the whole area is one model whose content
     * BuildComponentisedAreaContent builds with this controller.
     */
    private fun buildComponentisedArea(state: HomeViewState) {
        val stories = state.componentisedAreaStories
        if (stories.isEmpty()) return
        composeEpoxyModel("componentised_area", stories) {
            BuildComponentisedAreaContent(stories, this).content()
        }
    }

    private fun buildCommunicationsBlock(state: HomeViewState) {
        // The card title is the block's text value, or the block's name when the text or its value
        // is null.
        val block = state.communicationsBlock ?: return
        composeEpoxyModel("communications_block", block) {
            FeedCard(title = block.text?.value ?: block.name, onClick = { callbacks?.onCommunicationsBlockClicked(block) })
        }
    }

    private fun buildInstantShop(state: HomeViewState) {
        // Compared with true, so a null availability hides the card just as false does.
        if (state.isInstantShopAvailable != true) return
        composeEpoxyModel("instant_shop") {
            FeedCard(title = context.getString(R.string.home_instant_shop), onClick = { callbacks?.onInstantShopClicked() })
        }
    }

    private fun buildShoppingLists(state: HomeViewState) {
        // Only the Login state shows the shopping-lists card.
        if (state.loginState != HomeViewState.LoginState.Login) return
        composeEpoxyModel("shopping_lists") {
            FeedCard(title = context.getString(R.string.home_shopping_lists), onClick = { callbacks?.onShoppingListsClicked() })
        }
    }

    /**
     * Nothing is added for a null or empty product list. The column count comes from an integer
     * resource, and missing UI configs fall back to a default ProductUIConfigs. The title and the
     * grid are two separate models, with the title first.
     */
    private fun buildFeaturedProducts(state: HomeViewState) {
        val products = state.featuredProducts
        if (products.isNullOrEmpty()) return
        val columns = context.resources.getInteger(R.integer.home_featured_products_columns)
        val configs = state.productUIConfigs ?: ProductUIConfigs()
        composeEpoxyModel("featured_products_title") {
            FeedTitle(context.getString(R.string.home_featured_products))
        }
        composeEpoxyModel("featured_products", products, state.isQuickAddEnabled, configs) {
            // The grid reports to featuredProductsList, the same list that the add and remove
            // handlers in productCallbacks use for analytics.
            BuildProductListComposeContent(products, columns, this, true, featuredProductsList, configs).content()
        }
    }

    /**
     * An empty category list adds nothing. Otherwise one padded column lists each category as a
     * link, in list order, followed by a see-all link.
     */
    private fun buildCategories(state: HomeViewState) {
        if (state.categories.isEmpty()) return
        composeEpoxyModel("categories", state.categories) {
            Column(modifier = Modifier.fillMaxWidth().padding(cardPadding())) {
                state.categories.forEach { category ->
                    FeedLink(category.name) { callbacks?.onCategoryClicked(category) }
                }
                FeedLink(context.getString(R.string.home_category_see_all)) { callbacks?.onSeeAllClicked() }
            }
        }
    }

    private fun buildRecipes(state: HomeViewState) {
        // A null recipe state or a null component list becomes empty and adds nothing. Each
        // component is its own impression model, with an id built from its content id, and its
        // list index goes to both the impression and the click callback.
        val components = state.recipeComponentsOnHomePage?.components.orEmpty()
        components.forEachIndexed { index, component ->
            impressionModel(
                "recipe_${component.content.id}",
                component,
                index,
                onImpression = { recipeComponentsCallbacks?.onRecipeComponentImpression(index, component) },
            ) {
                FeedCard(
                    title = component.content.title,
                    onClick = { recipeComponentsCallbacks?.onRecipeComponentClicked(index, component) },
                )
            }
        }
    }

    private fun buildLoyalty(state: HomeViewState) {
        // Hidden when there are no loyalty details. The balance amount is turned into a string and
        // placed into the balance text, and a tap passes the information link on.
        val loyalty = state.loyaltyPaymentDetails ?: return
        composeEpoxyModel("loyalty", loyalty) {
            FeedCard(
                title = context.getString(R.string.home_loyalty_balance, loyalty.balance.amount.toString()),
                onClick = { callbacks?.onLoyaltyLinkClicked(loyalty.informationLink) },
            )
        }
    }

    private fun buildLegalFooter(state: HomeViewState) {
        // When there is no footer text, nothing is added, not even the pharmacy badge below.
        val footer = state.legalFooterText ?: return
        // The HTML is parsed in compact mode. The plain text is shown as one block, and each link
        // is shown again beneath it as a separate tappable label.
        val text = HtmlCompat.fromHtml(footer, HtmlCompat.FROM_HTML_MODE_COMPACT)
        // Each URLSpan becomes a pair of the text it covers and its URL, so one anchor labelled
        // terms yields the pair of terms and that anchor's href.
        val links = text.getSpans(0, text.length, URLSpan::class.java).map { span ->
            text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString() to span.url
        }
        impressionModel("legal_footer", footer, onImpression = { legalFooterCallbacks?.onLegalFooterImpression() }) {
            Column(modifier = Modifier.fillMaxWidth().padding(cardPadding())) {
                Text(text = text.toString())
                links.forEach { (label, url) -> FeedLink(label) { legalFooterCallbacks?.onLegalFooterLinkClicked(url) } }
            }
        }
        // The pharmacy badge follows the footer as a separate Epoxy view and reports taps to the
        // screen's callbacks, not to the footer's.
        PharmacyBadgeEpoxyViewModel_()
            .id("pharmacyBadgeEpoxyView")
            .clickListener { _ -> callbacks?.onPharmacyBadgeClicked() }
            .addTo(this)
    }

    /**
     * A Compose item that calls [onImpression] each time it becomes visible.
     */
    private fun impressionModel(id: String, vararg keys: Any, onImpression: () -> Unit, content: @Composable () -> Unit) {
        // The id is both the first key and the Epoxy model id, so each call needs its own id. The
        // composition is disposed when the view is detached from its window.
        ComposeEpoxyModel(
            keys = arrayOf(id, *keys),
            viewCompositionStrategy = ViewCompositionStrategy.DisposeOnDetachedFromWindow,
            composeFunction = content,
            impressionCallback = onImpression,
        ).id(id).addTo(this)
    }

    /**
     * One product of a grid built by [BuildProductListComposeItemsContent]: at least [minHeight]
     * high, reporting a taller height so the row's other cards can match it.
     */
    @Composable
    fun ComposeItem(
        item: Any?,
        index: Int,
        enabled: Boolean,
        sectioned: AnalyticsProductListImpl.Sectioned,
        configs: ProductUIConfigs,
        minHeight: Dp,
        onHeightAvailable: (Dp) -> Unit,
    ) {
        // Anything other than a ProductItem renders nothing.
        val product = item as? ProductItem ?: return
        val density = LocalDensity.current
        // Quick-add eligibility comes from the last built state. Alternatives, order quantity,
        // substitution and regulars are all left off for these cards.
        val uiModel = productUiMapper.map(
            productItem = product,
            alternativesState = null,
            isEligibleForQuickAdd = isQuickAddEnabled,
            orderQuantity = null,
            configs = configs,
            orderQuantityAccessibilityDescription = null,
            showPrices = null,
            carouselProductCard = false,
            substituteStatus = null,
            missingQuantity = null,
            canRemoveIfUnavailable = false,
            regularsEnabled = false,
            showMissingBanner = false,
        )
        // heightIn keeps the card at least minHeight tall, so the measured height is never below
        // it, and only a strictly taller height is reported. With minHeight 200dp, a card
        // measuring 240dp reports 240dp, while one measuring exactly 200dp reports nothing.
        ComposableProductCard(
            modifier = Modifier
                .heightIn(min = minHeight)
                .onSizeChanged { size ->
                    val height = with(density) { size.height.toDp() }
                    if (height > minHeight) onHeightAvailable(height)
                },
            productUIModel = uiModel,
            index = index,
            callbacks = if (enabled) productCallbacks else null,
            quickAddCallbacks = if (enabled) quickAddCallbacks else null,
            analyticsProductList = sectioned,
        )
    }

    /**
     * The same dimension that calculateNavigationCardSpacing converts by hand.
     */
    @Composable
    private fun cardPadding(): Dp = dimensionResource(R.dimen.home_card_padding)

    @Composable
    private fun FeedTitle(title: String) {
        SaltTheme {
            Text(text = title, fontWeight = FontWeight.Bold, modifier = Modifier.padding(cardPadding()))
        }
    }

    @Composable
    private fun FeedLink(text: String, onClick: () -> Unit) {
        // Has no padding of its own; callers pad the row or column around it.
        Text(text = text, fontWeight = FontWeight.Bold, modifier = Modifier.clickable(onClick = onClick))
    }

    @Composable
    private fun FeedCard(title: String, text: String? = null, onClick: () -> Unit) {
        SaltTheme {
            // clickable comes before padding, so the padded area is part of the tap target.
            Column(modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(cardPadding())) {
                Text(text = title, fontWeight = FontWeight.Bold)
                // The second line appears only when text is non-null.
                text?.let { Text(text = it) }
            }
        }
    }
}
