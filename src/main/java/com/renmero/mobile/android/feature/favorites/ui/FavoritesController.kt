/*
 * Builds the Epoxy model list for a favorites product screen from FavoritesData, choosing among a
 * full-screen error, an empty state, an empty-filtered state and a product grid. The grid path
 * adds an optional horizontal banner and a header row with sort/filter and the offers toggle. It
 * then interleaves favorite products with positioned ad banners and spacers through
 * FopGridItemsBuilder, optionally adds an alternatives carousel, and ends with a load-more row, an
 * inline error and a legal footer. Feature flags choose Compose or View-based product and banner
 * models on every build. Several builders read callbacks while building, so setCallbacks should
 * run before the first build.
 */
package com.renmero.mobile.android.feature.favorites.ui

import android.content.Context
import androidx.compose.foundation.layout.height
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyModel
import com.renmero.mobile.android.core.common.domain.model.OfflineException
import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.core.common.domain.model.bannerimage.SafeArea
import com.renmero.mobile.android.core.common.domain.model.browse.CategoryData
import com.renmero.mobile.android.core.common.resources.ResourceMapper
import com.renmero.mobile.android.core.common.ui.MarginValues
import com.renmero.mobile.android.core.common.ui.Margins
import com.renmero.mobile.android.core.common.ui.ProductAlternativesViewState
import com.renmero.mobile.android.core.common.ui.epoxy.PharmacyBadgeEpoxyViewModel_
import com.renmero.mobile.android.core.common.ui.mapper.ErrorStatePresentationMapper
import com.renmero.mobile.android.core.common.ui.model.BannerImageItem
import com.renmero.mobile.android.core.common.ui.paging.EmptySpaceViewModel_
import com.renmero.mobile.android.core.common.ui.paging.LoadMoreViewModel_
import com.renmero.mobile.android.core.common.ui.paging.OffersOnFavoritesToggleViewModel_
import com.renmero.mobile.android.core.featureflags.FeatureFlag
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase
import com.renmero.mobile.android.core.ui.salt.divider.SaltDividerViewModel_
import com.renmero.mobile.android.core.ui.salt.legacy.emptystate.EmptyOrErrorStateViewModel_
import com.renmero.mobile.android.core.util.epoxy.Fop
import com.renmero.mobile.android.core.util.epoxy.GridCalculator
import com.renmero.mobile.android.core.util.epoxy.HorizontalBannerAboveGrid
import com.renmero.mobile.android.core.util.epoxy.RecyclerViewSpacingsHolder
import com.renmero.mobile.android.core.util.epoxy.TotalSpanOverride
import com.renmero.mobile.android.core.util.epoxy.TypedEpoxyControllerWithGrid
import com.renmero.mobile.android.feature.favorites.R
import com.renmero.mobile.android.feature.favorites.ui.FavoritesProductsState.State
import com.renmero.mobile.android.feature.favorites.ui.FavoritesProductsState.State.SuccessfulResult.CategoryWithProducts
import com.renmero.mobile.android.feature.favorites.ui.FavoritesProductsState.State.SuccessfulResult.EmptyFilteredResult
import com.renmero.mobile.android.feature.favorites.ui.FavoritesProductsState.State.SuccessfulResult.EmptyResult
import com.renmero.mobile.android.lib.advertisement.HorizontalBannerCallbacks
import com.renmero.mobile.android.lib.advertisement.domain.model.AdvertisingBanners
import com.renmero.mobile.android.lib.advertisement.domain.model.FopGridItem.BannerFopGridItem
import com.renmero.mobile.android.lib.advertisement.domain.model.FopGridItem.ProductFopGridItem
import com.renmero.mobile.android.lib.advertisement.domain.model.FopGridItem.SpacerFopGridItem
import com.renmero.mobile.android.lib.advertisement.domain.model.ProductsAdBanner
import com.renmero.mobile.android.lib.advertisement.ui.banner.BannerViewState
import com.renmero.mobile.android.lib.advertisement.ui.banner.advertising.epoxy.AdBannerEpoxyViewModel_
import com.renmero.mobile.android.lib.advertisement.ui.banner.advertising.utils.AdvertisingBannerComposeContentModel
import com.renmero.mobile.android.lib.advertisement.ui.banner.horizontal.HorizontalBannerState
import com.renmero.mobile.android.lib.advertisement.ui.banner.horizontal.horizontalBannersModel
import com.renmero.mobile.android.lib.advertisement.ui.mapper.FopGridItemsBuilder
import com.renmero.mobile.android.lib.advertisement.ui.mapper.ProductsAdBannerMapper
import com.renmero.mobile.android.lib.advertisement.ui.model.BannerImageData
import com.renmero.mobile.android.lib.advertisement.util.positionedBanners
import com.renmero.mobile.android.lib.filters.ui.SortAndFilterCallbacks
import com.renmero.mobile.android.lib.filters.ui.SortAndFilterComposeModel
import com.renmero.mobile.android.lib.filters.ui.SortAndFilterState
import com.renmero.mobile.android.lib.product.domain.model.ProductUIConfigs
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
import javax.inject.Inject

