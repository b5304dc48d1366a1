/*
 * Builds the Epoxy models for a product grid fed by ProductListFromUriState: a header first, then
 * one card per product, with an alternatives carousel added by the delegate. buildModels pairs
 * products with their ids through the delegate. It then uses the COMPOSE_FOP flag to choose
 * between Compose-backed cards and cards made by ProductCardFactory. The attached RecyclerView and
 * the ProductCallbacks are mutable state shared by every build. setCallbacks should run before a
 * build: while callbacks are null, cards get null callbacks, impressions are not reported and no
 * carousel is added.
 */
package com.renmero.mobile.android.common.activity.productlistfromuri

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyModel
import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.core.common.ui.ProductAlternativesViewState
import com.renmero.mobile.android.core.featureflags.FeatureFlag
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.ComposeEpoxyModel
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.renmero.mobile.android.core.util.epoxy.Fop
import com.renmero.mobile.android.core.util.epoxy.GridCalculator
import com.renmero.mobile.android.core.util.epoxy.ProductListAboveGrid
import com.renmero.mobile.android.core.util.epoxy.RecyclerViewSpacingsHolder
import com.renmero.mobile.android.core.util.epoxy.TypedEpoxyControllerWithGrid
import com.renmero.mobile.android.lib.product.analytics.events.ProductImpressionEvent
import com.renmero.mobile.android.lib.product.domain.model.ProductUIConfigs
import com.renmero.mobile.android.lib.product.ui.AlternativesControllerDelegate
import com.renmero.mobile.android.lib.product.ui.IAlternativesControllerDelegate
import com.renmero.mobile.android.lib.product.ui.ProductUiMapper
import com.renmero.mobile.android.lib.product.ui.composables.ComposableProductCard
import com.renmero.mobile.android.lib.product.ui.epoxy.ProductCallbacks
import com.renmero.mobile.android.lib.product.ui.epoxy.ProductCardFactory
import com.renmero.mobile.android.lib.product.ui.model.AlternativesViewState
import com.renmero.mobile.android.lib.product.ui.model.ProductId
import com.renmero.mobile.android.lib.product.ui.model.ProductItemWithId
import com.renmero.mobile.android.service.analytics.events.AnalyticsProductListImpl
import com.renmero.mobile.android.service.analytics.events.ImpressionScreenName
import com.renmero.mobile.android.service.analytics.events.ImpressionScreenSection
import com.renmero.mobile.android.service.analytics.util.ProductItemEventMapper
import dagger.hilt.android.qualifiers.ApplicationContext
import fr.monoprix.ocommerce.R
import javax.inject.Inject

/**
 * IAlternativesControllerDelegate is implemented by forwarding to the same
 * alternativesControllerDelegate instance that buildModels calls directly, so both paths work on
 * one delegate object.
 */
