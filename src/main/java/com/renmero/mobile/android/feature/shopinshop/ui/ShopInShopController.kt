/*
 * Turns a ShopInShopState.State into Epoxy models for the shop-in-shop screen: a full-screen
 * loader, an error view chosen by exception type, or the page itself. A successful page is built
 * in a fixed order: section components, then an optional spacer, then grid product cards, with an
 * alternatives carousel merged into the card list. Work on product ids, out-of-stock alternatives
 * and carousels is forwarded to AlternativesControllerDelegate, while composable card building
 * comes from the ComposableFopControllerDelegate it delegates to. The host should call
 * setCallbacks before models are built so taps reach it; the attached RecyclerView and
 * quickAddCallback are held as mutable state and read during each build.
 */
package com.renmero.mobile.android.feature.shopinshop.ui

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyModel
import com.renmero.mobile.android.core.common.domain.model.OfflineException
import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.core.common.domain.model.analytics.AnalyticsProductList
import com.renmero.mobile.android.core.common.domain.model.shopinshop.ShopInShopPage
import com.renmero.mobile.android.core.common.ui.ProductAlternativesViewState
import com.renmero.mobile.android.core.ui.LoadingEpoxyViewModel_
import com.renmero.mobile.android.core.ui.SpaceModel_
import com.renmero.mobile.android.core.ui.salt.legacy.emptystate.EmptyOrErrorStateViewModel_
import com.renmero.mobile.android.core.util.epoxy.Fop
import com.renmero.mobile.android.core.util.epoxy.GridCalculator
import com.renmero.mobile.android.core.util.epoxy.RecyclerViewSpacingsHolder
import com.renmero.mobile.android.core.util.epoxy.TypedEpoxyControllerWithGrid
import com.renmero.mobile.android.core.util.epoxy.shopinshop.ComponentPresentationMapper
import com.renmero.mobile.android.core.webservices.rest.errorhandler.exception.NotFoundException
import com.renmero.mobile.android.feature.shopinshop.R
import com.renmero.mobile.android.feature.shopinshop.ui.ShopInShopState.State.FullScreenError
import com.renmero.mobile.android.feature.shopinshop.ui.ShopInShopState.State.FullScreenLoading
import com.renmero.mobile.android.feature.shopinshop.ui.ShopInShopState.State.SuccessfulResult
import com.renmero.mobile.android.lib.product.domain.model.ProductUIConfigs
import com.renmero.mobile.android.lib.product.ui.AlternativesControllerDelegate
import com.renmero.mobile.android.lib.product.ui.ComposableFopControllerDelegate
import com.renmero.mobile.android.lib.product.ui.IAlternativesControllerDelegate
import com.renmero.mobile.android.lib.product.ui.epoxy.ProductCallbacks
import com.renmero.mobile.android.lib.product.ui.epoxy.ProductCardFactory
import com.renmero.mobile.android.lib.product.ui.model.AlternativesViewState
import com.renmero.mobile.android.lib.product.ui.model.ProductId
import com.renmero.mobile.android.lib.product.ui.model.ProductItemWithId
import com.renmero.mobile.android.lib.shopinshop.util.ComponentCallbacks
import com.renmero.mobile.android.lib.shopinshop.util.buildSections
import com.renmero.mobile.android.service.analytics.events.AnalyticsProductListImpl
import com.renmero.mobile.android.service.analytics.events.ImpressionScreenName
import com.renmero.mobile.android.service.analytics.events.ImpressionScreenSection
import com.renmero.mobile.core.basket.domain.model.QuickAddCallbacks
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlin.random.Random

