/*
 * Lays out the favourite products as lazy-list rows of product cards and in-grid ad banners, with
 * an alternatives carousel placed under the row that holds its parent product.
 * addFavoritesProductGrid first merges products and banners into one cell list. A cell's position
 * in that list is the index used by cards, by banner reports and by each ProductId, so the card
 * that asked for alternatives and the carousel agree on it. Each composable takes
 * FavoritesViewModel from viewModel() and its mappers from a Hilt entry point, and hands taps back
 * to that view model.
 */
package com.renmero.mobile.android.feature.favorites.ui.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import com.renmero.mobile.android.core.common.analytics.ProductInfo
import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.core.common.domain.model.analytics.AnalyticsProductListData
import com.renmero.mobile.android.core.common.reference.PromotionReference
import com.renmero.mobile.android.core.common.reference.RetailerPromotionReference
import com.renmero.mobile.android.feature.favorites.ui.FavoritesProductsState
import com.renmero.mobile.android.feature.favorites.ui.FavoritesViewModel
import com.renmero.mobile.android.lib.advertisement.domain.model.BannerLocation
import com.renmero.mobile.android.lib.advertisement.domain.model.ProductsAdBanner
import com.renmero.mobile.android.lib.advertisement.ui.banner.BannerViewState
import com.renmero.mobile.android.lib.advertisement.ui.banner.advertising.compose.AdvertisingBannerBox
import com.renmero.mobile.android.lib.advertisement.ui.mapper.BannerImagePresentationMapper
import com.renmero.mobile.android.lib.filters.ui.SortAndFilterCallbacks
import com.renmero.mobile.android.lib.product.ui.ProductUiMapper
import com.renmero.mobile.android.lib.product.ui.composables.AlternativeProductsCarousel
import com.renmero.mobile.android.lib.product.ui.composables.ComposableProductCard
import com.renmero.mobile.android.lib.product.ui.epoxy.ProductCallbacks
import com.renmero.mobile.android.lib.product.ui.model.ProductId
import com.renmero.mobile.android.lib.product.ui.model.ProductItemWithId
import com.renmero.mobile.android.service.analytics.events.AnalyticsProductListImpl
import com.renmero.mobile.android.service.analytics.events.ImpressionScreenName
import com.renmero.mobile.android.service.analytics.events.ImpressionScreenSection
import com.renmero.mobile.core.basket.domain.model.AddedByFunction
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent

/** The mappers the favourites grid draws its cards and banners with. */
@EntryPoint
@InstallIn(SingletonComponent::class)
internal interface FavoritesGridEntryPoint {
    fun productUiMapper(): ProductUiMapper

    fun bannerImagePresentationMapper(): BannerImagePresentationMapper
}

/**
 * The favourite products in rows of [columns] cards, in the list's order; a banner of [inGridBanners] takes the
 * cell its key gives (counted from 0) and the products after it move one cell on. A row's free cells stay empty.
 */