/**
 * A typed Epoxy controller with grid span support. Helpers used here but not defined in this
 * class, such as getOosaStateForProduct, createProductPairs, spanSizeCallback and the carousel
 * adders, come from the base class or from the two interfaces delegated to the injected delegates.
 */
class FavoritesController @Inject constructor(
    @ApplicationContext context: Context,
    private val errorStatePresentationMapper: ErrorStatePresentationMapper,
    private val isFeatureEnabled: IsFeatureEnabledUseCase,
    private val resourceMapper: ResourceMapper,
    private val gridCalculator: GridCalculator,
    spacingsHolder: RecyclerViewSpacingsHolder,
    private val productCardFactory: ProductCardFactory,
    alternativesControllerDelegate: IAlternativesControllerDelegate,
    composableFopControllerDelegate: ComposableFopControllerDelegate,
    private val productsAdBannerMapper: ProductsAdBannerMapper,
    private val fopGridItemsBuilder: FopGridItemsBuilder,
) : TypedEpoxyControllerWithGrid<FavoritesData>(
    context,
    gridCalculator,
    spacingsHolder
),
    IAlternativesControllerDelegate by alternativesControllerDelegate,
    ComposableFopControllerDelegate by composableFopControllerDelegate {

    /**
     * Read at build time and passed to product cards and carousels; changing it affects only
     * models built afterwards, and null is passed through as-is.
     */
    var quickAddCallbacks: QuickAddCallbacks? = null

    /**
     * Set only between attach and detach, so it is null whenever the controller is not attached;
     * it is handed to the View-based alternatives carousel.
     */
    private var recyclerView: RecyclerView? = null

    /**
     * Null until setCallbacks runs; click and bind lambdas use safe calls, so events fired before
     * then are dropped.
     */
    private var callbacks: Callbacks? = null

    /**
     * Keeps the sort/filter and toggle header above the message so the user can still change the
     * query, which is why the top margin is the spacing below filters rather than the plain top
     * spacing.
     */
    private fun buildEmptyFilteredModel(state: State.SuccessfulResult.EmptyFilteredResult) {
        buildSortAndPromotionButtonsModel(state.query.promotionsOnly, state.sortAndFilterState)
        EmptyOrErrorStateViewModel_()
            .id("empty_filtered_state_view")
            .setIcon(R.drawable.b)
            .setTitleRes(R.string.i)
            .setContentRes(R.string.a)
            .setButtonText(R.string.b)
            .setButtonClickListener { _ -> callbacks?.onResetClick() }
            .setMargin(R.dimen.e)
            .setExistingTopMargin(spacingsHolder.topSpacingBelowFilters())
            .addTo(this)
    }

    /**
     * Has no header above it, so it uses the plain top spacing.
     */
    private fun buildEmptyViewModel() {
        EmptyOrErrorStateViewModel_()
            .id("empty_state_view")
            .setIcon(R.drawable.a)
            .setTitleRes(R.string.m)
            .setContentRes(R.string.g)
            .setButtonText(R.string.l)
            .setButtonClickListener { _ ->
                callbacks?.onEmptyStateActionClicked()
            }
            .setMargin(R.dimen.e)
            .setExistingTopMargin(spacingsHolder.topSpacing())
            .addTo(this)
    }

    /**
     * Destructures a (title, subtitle, icon) resource triple chosen by the error type in
     * getErrorStateValues.
     */
    private fun buildErrorModel(error: Throwable) {
        val (title, subtitle, icon) = getErrorStateValues(error)

        EmptyOrErrorStateViewModel_()
            .id("favorites-error-state")
            .setTitleRes(title)
            .setContentRes(subtitle)
            .setIcon(icon)
            .setButtonText(R.string.c)
            .apply {
                // Inside apply the receiver is the model, so the label makes callbacks resolve to
                // this controller's field.
                setButtonClickListener { _ -> this@FavoritesController.callbacks?.onFullScreenErrorRetryClicked() }
            }
            .setMargin(R.dimen.e)
            .setExistingTopMargin(spacingsHolder.topSpacing())
            .addTo(this)
    }

    /**
     * Falls back to HorizontalBannerCallbacks.default when no callbacks are set, so the banner row
     * can be built before setCallbacks.
     */
    private fun buildHorizontalBannersModel(horizontalBannerState: HorizontalBannerState) {
        horizontalBannersModel(
            "horizontal_banner",
            horizontalBannerState,
            callbacks ?: HorizontalBannerCallbacks.default,
            MarginValues(R.dimen.f, R.dimen.e, R.dimen.e, R.dimen.e),
            spanSizeCallback(HorizontalBannerAboveGrid),
        )
    }

    /**
     * The model is re-created on each build with the current checked value; a change is reported
     * through callbacks, not stored here.
     */
    private fun buildPromotionToggleModel(offersOnFavorites: Boolean) {
        OffersOnFavoritesToggleViewModel_()
            .id("offer_on_favorites_toggle")
            .isChecked(offersOnFavorites)
            .onCheckedChanged { isChecked ->
                callbacks?.onOffersOnFavoritesToggled(isChecked)
            }
            .addTo(this)
    }

    /**
     * Receives the callbacks value at build time, so it stays null in this model if built before
     * setCallbacks.
     */
    private fun buildSortAndFilter(state: SortAndFilterState) {
        SortAndFilterComposeModel(
            state = state,
            callbacks = callbacks,
            bottomPaddingRes = R.dimen.d
        )
            .id("sort_and_filter")
            .addTo(this)
    }

    /**
     * The header order depends on the grid width, and with more than one column the header row
     * holds exactly spanCount models in total.
     */
    private fun buildSortAndPromotionButtonsModel(
        offersOnFavorites: Boolean,
        sortAndFilterState: SortAndFilterState
    ) {
        // With one column the toggle comes first and sort/filter follows, each on its own row.
        if (spanCount == 1) {
            buildPromotionToggleModel(offersOnFavorites)
            buildSortAndFilter(sortAndFilterState)
        } else {
            buildSortAndFilter(sortAndFilterState)
            buildPromotionToggleModel(offersOnFavorites)
            // Adds spacer models for the cells after the first two; for spanCount 4 this adds
            // space_2 and space_3, and for spanCount 2 the range is empty.
            for (i in 2 until spanCount) {
                EmptySpaceViewModel_()
                    .id("space_$i")
                    .addTo(this)
            }
        }
    }

    /**
     * Maps each successful result variant to its layout; only CategoryWithProducts builds the
     * product grid.
     */
    private fun buildSuccessModels(state: State.SuccessfulResult) {
        when (state) {
            is CategoryWithProducts ->
                buildModels(
                    categoryData = state.categoryData,
                    offersOnFavorites = state.isPromotionsOnly,
                    error = state.error,
                    productIds = state.productIds,
                    alternativesViewState = state.alternativesViewState,
                    isEligibleForQuickAdd = state.isEligibleForQuickAdd,
                    productUIConfigs = state.productUIConfigs,
                    horizontalBannerState = state.horizontalBannerState,
                    adBanners = state.advertisingBanners,
                    state.sortAndFilter
                )
            is EmptyResult -> buildEmptyViewModel()
            is EmptyFilteredResult -> buildEmptyFilteredModel(state)
        }
    }

    /**
     * The flag is checked per product on every build, so toggling it switches card types at the
     * next rebuild. Both paths use the same alternatives lookup by product id and the same Fop
     * span key.
     */
    private fun buildProduct(
        product: ProductItemWithId,
        productIndex: Int,
        alternativesViewState: AlternativesViewState,
        selectedSortId: String?,
        isEligibleForQuickAdd: Boolean,
        productUIConfigs: ProductUIConfigs?,
    ): EpoxyModel<*> {
        // The Compose path also receives the analytics list and the span override; the View path
        // builds these inside createFopModel.
        return if (isFeatureEnabled(FeatureFlag.COMPOSE_FOP)) {
            createComposableFopEpoxyModel(
                index = productIndex,
                product = product.productItem,
                alternativesViewState = getOosaStateForProduct(product.productId, alternativesViewState),
                isEligibleForQuickAdd = isEligibleForQuickAdd,
                quickAddClickCallbacks = quickAddCallbacks,
                productUIConfigs = productUIConfigs,
                productId = product.productId,
                callbacks = callbacks,
                analyticsProductList = AnalyticsProductListImpl.Sectioned(
                    screen = ImpressionScreenName.FAVOURITES,
                    section = ImpressionScreenSection.OTHER
                ),
                selectedSortId = selectedSortId,
                spanSizeOverrideCallback = spanSizeCallback(Fop),
            )
        } else {
            createFopModel(
                index = productIndex,
                product = product.productItem,
                selectedSortOption = selectedSortId,
                oosaState = getOosaStateForProduct(product.productId, alternativesViewState),
                isEligibleForQuickAdd = isEligibleForQuickAdd,
                productUIConfigs = productUIConfigs,
            )
        }
    }

    /**
     * The id combines product reference, grid index, sort id and the featured flag. For example,
     * reference "p1" at index 3 with sort "s" and not featured gives "p1-3-s-false". A new sort or
     * a different position yields a new id, so Epoxy treats the card as a different model.
     */
    private fun createFopModel(
        index: Int,
        product: ProductItem,
        selectedSortOption: String?,
        oosaState: ProductAlternativesViewState?,
        isEligibleForQuickAdd: Boolean,
        productUIConfigs: ProductUIConfigs?,
    ): EpoxyModel<*> = productCardFactory.productCard(
        product = product,
        oosaState = oosaState,
        id = { epoxyModel ->
            epoxyModel.id(
                "${product.retailerProductReference}-$index-$selectedSortOption-${product.isFeatured}"
            )
        },
        itemPosition = { model -> adapter.getModelPosition(model) },
        index = index,
        callbacks = callbacks,
        spanSizeOverrideCallback = spanSizeCallback(Fop),
        sortId = selectedSortOption,
        isEligibleForQuickAdd = isEligibleForQuickAdd,
        quickAddCallbacks = quickAddCallbacks,
        analyticsProductList = AnalyticsProductListImpl.Sectioned(
            screen = ImpressionScreenName.FAVOURITES,
            section = ImpressionScreenSection.OTHER
        ),
        productUIConfigs = productUIConfigs,
    )

    /**
     * Builds one ad banner cell inside the product grid, reporting shown and click events with the
     * banner's grid index.
     */
    private fun createWithinGridBanner(
        banner: ProductsAdBanner,
        bannerIndex: Int,
        isSingleColumn: Boolean,
    ): EpoxyModel<*> {
        // The image URL is captured once and reused by both the load and click callbacks.
        val bannerImageItem = productsAdBannerMapper.toBannerImageItem(banner)
        val imageUrl = bannerImageItem.imageUrl
        // A missing safe area is replaced by a fixed default SafeArea.
        val safeArea = bannerImageItem.safeArea ?: SafeArea(640, 480)
        // Null means no fixed height; the height can differ between single-column and multi-column
        // layouts for the same banner format.
        val specifiedHeight = productsAdBannerMapper.dimensionResFor(isSingleColumn, banner.format)
        if (isFeatureEnabled(FeatureFlag.COMPOSE_ADVERTS_FOP)) {
            return AdvertisingBannerComposeContentModel(
                bannerViewState = BannerViewState(
                    banner,
                    BannerViewState.Image(imageUrl, bannerImageItem.resolution, safeArea),
                    banner.bannerContentDescription,
                ),
                modifier = if (specifiedHeight != null) {
                    // dimensionResource is composable, so composed defers resolving the height
                    // until the modifier is used inside composition.
                    Modifier.composed { Modifier.height(dimensionResource(specifiedHeight)) }
                } else {
                    // Without a specified height, the banner's own content decides its size.
                    Modifier
                },
                tagPrefix = "within_grid_banner",
                onBannerLoaded = { callbacks?.onBannerShown(banner, imageUrl, bannerIndex) },
                bannerClickListener = { callbacks?.onBannerClicked(banner, imageUrl, bannerIndex) },
            ).id(banner.toString())
                .spanSizeOverride(spanSizeCallback(Fop))
        } else {
            // The View-based path wires the same shown and click callbacks and the same Fop span
            // override, and passes the optional height through BannerImageData.
            return AdBannerEpoxyViewModel_().apply {
                id(banner.toString())
                setBannerContentDescription(banner.bannerContentDescription)
                setClickListener { _ -> this@FavoritesController.callbacks?.onBannerClicked(banner, imageUrl, bannerIndex) }
                setLoadedCallback { this@FavoritesController.callbacks?.onBannerShown(banner, imageUrl, bannerIndex) }
                setSpanSizeOverride(this@FavoritesController.spanSizeCallback(Fop))
                setBannerData(BannerImageData(bannerImageItem, specifiedHeight))
                setMargins(MarginValues(R.dimen.e))
            }
        }
    }

    /**
     * Only OfflineException gets its own resources; every other throwable, including unknown ones,
     * gets the generic set.
     */
    private fun getErrorStateValues(error: Throwable): Triple<Int, Int, Int> {
        return if (error is OfflineException) {
            Triple(R.string.f, R.string.e, R.drawable.d)
        } else {
            Triple(R.string.d, R.string.h, R.drawable.c)
        }
    }

    /**
     * The reference is kept so later builds can pass it to the alternatives carousel.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    /**
     * Cleared so no RecyclerView reference is held after detaching.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

    /**
     * Also forwards the same object to the alternatives delegate, so carousel product events reach
     * the same listener.
     */
    fun setCallbacks(callbacks: Callbacks) {
        this.callbacks = callbacks
        setAlternativesProductCallbacks(callbacks)
    }

    /**
     * Any state other than FullScreenError or SuccessfulResult builds no models, leaving the list
     * empty.
     */
    override fun buildModels(data: FavoritesData) {
        when (val data = data.state) {
            is State.FullScreenError -> buildErrorModel(data.error)
            is State.SuccessfulResult -> buildSuccessModels(data)
            else -> Unit
        }
    }

    /**
     * Builds the full product grid in this order: banner, header, grid cells (with the carousel
     * call in between), load-more, error, footer. Epoxy displays models in the order they are
     * added.
     */
    private fun buildModels(
        categoryData: CategoryData,
        offersOnFavorites: Boolean,
        error: Throwable?,
        productIds: List<ProductId>,
        alternativesViewState: AlternativesViewState,
        isEligibleForQuickAdd: Boolean,
        productUIConfigs: ProductUIConfigs?,
        horizontalBannerState: HorizontalBannerState?,
        adBanners: AdvertisingBanners?,
        sortAndFilterState: SortAndFilterState
    ) {
        // Computed once and passed to every in-grid banner so banner heights match the current
        // column count.
        val isSingleColumn = numPerRow(Fop) == 1
        // The id of the first selected sort option, or null if none is selected; it becomes part
        // of the card and load-more ids.
        val selectedSortId = categoryData.sortOptions.firstOrNull { it.selected }?.sortOptionId
        // Null when there are no advertising banners or no banner list.
        val positionedBanners = adBanners?.banners?.positionedBanners()

        // The horizontal banner, when present, is always the first model.
        if (horizontalBannerState != null) {
            buildHorizontalBannersModel(horizontalBannerState)
        }

        buildSortAndPromotionButtonsModel(offersOnFavorites, sortAndFilterState)

        // Turns a missing banner list into an empty one so the grid builder always gets a list.
        val models = positionedBanners.orEmpty()

        // Keeps only entries that paired into ProductItemWithId and whose product is still marked
        // favorite, so an unfavorited item drops out at the next build even if still in
        // categoryData.
        val favoriteProducts = createProductPairs(
            products = categoryData.products,
            productIds = productIds,
        ).filterIsInstance<ProductItemWithId>().filter { productItemWithId -> productItemWithId.productItem.isFavorite }

        // Falls back to one column when numPerRow returns null.
        val fopGridItems = fopGridItemsBuilder.buildGridWithFopAndBanners(
            banners = models,
            items = favoriteProducts,
            spanCount = numPerRow(Fop) ?: 1
        )

        // The index is the position in the combined grid, including banners and spacers. With a
        // banner at 0, the first product gets index 1. Banners that are not ProductsAdBanner map
        // to null and are dropped by mapIndexedNotNull. The list is kept mutable because it is
        // handed to the carousel methods as productModels.
        val epoxyModels = fopGridItems.mapIndexedNotNull { index, fopGridItem ->
            when (fopGridItem) {
                is BannerFopGridItem -> (fopGridItem.positionedBanner as? ProductsAdBanner)
                    ?.let {
                        createWithinGridBanner(
                            banner = it,
                            bannerIndex = index,
                            isSingleColumn = isSingleColumn
                        )
                    }
                is ProductFopGridItem<*> -> buildProduct(
                    product = fopGridItem.item as ProductItemWithId,
                    productIndex = index,
                    alternativesViewState = alternativesViewState,
                    selectedSortId = selectedSortId,
                    isEligibleForQuickAdd = isEligibleForQuickAdd,
                    productUIConfigs = productUIConfigs
                )
                is SpacerFopGridItem -> EmptySpaceViewModel_()
                    .id("space_$index")
                    .spanSizeOverride(spanSizeCallback(Fop))
            }
        }.toMutableList()

        if (alternativesViewState.hasAlternatives) {
            // Rebuilds each product with its combined-grid index as position, so carousel
            // analytics use the same positions as the cards.
            val products = fopGridItems.mapIndexedNotNull { index, productFopGridItem ->
                when (productFopGridItem) {
                    is ProductFopGridItem<*> ->
                        (productFopGridItem.item as ProductItemWithId).copy(
                            productId = (productFopGridItem.item as ProductItemWithId).productId.copy(
                                position = index
                            )
                        )
                    else -> null
                }
            }
            // Carousel items are reported under a separate alternatives list, not the sectioned
            // favourites list used by the cards.
            val analyticsProductList = AnalyticsProductListImpl.Alternatives(
                screen = ImpressionScreenName.FAVOURITES
            )

            // Uses the same flag as the product cards, so the carousel style always matches the
            // card style.
            if (isFeatureEnabled(FeatureFlag.COMPOSE_FOP)) {
                addComposableAlternativesCarouselEpoxyModel(
                    spanCount = spanCount,
                    productItems = products.map { it.productItem },
                    productModels = epoxyModels,
                    alternativesViewState = alternativesViewState,
                    productCallbacks = callbacks,
                    quickAddClickCallbacks = quickAddCallbacks,
                    productUIConfigs = productUIConfigs,
                    isEligibleForQuickAdd = isEligibleForQuickAdd,
                    analyticsProductList = analyticsProductList
                )
            } else {
                // If callbacks is null, the return exits buildModels entirely, so no grid models,
                // load-more row, error or footer are added in that build.
                addAlternativesCarousel(
                    spanCount = spanCount,
                    productItems = products.map { it.productItem },
                    alternativesViewState = alternativesViewState,
                    isEligibleForQuickAdd = isEligibleForQuickAdd,
                    productModels = epoxyModels,
                    recyclerView = recyclerView,
                    callbacks = callbacks ?: return,
                    analyticsProductList = analyticsProductList,
                    itemPosition = { },
                    quickAddClick = quickAddCallbacks,
                    productUIConfigs = productUIConfigs ?: ProductUIConfigs(),
                )
            }
        }

        // The grid models are added only after the carousel call has received them as
        // productModels.
        epoxyModels.forEach {
            add(it)
        }

        // For each filter group, the selected filter ids are joined with "+", and the groups are
        // joined with ", ". For example, groups with a and b selected and with c selected give
        // "a+b, c"; a group with nothing selected adds an empty entry.
        val identifier =
            categoryData.filterGroups.joinToString { filterGroup ->
                filterGroup.filters
                    .filter { filter -> filter.isSelected }
                    .joinToString("+") { it.id }
            }

        // The load-more id includes sort, filters, product count and the offers flag, so each new
        // page or query produces a new id. Epoxy then binds a new model, which requests the next
        // page. The row is added only when another page exists and there is no error.
        val hasMoreProducts = categoryData.paginationState.hasNextPage
        // The next page is requested as soon as the load-more row gets bound.
        LoadMoreViewModel_()
            .id(
                "load_more_view_-$selectedSortId-$identifier-${categoryData.products.size}-$offersOnFavorites"
            )
            .spanSizeOverride(TotalSpanOverride)
            .onBind { _, _, _ -> if (hasMoreProducts) callbacks?.onLoadMoreClicked() }
            .addIf(hasMoreProducts && error == null, this)
        // An inline paging error shown below the loaded products; its text comes from the mapper,
        // and retry calls onErrorRetryClicked rather than the full-screen retry.
        if (error != null) {
            EmptyOrErrorStateViewModel_()
                .id("error_state_view")
                .setIcon(errorStatePresentationMapper.iconRes(error))
                .setTitle(errorStatePresentationMapper.getTitle(error))
                .setContent(errorStatePresentationMapper.getContent(error))
                .setButtonText(R.string.c)
                .setButtonClickListener { _ -> callbacks?.onErrorRetryClicked() }
                .setMargin(R.dimen.e)
                .setExistingTopMargin(spacingsHolder.topSpacing())
                .addTo(this)
        }

        // The footer appears only on the last page, when there are products and no error, and only
        // if the resource mapper allows it. The check uses all category products, not only the
        // filtered favorites.
        if (categoryData.products.isNotEmpty() && !hasMoreProducts && error == null &&
            resourceMapper.shouldShowLegalFooter()
        ) {
            // A divider separates the grid from the badge below it.
            SaltDividerViewModel_()
                .id("legalSeparator")
                .setMargins(Margins(R.dimen.e, R.dimen.f))
                .addTo(this)

            // The badge click goes through the same nullable callbacks as every other event.
            PharmacyBadgeEpoxyViewModel_()
                .id("pharmacyBadgeEpoxyView")
                .clickListener { callbacks?.onPharmacyBadgeClicked() }
                .addTo(this)
        }
    }

    /**
     * One listener covering product, banner and sort/filter events plus the screen-specific
     * actions below; setCallbacks sends the same instance to the alternatives delegate.
     */
    interface Callbacks : ProductCallbacks, HorizontalBannerCallbacks, SortAndFilterCallbacks {
        fun onOffersOnFavoritesToggled(isChecked: Boolean)

        fun onErrorRetryClicked()

        fun onLoadMoreClicked()

        fun onEmptyStateActionClicked()

        fun onFullScreenErrorRetryClicked()
    }
}