class ShopInShopController @Inject constructor(
    private val gridCalculator: GridCalculator,
    spacingsHolder: RecyclerViewSpacingsHolder,
    @ApplicationContext
    val context: Context,
    private val productCardFactory: ProductCardFactory,
    private val presentationMapper: ComponentPresentationMapper,
    private val alternativesControllerDelegate: AlternativesControllerDelegate,
    composableFopControllerDelegate: ComposableFopControllerDelegate,
) : TypedEpoxyControllerWithGrid<ShopInShopState.State>(context, gridCalculator, spacingsHolder),
    ComposableFopControllerDelegate by composableFopControllerDelegate,
    IAlternativesControllerDelegate {

    /**
     * Null until setCallbacks runs. While null, error-view buttons do nothing and the
     * non-composable path skips the alternatives carousel.
     */
    private var callbacks: Callbacks? = null
    /**
     * Set from outside and passed unchanged to every product card and carousel; a null value is
     * passed on as null.
     */
    var quickAddCallback: QuickAddCallbacks? = null
    /**
     * Null before the controller is attached; the latest attached view is what the non-composable
     * carousel receives.
     */
    private var recyclerView: RecyclerView? = null

    /**
     * Stores the RecyclerView after the superclass has handled the attach, so later builds can
     * pass it to the carousel.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    /**
     * All error variants share one fixed id. This works because each build produces only one of
     * loading, error or content, so at most one such view exists. The default listener does
     * nothing.
     */
    private fun buildEmptyOrErrorStateView(
        @StringRes title: Int,
        @StringRes content: Int,
        @DrawableRes icon: Int,
        @StringRes buttonText: Int,
        btnClickListener: () -> Unit = { },
    ) {
        EmptyOrErrorStateViewModel_()
            .id("error_state_view-shop-in-shop")
            .setIcon(icon)
            .setTitleRes(title)
            .setContentRes(content)
            .setButtonText(buttonText)
            .setButtonClickListener { _ ->
                btnClickListener()
            }
            .setMargin(R.dimen.b)
            .setExistingTopMargin(spacingsHolder.existingTopMargin)
            .addTo(this)
    }

    /**
     * Gives the same object to the controller and to the alternatives delegate, so carousel items
     * and regular cards report to one host. A second call replaces both.
     */
    fun setCallbacks(callbacks: Callbacks) {
        this.callbacks = callbacks
        setAlternativesProductCallbacks(callbacks)
    }

    /**
     * Exactly one branch runs per build. Each branch adds its own models, so the screen never
     * shows a loader, an error and content together.
     */
    override fun buildModels(state: ShopInShopState.State) {
        when (state) {
            is FullScreenLoading -> {
                buildLoadingView()
            }
            is FullScreenError -> {
                buildErrorModel(state = state)
            }
            is SuccessfulResult -> {
                buildSuccessModel(state = state)
            }
        }
    }

    /**
     * The exception type picks the wording, icon and button action. OfflineException and any
     * unlisted error both call onRetryClicked and share the same button text. Only
     * NotFoundException calls onNotFoundClicked.
     */
    private fun buildErrorModel(state: FullScreenError) {
        when (state.error) {
            is OfflineException -> buildEmptyOrErrorStateView(
                title = R.string.d,
                content = R.string.c,
                icon = R.drawable.b,
                buttonText = R.string.a,
                btnClickListener = { callbacks?.onRetryClicked() }
            )
            is NotFoundException -> buildEmptyOrErrorStateView(
                title = R.string.j,
                content = R.string.i,
                icon = R.drawable.c,
                buttonText = R.string.h,
                btnClickListener = { callbacks?.onNotFoundClicked() }
            )
            else -> buildEmptyOrErrorStateView(
                title = R.string.b,
                content = R.string.e,
                icon = R.drawable.a,
                buttonText = R.string.a,
                btnClickListener = { callbacks?.onRetryClicked() }
            )
        }
    }

    /**
     * Unpacks the state's fields into the overload below. Keeping them separate lets the content
     * builder run without the state wrapper.
     */
    private fun buildSuccessModel(state: SuccessfulResult) {
        buildModels(
            state.page,
            state.isEligibleForQuickAdd,
            state.alternativesViewState,
            state.productIds,
            productUIConfigs = state.productUIConfigs,
            isComposeFopEnabled = state.isComposeFopEnabled,
        )
    }

    /**
     * Epoxy shows models in the order they are added, so sections always appear above the spacer
     * and product cards.
     */
    private fun buildModels(
        categoryProducts: ShopInShopPage,
        isEligibleForQuickAdd: Boolean,
        alternativesViewState: AlternativesViewState,
        productIds: List<ProductId>,
        productUIConfigs: ProductUIConfigs,
        isComposeFopEnabled: Boolean,
    ) {
        // The callbacks field serves as the section callbacks because Callbacks extends
        // ComponentCallbacks. It may still be null here.
        buildSections(
            gridCalculator = gridCalculator,
            context = context,
            sections = categoryProducts.sections,
            screenName = categoryProducts.name,
            presentationMapper = presentationMapper,
            sectionCallbacks = callbacks
        )

        if (categoryProducts.sections.isNotEmpty()) {
            // The id is constant, so Epoxy matches this spacer to the one from the previous
            // build. It is only added when
            // sections exist, so with no sections the product cards start directly below the
            // sections area.
            SpaceModel_()
                .id("sis-section-seperator")
                .setMargin(0 to context.resources.getDimension(R.dimen.a))
                .addTo(this)
        }

        buildProductCards(
            products = categoryProducts.products,
            isEligibleForQuickAdd = isEligibleForQuickAdd,
            alternativesViewState = alternativesViewState,
            productIds = productIds,
            productUIConfigs = productUIConfigs,
            isComposeFopEnabled = isComposeFopEnabled
        )
    }

    /**
     * The products are paired with their ids through the delegate, and the resulting models are
     * added in list order. Any carousel the delegate merged in therefore sits among the cards.
     */
    private fun buildProductCards(
        products: List<ProductItem>,
        isEligibleForQuickAdd: Boolean,
        alternativesViewState: AlternativesViewState,
        productIds: List<ProductId>,
        productUIConfigs: ProductUIConfigs,
        isComposeFopEnabled: Boolean,
    ) {
        buildIndexedProducts(
            productItemsWithIds = createProductPairs(products, productIds),
            isEligibleForQuickAdd = isEligibleForQuickAdd,
            alternativesViewState = alternativesViewState,
            productUIConfigs = productUIConfigs,
            isComposeFopEnabled = isComposeFopEnabled
        ).forEach { it.addTo(this) }
    }

    /**
     * Returns the card models, plus whatever the carousel step adds, for the caller to add. The
     * list is passed to the carousel methods as a MutableList and returned afterwards, so changes
     * the delegate makes to it are what gets shown.
     */
    private fun buildIndexedProducts(
        productItemsWithIds: List<ProductItemWithId>,
        isEligibleForQuickAdd: Boolean,
        alternativesViewState: AlternativesViewState,
        productUIConfigs: ProductUIConfigs,
        isComposeFopEnabled: Boolean
    ): List<EpoxyModel<*>> {
        // With no products, no models are built and neither carousel method is called.
        if (productItemsWithIds.isEmpty()) {
            return emptyList()
        }
        // The span count is read once and given to whichever carousel path runs.
        val spanCount = getSpanCount()

        // Each card's index comes from its ProductId, not from its position in this list. It feeds
        // both the card and its Epoxy id.
        val productModels = productItemsWithIds.map { productItemWithId ->
            createFopModel(
                index = productItemWithId.productId.index,
                product = productItemWithId.productItem,
                productId = productItemWithId.productId,
                productCardFactory = productCardFactory,
                isEligibleForQuickAdd = isEligibleForQuickAdd,
                oosaState = getOosaStateForProduct(
                    productItemWithId.productId,
                    alternativesViewState
                ),
                productUIConfigs = productUIConfigs,
                isComposeFopEnabled = isComposeFopEnabled,
            )
        }.toMutableList()
        // The flag chooses the card type in createFopModel and the matching carousel here, so both
        // kinds are never mixed in one build.
        if (isComposeFopEnabled) {
            addComposableAlternativesCarouselEpoxyModel(
                spanCount = spanCount,
                productItems = productItemsWithIds.map { it.productItem },
                productModels = productModels,
                alternativesViewState = alternativesViewState,
                productCallbacks = callbacks,
                quickAddClickCallbacks = quickAddCallback,
                productUIConfigs = productUIConfigs,
                isEligibleForQuickAdd = isEligibleForQuickAdd,
                analyticsProductList = AnalyticsProductListImpl.Alternatives(ImpressionScreenName.SHOP_IN_SHOP)
            )
        } else {
            // The callbacks argument is evaluated before the call. If callbacks is null, the
            // method returns the plain card list and no carousel is added. The itemPosition lambda
            // ignores its value.
            addAlternativesCarousel(
                spanCount = spanCount,
                productItems = productItemsWithIds.map { it.productItem },
                alternativesViewState = alternativesViewState,
                isEligibleForQuickAdd = isEligibleForQuickAdd,
                productModels = productModels,
                recyclerView = recyclerView,
                callbacks = callbacks ?: return productModels,
                analyticsProductList = AnalyticsProductListImpl.Alternatives(ImpressionScreenName.SHOP_IN_SHOP),
                itemPosition = { },
                quickAddClick = quickAddCallback,
                productUIConfigs = productUIConfigs,
            )
        }
        return productModels
    }

    /**
     * Both paths give a card the same id format, reference-index-featured. For example, reference
     * 123 at index 4 with isFeatured true gets "123-4-true", so a featured and a non-featured copy
     * of one product at the same index still get distinct ids.
     */
    private fun createFopModel(
        index: Int,
        product: ProductItem,
        productId: ProductId,
        productCardFactory: ProductCardFactory,
        isEligibleForQuickAdd: Boolean,
        oosaState: ProductAlternativesViewState,
        productUIConfigs: ProductUIConfigs,
        isComposeFopEnabled: Boolean,
    ): EpoxyModel<*> {
        // Every card built here reports impressions as the OTHER section of the shop-in-shop
        // screen. The carousels use an Alternatives list instead.
        val analyticsProductList = AnalyticsProductListImpl.Sectioned(
            screen = ImpressionScreenName.SHOP_IN_SHOP,
            section = ImpressionScreenSection.OTHER,
        )
        return if (isComposeFopEnabled) {
            createComposableFopEpoxyModel(
                index = index,
                product = product,
                alternativesViewState = oosaState,
                isEligibleForQuickAdd = isEligibleForQuickAdd,
                quickAddClickCallbacks = quickAddCallback,
                productUIConfigs = productUIConfigs,
                productId = productId,
                callbacks = callbacks,
                analyticsProductList = analyticsProductList,
                spanSizeOverrideCallback = spanSizeCallback(Fop),
            ).also { it.id("${product.retailerProductReference}-$index-${product.isFeatured}") }
        } else {
            // The id is applied through a lambda the factory calls. itemPosition asks the adapter
            // for the model's position when it is invoked, not when the card is built.
            productCardFactory.productCard(
                product = product,
                productId = productId,
                id = {
                    it.id("${product.retailerProductReference}-$index-${product.isFeatured}")
                },
                itemPosition = { adapter.getModelPosition(it) },
                index = index,
                callbacks = callbacks,
                spanSizeOverrideCallback = spanSizeCallback(Fop),
                quickAddCallbacks = quickAddCallback,
                analyticsProductList = analyticsProductList,
                isEligibleForQuickAdd = isEligibleForQuickAdd,
                productUIConfigs = productUIConfigs,
                oosaState = oosaState,
            )
        }
    }

    /**
     * A fixed id lets Epoxy treat the loader as the same model across successive loading builds.
     */
    private fun buildLoadingView() {
        LoadingEpoxyViewModel_()
            .id("loading_state_view")
            .addTo(this)
    }

    /**
     * Forwards every argument unchanged to alternativesControllerDelegate. The controller adds
     * nothing of its own here.
     */
    override fun addAlternativesCarousel(
        spanCount: Int,
        productItems: List<ProductItem>,
        itemGroups: List<List<ProductId>>?,
        alternativesViewState: AlternativesViewState,
        isEligibleForQuickAdd: Boolean,
        productModels: MutableList<EpoxyModel<*>>,
        recyclerView: RecyclerView?,
        callbacks: ProductCallbacks,
        analyticsProductList: AnalyticsProductList,
        itemPosition: (Int) -> Unit,
        quickAddClick: QuickAddCallbacks?,
        productUIConfigs: ProductUIConfigs,
        onMaxQuantity: () -> Unit,
        onTimeRestricted: (message: String) -> Unit,
    ) {
        alternativesControllerDelegate.addAlternativesCarousel(
            spanCount = spanCount,
            productItems = productItems,
            itemGroups = itemGroups,
            alternativesViewState = alternativesViewState,
            isEligibleForQuickAdd = isEligibleForQuickAdd,
            productModels = productModels,
            recyclerView = recyclerView,
            callbacks = callbacks,
            analyticsProductList = analyticsProductList,
            itemPosition = itemPosition,
            quickAddClick = quickAddClick,
            productUIConfigs = productUIConfigs,
            onMaxQuantity = onMaxQuantity,
            onTimeRestricted = onTimeRestricted,
        )
    }

    /**
     * Forwards all arguments to the delegate and returns its result unchanged.
     */
    override fun addComposableAlternativesCarouselEpoxyModel(
        spanCount: Int,
        productItems: List<ProductItem>,
        itemGroups: List<List<ProductId>>?,
        productModels: MutableList<EpoxyModel<*>>,
        alternativesViewState: AlternativesViewState,
        productCallbacks: ProductCallbacks?,
        quickAddClickCallbacks: QuickAddCallbacks?,
        productUIConfigs: ProductUIConfigs?,
        isEligibleForQuickAdd: Boolean,
        analyticsProductList: AnalyticsProductList?,
    ): List<EpoxyModel<*>> {
        return alternativesControllerDelegate.addComposableAlternativesCarouselEpoxyModel(
            spanCount = spanCount,
            productItems = productItems,
            itemGroups = itemGroups,
            productModels = productModels,
            alternativesViewState = alternativesViewState,
            productCallbacks = productCallbacks,
            quickAddClickCallbacks = quickAddClickCallbacks,
            productUIConfigs = productUIConfigs,
            isEligibleForQuickAdd = isEligibleForQuickAdd,
            analyticsProductList = analyticsProductList,
        )
    }

    /**
     * The delegate decides how each product is matched with an id. The result drives both card
     * order and card indexes in buildIndexedProducts.
     */
    override fun createProductPairs(
        products: List<ProductItem>,
        productIds: List<ProductId>,
    ): List<ProductItemWithId> {
        return alternativesControllerDelegate.createProductPairs(
            products = products,
            productIds = productIds,
        )
    }

    /**
     * Called from setCallbacks, so it always receives the same object stored in callbacks.
     */
    override fun setAlternativesProductCallbacks(callbacks: ProductCallbacks) {
        alternativesControllerDelegate.setAlternativesProductCallbacks(callbacks)
    }

    /**
     * Gives each card its out-of-stock alternatives state, looked up by product id in the current
     * AlternativesViewState.
     */
    override fun getOosaStateForProduct(
        productId: ProductId,
        alternativesViewState: AlternativesViewState,
    ): ProductAlternativesViewState {
        return alternativesControllerDelegate.getOosaStateForProduct(
            productId = productId,
            alternativesViewState = alternativesViewState,
        )
    }

    /**
     * Joins product and section callbacks with the two error-view actions. onNotFoundClicked is
     * called only from the not-found view, and onRetryClicked from the offline and generic views.
     */
    interface Callbacks : ProductCallbacks, ComponentCallbacks {

        fun onNotFoundClicked()

        fun onRetryClicked()
    }
}