internal fun LazyListScope.addFavoritesProductGrid(
    state: FavoritesProductsState.State.SuccessfulResult.CategoryWithProducts,
    columns: Int,
    selectedSortId: String?,
    sortAndFilterCallbacks: SortAndFilterCallbacks,
    inGridBanners: Map<Int, ProductsAdBanner>,
    horizontalArrangement: Arrangement.Horizontal,
) {
    // Products and banners in display order. For products P0, P1, P2 and banners {1: B}, the loop
    // gives [P0, B, P1, P2]: B takes cell 1, and P1 and P2 move to cells 2 and 3.
    val cells = mutableListOf<Any>()
    // Banners are checked only ahead of a product. Keys in a run, such as 1 and 2, both go in. A
    // banner keyed at or after the cell that follows the last product is never placed.
    state.page.products.forEach { product ->
        while (inGridBanners[cells.size] != null) cells.add(inGridBanners.getValue(cells.size))
        cells.add(product)
    }
    val alternatives = state.alternativesViewState
    // chunked needs a size of at least 1; with 2 columns, the cells above make rows [P0, B] and
    // [P1, P2]. Row keys carry the sort id and the offers-only flag, so changing either gives
    // every row a new key and the lazy list builds the rows afresh.
    cells.chunked(columns.coerceAtLeast(1)).forEachIndexed { row, rowCells ->
        item(key = "favorites-row-$row-$selectedSortId-${state.page.isPromotionsOnly}") {
            Row(horizontalArrangement = horizontalArrangement) {
                // row * columns + column is the cell's index in cells. For example, row 1, column
                // 0 with 2 columns is cell 2, which is the position the card or banner reports.
                rowCells.forEachIndexed { column, cell ->
                    Box(Modifier.weight(1f)) {
                        when (cell) {
                            is ProductItem -> FavoriteProductCard(state, cell, row * columns + column)
                            is ProductsAdBanner -> FavoritesGridBanner(cell, row * columns + column)
                        }
                    }
                }
                // Equal-weight spacers fill a short last row so its cards keep full-row width;
                // five cells in 2 columns leave one spacer in the third row.
                repeat(columns - rowCells.size) { Spacer(Modifier.weight(1f)) }
            }
        }
        // an unavailable favourite's alternatives, under its row
        if (alternatives.isVisible && alternatives.parent!!.index in row * columns until row * columns + rowCells.size) {
            item(key = "favorites-alternatives-${alternatives.parent}") {
                // Pairs each product with its cell index, with banner cells counted too, so these
                // ProductIds match the ones the cards built.
                val productsWithIds = cells.mapIndexedNotNull { cell, product ->
                    (product as? ProductItem)?.let { ProductItemWithId(ProductId(it.retailerProductReference, cell), it) }
                }
                FavoritesAlternatives(state, productsWithIds)
            }
        }
    }
}

@Composable
private fun FavoritesAlternatives(
    state: FavoritesProductsState.State.SuccessfulResult.CategoryWithProducts,
    productsWithIds: List<ProductItemWithId>,
) {
    val model: FavoritesViewModel = viewModel()
    val list = AnalyticsProductListImpl.Sectioned(screen = ImpressionScreenName.FAVOURITES, section = ImpressionScreenSection.OTHER)
    // These callbacks carry no product, so onAlternativesClosed does nothing when it is called
    // through them.
    AlternativeProductsCarousel(
        productsWithIds = productsWithIds,
        alternativesViewState = state.alternativesViewState,
        productUiMapper = rememberGridEntryPoint().productUiMapper(),
        callbacks = remember(model) { FavoriteCardCallbacks(model, list) },
        configs = state.productUIConfigs,
        analyticsProductList = list,
    )
}

@Composable
private fun FavoriteProductCard(
    state: FavoritesProductsState.State.SuccessfulResult.CategoryWithProducts,
    product: ProductItem,
    index: Int,
) {
    val mapper = rememberGridEntryPoint().productUiMapper()
    val model: FavoritesViewModel = viewModel()
    val list = AnalyticsProductListImpl.Sectioned(screen = ImpressionScreenName.FAVOURITES, section = ImpressionScreenSection.OTHER)
    // Only the card whose ProductId (reference plus cell index) equals the alternatives parent
    // gets the alternatives view state; every other card gets null. Callbacks are remembered per
    // model, product and index, so each card's hide action targets its own cell.
    ComposableProductCard(
        productUIModel = mapper.map(
            productItem = product,
            alternativesState = state.alternativesViewState.viewState
                .takeIf { state.alternativesViewState.parent == ProductId(product.retailerProductReference, index) },
            isEligibleForQuickAdd = state.isEligibleForQuickAdd,
            configs = state.productUIConfigs,
        ),
        index = index,
        callbacks = remember(model, product, index) { FavoriteCardCallbacks(model, list, product, index) },
        analyticsProductList = list,
    )
}