class ProductListFromUriEpoxyController @Inject constructor(
    private val gridCalculator: GridCalculator,
    spacingsHolder: RecyclerViewSpacingsHolder,
    @ApplicationContext private val context: Context,
    private val productCardFactory: ProductCardFactory,
    private val productItemEventMapper: ProductItemEventMapper,
    private val isFeatureEnabled: IsFeatureEnabledUseCase,
    private val alternativesControllerDelegate: AlternativesControllerDelegate,
    private val productUiMapper: ProductUiMapper,
) : TypedEpoxyControllerWithGrid<ProductListFromUriState>(
    context = context,
    gridCalculator = gridCalculator,
    spacingsHolder = spacingsHolder,
),
    IAlternativesControllerDelegate by alternativesControllerDelegate {
    /**
     * Non-null only between attach and detach; each build passes whatever value it holds then to
     * the carousel.
     */
    private var recyclerView: RecyclerView? = null
    /**
     * Null until setCallbacks runs; every null-safe use below then skips the carousel and
     * impressions.
     */
    private var callbacks: ProductCallbacks? = null

    private fun buildHeader() {
        // The fixed id keeps the header the same Epoxy model across rebuilds, and its span comes
        // from the HEADER entry of the grid.
        ProductListHeaderViewModel_()
            .id("product-list-id")
            .title(context.getString(R.string.lister_page_heading))
            .spanSizeOverride(spanSizeCallback(ProductListAboveGrid.HEADER))
            .addTo(this)
    }

    /**
     * An empty product list short-circuits through takeIf and orEmpty to an empty result without
     * touching the carousel. Otherwise each pair becomes a view card with its OOSA state looked up
     * by product id. The list is made mutable because it is handed to addAlternativesCarousel as
     * productModels before being returned.
     */
    private fun buildIndexedProducts(
        products: List<ProductItemWithId>,
        alternativesViewState: AlternativesViewState,
        productUIConfigs: ProductUIConfigs,
    ): List<EpoxyModel<*>> =
        products.takeIf { it.isNotEmpty() }
            ?.map {
                // The index comes from the ProductId, not the list position, so ids and impression
                // sequence follow the product id.
                createFopModels(
                    index = it.productId.index,
                    product = it.productItem,
                    productCardFactory = productCardFactory,
                    oosaState = getOosaStateForProduct(
                        productId = it.productId,
                        alternativesViewState = alternativesViewState,
                    ),
                    productUIConfigs = productUIConfigs,
                )
            }?.toMutableList()
            ?.also { models ->
                callbacks?.let { productCallbacks ->
                    addAlternativesCarousel(
                        spanCount = spanCount,
                        productItems = products.map { it.productItem },
                        alternativesViewState = alternativesViewState,
                        isEligibleForQuickAdd = false,
                        productModels = models,
                        recyclerView = recyclerView,
                        callbacks = productCallbacks,
                        analyticsProductList = AnalyticsProductListImpl.Alternatives(ImpressionScreenName.PRODUCT_RANGE),
                        itemPosition = { productCallbacks.onPositionChanged(it) },
                        productUIConfigs = productUIConfigs,
                    )
                }
            }
            .orEmpty()

    /**
     * Compose counterpart of buildIndexedProducts. There is no empty-list guard here, so the
     * carousel call still happens for an empty list when callbacks are set. Each card's
     * alternatives state comes from the shared alternativesViewState rather than a per-product
     * lookup.
     */
    private fun buildIndexedProductsCompose(
        products: List<ProductItemWithId>,
        alternativesViewState: AlternativesViewState,
        productUIConfigs: ProductUIConfigs,
    ): List<EpoxyModel<*>> =
        products.map {
            createComposableFopModel(
                index = it.productId.index,
                product = it.productItem,
                alternativesViewState = alternativesViewState,
                productUIConfigs = productUIConfigs,
                productId = it.productId,
            )
        }.toMutableList<EpoxyModel<*>>()
            .also { models ->
                callbacks?.let { productCallbacks ->
                    addAlternativesCarousel(
                        spanCount = spanCount,
                        productItems = products.map { it.productItem },
                        alternativesViewState = alternativesViewState,
                        isEligibleForQuickAdd = false,
                        productModels = models,
                        recyclerView = recyclerView,
                        callbacks = productCallbacks,
                        analyticsProductList = AnalyticsProductListImpl.Alternatives(ImpressionScreenName.PRODUCT_RANGE),
                        itemPosition = { productCallbacks.onPositionChanged(it) },
                        productUIConfigs = productUIConfigs,
                    )
                }
            }

    /**
     * The keys array lists the inputs the card is drawn from, and a null alternativesViewState is
     * keyed as NOT_DISPLAYING_ALTERNATIVES. The composition is disposed when the view tree's
     * lifecycle is destroyed. The impression lambda reads the callbacks field when it fires, so it
     * reports with sequence = index only if callbacks are set at that moment.
     */
    private fun createComposableFopModel(
        index: Int,
        product: ProductItem,
        alternativesViewState: AlternativesViewState?,
        productUIConfigs: ProductUIConfigs,
        productId: ProductId,
    ) = ComposeEpoxyModel(
        keys = arrayOf(
            product,
            alternativesViewState?.viewState ?: ProductAlternativesViewState.NOT_DISPLAYING_ALTERNATIVES,
            productUIConfigs,
        ),
        viewCompositionStrategy = ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed,
        impressionCallback = {
            callbacks?.onProductImpression(
                ProductImpressionEvent.toProductInfo(
                    productItemEventMapper.toProductItemEvent(product, null),
                    null,
                    sequence = index,
                ),
                false,
            )
        },
        composeFunction = {
            SaltTheme {
                // The mapper gets the raw, possibly null, view state plus fixed false and null
                // arguments. The callbacks field is read each time the composition runs, not when
                // the model is built.
                ComposableProductCard(
                    productUIModel = productUiMapper.map(
                        product,
                        alternativesViewState?.viewState,
                        false,
                        null,
                        productUIConfigs,
                        null,
                        null,
                        false,
                        null,
                        null,
                        false,
                    ),
                    productId = productId,
                    index = index,
                    callbacks = callbacks,
                    analyticsProductList = AnalyticsProductListImpl.Sectioned(
                        ImpressionScreenName.PRODUCT_RANGE,
                        ImpressionScreenSection.OTHER,
                    ),
                )
            }
        },
    ).also {
        // The "compose_" prefix keeps these ids apart from view-card ids: reference ABC at index 3
        // gives "compose_ABC-3" here and "ABC-3" in createFopModels.
        it.id("compose_${product.retailerProductReference}-$index")
        // Product cards use the Fop span size from the grid calculator.
        it.spanSizeOverride(spanSizeCallback(Fop))
    }

    /**
     * Wraps the factory with this screen's id scheme "reference-index", span size and analytics
     * list. itemPosition asks the adapter for the model's current position at call time, so it
     * stays correct after the carousel inserts models.
     */
    private fun createFopModels(
        index: Int,
        product: ProductItem,
        productCardFactory: ProductCardFactory,
        oosaState: ProductAlternativesViewState,
        productUIConfigs: ProductUIConfigs,
    ) = productCardFactory.productCard(
        product = product,
        id = { it.id("${product.retailerProductReference}-$index") },
        itemPosition = { adapter.getModelPosition(it) },
        index = index,
        callbacks = callbacks,
        spanSizeOverrideCallback = spanSizeCallback(Fop),
        oosaState = oosaState,
        analyticsProductList = AnalyticsProductListImpl.Sectioned(
            ImpressionScreenName.PRODUCT_RANGE,
            ImpressionScreenSection.OTHER,
        ),
        productUIConfigs = productUIConfigs,
    )

    /**
     * The RecyclerView reference is kept so later builds can pass it to the alternatives carousel.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // Cleared so the controller does not keep a detached view; builds after this pass null.
        this.recyclerView = null
    }

    /**
     * Both the controller and the delegate need the callbacks: the controller for cards and
     * impressions, the delegate for alternatives.
     */
    fun setCallbacks(callbacks: ProductCallbacks) {
        this.callbacks = callbacks
        setAlternativesProductCallbacks(callbacks)
    }

    /**
     * The header is always added before any product model, so it leads this controller's models.
     */
    override fun buildModels(data: ProductListFromUriState) {
        buildHeader()
        // The flag is read on every build, so a change takes effect at the next build. Both
        // branches return models that are not yet added; the shared forEach below adds them.
        if (isFeatureEnabled(FeatureFlag.COMPOSE_FOP)) {
            buildIndexedProductsCompose(
                products = alternativesControllerDelegate.createProductPairs(products = data.products, productIds = data.productIds),
                alternativesViewState = data.alternativesViewState,
                productUIConfigs = data.productUIConfigs,
            )
        } else {
            buildIndexedProducts(
                products = alternativesControllerDelegate.createProductPairs(products = data.products, productIds = data.productIds),
                alternativesViewState = data.alternativesViewState,
                productUIConfigs = data.productUIConfigs,
            )
        }.forEach {
            // Models are added in list order, so any carousel models the delegate inserted keep
            // their place among the cards.
            it.addTo(this)
        }
    }
}