/**
 * A card's taps, handed to the view model as the Epoxy version's fragment hands them: a tap selects the product, its
 * top icons ask for the add-to-lists sheet, an unavailable product's alternatives button for its alternatives, and
 * the Hide alternatives button of [product]'s card hides them.
 */
private class FavoriteCardCallbacks(
    private val model: FavoritesViewModel,
    private val list: AnalyticsProductListImpl,
    private val product: ProductItem? = null,
    private val index: Int = 0,
) : ProductCallbacks {
    override fun onProductSelected(product: ProductItem, sequence: Int, analyticsData: AnalyticsProductListData) =
        model.onProductSelected(product, sequence, analyticsData)

    override fun onProductClicked(product: ProductItem, analyticsData: AnalyticsProductListData) =
        model.showProductBottomSheet(product, analyticsData)

    override fun onAlternativesClick(product: ProductItem, sequence: Int, productId: ProductId) =
        model.requestAlternatives(product, sequence, productId)

    /**
     * Hides the alternatives for the product and cell index given at construction; an instance
     * made without a product ignores the call.
     */
    override fun onAlternativesClosed() {
        product?.let { model.hideAlternatives(it, index) }
    }

    /**
     * Both basket taps send no section engine and rebuild analytics data from the favourites list
     * and the card's sequence; productId goes unused.
     */
    override fun onProductAdded(product: ProductItem, sequence: Int, productId: ProductId) =
        model.addProductToBasket(product, null, AnalyticsProductListData(list, sequence))

    override fun onProductRemoved(product: ProductItem, sequence: Int, productId: ProductId) =
        model.removeProductFromBasket(product, null, AnalyticsProductListData(list, sequence))

    override fun onProductImpression(impression: ProductInfo, isAlternativeProduct: Boolean) =
        model.reportInfoImpression(impression, isAlternativeProduct)

    override fun onQuantityChanged(delta: Int, product: ProductItem, sectionEngine: String?, analyticsData: AnalyticsProductListData) =
        model.updateBasketQuantity(product, delta, AddedByFunction.INPUT_QUANTITY, sectionEngine, analyticsData)

    override fun onAddToBasket(product: ProductItem, sectionEngine: String?, analyticsData: AnalyticsProductListData) =
        model.addProductToBasket(product, sectionEngine, analyticsData)

    override fun onPromotionClicked(
        productItem: ProductItem, promotionReference: PromotionReference, index: Int, productListName: String,
        retailerPromotionReference: RetailerPromotionReference,
    ) = model.onPromotionClicked(productItem, promotionReference, index, productListName, retailerPromotionReference)
}

@Composable
private fun FavoritesGridBanner(banner: ProductsAdBanner, index: Int) {
    val model: FavoritesViewModel = viewModel()
    // If the mapper returns null, the cell stays empty, because the composable returns before
    // drawing.
    val image = rememberGridEntryPoint().bannerImagePresentationMapper()
        .mapBanner(BannerLocation.FAVOURITE, banner) ?: return
    // Both listeners read pageViewId when they fire, not when composed, and they report the
    // banner's cell index in the grid.
    AdvertisingBannerBox(
        bannerViewState = BannerViewState(banner, BannerViewState.Image(image.imageUrl, image.resolution, image.safeArea)),
        tagPrefix = "within_grid_banner",
        onBannerLoaded = { url -> model.reportBannerImpression(model.pageViewId.value, banner, url, index) },
        bannerClickListener = { url -> model.launchBannerDeepLink(model.pageViewId.value, banner, url, index) },
    )
}

@Composable
private fun rememberGridEntryPoint(): FavoritesGridEntryPoint {
    // Uses the application context because the entry point is installed in the singleton
    // component; remembering on that context skips the lookup on recomposition.
    val context = LocalContext.current.applicationContext
    return remember(context) { EntryPointAccessors.fromApplication(context, FavoritesGridEntryPoint::class.java) }
}
