/*
 * Turns a successful search state into an Epoxy model list for a grid whose column count comes
 * from numPerRow(Fop). buildModels picks one of three paths: a results grid, an
 * empty-after-filtering screen, or a no-results screen. The results path adds models in a fixed
 * order: above-grid banners, sort and filter controls, product rows with cluster headers and
 * in-grid banners, a load-more or error model, and the legal footer. Product rows are built in
 * stages: clusters are flattened into containers, laid out with banners and spacers by
 * FopGridItemsBuilder, turned into models, and split into rows. Callbacks must be set before
 * building, because every click and impression handler reads them at build or event time.
 */
package com.renmero.mobile.android.feature.search.results.ui

import android.content.Context
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyModel
import com.renmero.mobile.android.core.common.domain.model.Filter
import com.renmero.mobile.android.core.common.domain.model.FilterGroup
import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.core.common.domain.model.analytics.AnalyticsProductList
import com.renmero.mobile.android.core.common.domain.model.bannerimage.SafeArea
import com.renmero.mobile.android.core.common.resources.ResourceMapper
import com.renmero.mobile.android.core.common.ui.MarginValues
import com.renmero.mobile.android.core.common.ui.model.BannerImageItem
import com.renmero.mobile.android.core.common.ui.Margins
import com.renmero.mobile.android.core.common.ui.ProductAlternativesViewState
import com.renmero.mobile.android.core.common.ui.epoxy.PharmacyBadgeEpoxyViewModel_
import com.renmero.mobile.android.core.common.ui.mapper.ErrorStatePresentationMapper
import com.renmero.mobile.android.core.common.ui.paging.EmptySpaceViewModel_
import com.renmero.mobile.android.core.common.ui.paging.LoadMoreViewModel_
import com.renmero.mobile.android.core.featureflags.FeatureFlag
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase
import com.renmero.mobile.android.core.ui.composeEpoxyModel
import com.renmero.mobile.android.core.ui.salt.badge.QuantityBadgeVariant
import com.renmero.mobile.android.core.ui.salt.divider.SaltDividerViewModel_
import com.renmero.mobile.android.core.ui.salt.legacy.emptystate.EmptyOrErrorStateViewModel_
import com.renmero.mobile.android.core.util.epoxy.Fop
import com.renmero.mobile.android.core.util.epoxy.GridCalculator
import com.renmero.mobile.android.core.util.epoxy.HorizontalBannerAboveGrid
import com.renmero.mobile.android.core.util.epoxy.RecyclerViewSpacingsHolder
import com.renmero.mobile.android.core.util.epoxy.SearchResultsAboveGrid
import com.renmero.mobile.android.core.util.epoxy.TotalSpanOverride
import com.renmero.mobile.android.core.util.epoxy.TypedEpoxyControllerWithGrid
import com.renmero.mobile.android.feature.search.R
import com.renmero.mobile.android.feature.search.results.domain.model.SearchResult
import com.renmero.mobile.android.feature.search.results.domain.model.SearchResult.Cluster
import com.renmero.mobile.android.feature.search.results.ui.SearchState.State.SuccessfulResult
import com.renmero.mobile.android.feature.search.suggestions.ui.RefinedSearchSuggestionsOnNoResults
import com.renmero.mobile.android.feature.search.suggestions.ui.SuggestionCallbacks
import com.renmero.mobile.android.lib.advertisement.HorizontalBannerCallbacks
import com.renmero.mobile.android.lib.advertisement.domain.model.AdvertisingBanners
import com.renmero.mobile.android.lib.advertisement.domain.model.Banner
import com.renmero.mobile.android.lib.advertisement.domain.model.BannerFormat
import com.renmero.mobile.android.lib.advertisement.domain.model.BannerLocation
import com.renmero.mobile.android.lib.advertisement.domain.model.BannerPlacement
import com.renmero.mobile.android.lib.advertisement.domain.model.CollectionBanner
import com.renmero.mobile.android.lib.advertisement.domain.model.FopGridItem
import com.renmero.mobile.android.lib.advertisement.domain.model.PositionedBanner
import com.renmero.mobile.android.lib.advertisement.domain.model.ProductsAdBanner
import com.renmero.mobile.android.lib.advertisement.domain.model.RecipeBanner
import com.renmero.mobile.android.lib.advertisement.domain.model.ResponsiveBanner
import com.renmero.mobile.android.lib.advertisement.ui.banner.advertising.epoxy.AdBannerEpoxyViewModel_
import com.renmero.mobile.android.lib.advertisement.ui.banner.horizontal.HorizontalBannerState
import com.renmero.mobile.android.lib.advertisement.ui.banner.horizontal.compose.HorizontalBanners
import com.renmero.mobile.android.lib.advertisement.ui.banner.responsive.epoxy.BannerXViewModel_
import com.renmero.mobile.android.lib.advertisement.ui.mapper.BannerImagePresentationMapper
import com.renmero.mobile.android.lib.advertisement.ui.mapper.FopGridItemsBuilder
import com.renmero.mobile.android.lib.advertisement.ui.mapper.ProductsAdBannerMapper
import com.renmero.mobile.android.lib.advertisement.ui.model.BannerImageData
import com.renmero.mobile.android.lib.advertisement.util.filterWithinGrid
import com.renmero.mobile.android.lib.advertisement.util.orderedBanners
import com.renmero.mobile.android.lib.advertisement.util.positionedBanners
import com.renmero.mobile.android.lib.advertisement.util.productsAdBanners
import com.renmero.mobile.android.lib.advertisement.util.responsiveBanners
import com.renmero.mobile.android.lib.advertisement.util.withoutProductsAdBannersForSingleColumn
import com.renmero.mobile.android.lib.filters.ui.SortAndFilterCallbacks
import com.renmero.mobile.android.lib.filters.ui.SortAndFilterComposeModel
import com.renmero.mobile.android.lib.filters.ui.SortAndFilterState
import com.renmero.mobile.android.lib.product.domain.model.ProductUIConfigs
import com.renmero.mobile.android.lib.product.ui.AlternativesControllerDelegate
import com.renmero.mobile.android.lib.product.ui.ComposableFopControllerDelegate
import com.renmero.mobile.android.lib.product.ui.IAlternativesControllerDelegate
import com.renmero.mobile.android.lib.product.ui.epoxy.AlternativeProductsCarouselModel_
import com.renmero.mobile.android.lib.product.ui.epoxy.ComposableAlternativeProductsCarouselEpoxyModel
import com.renmero.mobile.android.lib.product.ui.epoxy.ProductCallbacks
import com.renmero.mobile.android.lib.product.ui.epoxy.ProductCardFactory
import com.renmero.mobile.android.lib.product.ui.model.AlternativesViewState
import com.renmero.mobile.android.lib.product.ui.model.ProductId
import com.renmero.mobile.android.lib.product.ui.model.ProductItemWithId
import com.renmero.mobile.android.lib.search.ui.view.DummyEmptyViewModel_
import com.renmero.mobile.android.lib.search.ui.view.SearchCatalogueClusterHeaderViewModel_
import com.renmero.mobile.android.lib.search.ui.view.SearchClusterHeaderViewModel_
import com.renmero.mobile.android.service.analytics.events.AnalyticsProductListImpl
import com.renmero.mobile.android.service.analytics.events.ImpressionScreenName
import com.renmero.mobile.android.service.analytics.events.ImpressionScreenSection
import com.renmero.mobile.core.basket.domain.model.QuickAddCallbacks
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * Epoxy controller for search results. It implements ComposableFopControllerDelegate by forwarding
 * to the injected instance, and IAlternativesControllerDelegate by explicit overrides that forward
 * to alternativesControllerDelegate. The injected application context is used only to read string
 * resources.
 */
class SearchResultsController @Inject constructor(
    @ApplicationContext
    private val context: Context,
    private val errorStatePresentationMapper: ErrorStatePresentationMapper,
    private var bannerImagePresentationMapper: BannerImagePresentationMapper,
    private val productsAdBannerMapper: ProductsAdBannerMapper,
    private var resourceMapper: ResourceMapper,
    private val isFeatureEnabled: IsFeatureEnabledUseCase,
    private val gridCalculator: GridCalculator,
    spacingsHolder: RecyclerViewSpacingsHolder,
    private val productCardFactory: ProductCardFactory,
    private val alternativesControllerDelegate: AlternativesControllerDelegate,
    composableFopControllerDelegate: ComposableFopControllerDelegate,
    private val fopGridItemsBuilder: FopGridItemsBuilder,
) : TypedEpoxyControllerWithGrid<SearchState.State.SuccessfulResult>(context, gridCalculator, spacingsHolder),
    ComposableFopControllerDelegate by composableFopControllerDelegate, IAlternativesControllerDelegate {
    /**
     * Set while the controller is attached to a RecyclerView and cleared on detach. It is passed
     * to addAlternativesCarousel, so it can be null when models are built while detached.
     */
    private var recyclerView: RecyclerView? = null
    /**
     * Every handler reads this with a safe call, so events that arrive before setCallbacks are
     * dropped silently. When it is null, the no-results title is built as an empty string.
     */
    private var callbacks: Callbacks? = null
    /**
     * Handed to every product card and alternatives carousel at build time. Set it before
     * requestModelBuild so that quick-add handlers are wired.
     */
    var quickAddCallbacks: QuickAddCallbacks? = null
    /**
     * Read only when a no-results state with showRefinedSearchUI is built.
     * setSuggestionClickListener must run before that, or the lateinit access throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var suggestionCallbacks: SuggestionCallbacks

    /**
     * One cell of a grid row. itemBuilder adds the cell's model to the controller. headerBuilder
     * is non-null only for the first product of a cluster and receives the header model id.
     */
    private data class RowItem(
        val headerBuilder: ((String) -> Unit)?,
        val itemBuilder: () -> Unit,
    )

    /**
     * A product with its cluster, before grid layout. isFirstItemInCluster marks where a cluster
     * header belongs. A container with a null product and a showAllFavorites value stands for the
     * extra show-all-favorites tile at the end of a favorites cluster.
     */
    private data class SearchProductContainer(
        val parentCluster: Cluster,
        val product: ProductItem?,
        val isFirstItemInCluster: Boolean,
        val showAllFavorites: ProductWithClusterName.ShowAllFavorites? = null,
    )

    /**
     * Everything the screen must handle: product, horizontal banner, and sort and filter events,
     * plus search-specific actions. getFormattedString lets the host format string resources that
     * take the search term.
     */
    interface Callbacks :
        ProductCallbacks,
        HorizontalBannerCallbacks,
        SortAndFilterCallbacks {
        fun getFormattedString(titleEmptyStateSearchNoResults: Int, searchTerm: String): String
        fun onLoadMore()
        fun onErrorRetry()
        fun onEmptyStateShown()
        fun onEmptyStateRetry()
        fun onClusterTagClick(tag: Cluster.Tag)
        fun onRecipeBannerClick(banner: RecipeBanner, indexOfRecipe: Int, analyticsData: AnalyticsProductList)
        fun onRecipeBannerImpression(banner: RecipeBanner, indexOfRecipe: Int, analyticsData: AnalyticsProductList)
        fun onCollectionBannerImpression(
            banner: CollectionBanner,
            indexOfCollection: Int,
            analyticsData: AnalyticsProductList,
        )
        fun onCollectionBannerClick(
            banner: CollectionBanner,
            indexOfCollection: Int,
            analyticsData: AnalyticsProductList,
        )
        fun onShowAllFavoritesLinkClick()
        fun onShowAllFavoritesClick()
        fun onResponsiveBannerImpression(banner: ResponsiveBanner, bannerImageUrl: String?)
        fun onResponsiveBannerClick(banner: ResponsiveBanner, bannerImageUrl: String?)
    }

    /**
     * Keeps the RecyclerView so it can be handed to the alternatives carousel delegate.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    /**
     * Drops the reference so the controller does not hold the view after detach.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

    /**
     * Also forwards the callbacks to the alternatives delegate, so product events inside carousels
     * reach the same handler.
     */
    fun setCallbacks(callbacks: Callbacks) {
        this.callbacks = callbacks

        setAlternativesProductCallbacks(callbacks)
    }

    fun setSuggestionClickListener(suggestionClickListener: SuggestionCallbacks) {
        this.suggestionCallbacks = suggestionClickListener
    }

    /**
     * When numPerRow(Fop) returns null, a single column is assumed, and everything downstream
     * treats the layout as a list.
     */
    override fun buildModels(state: SearchState.State.SuccessfulResult) {
        val numItemsPerRow = numPerRow(Fop) ?: 1

        when (state) {
            is SuccessfulResult.SearchResultWithProducts -> buildSuccessModels(numItemsPerRow, state)
            is SuccessfulResult.EmptyFilteredResult -> buildEmptyFilteredModel(numItemsPerRow, state)
            is SuccessfulResult.EmptyResult -> buildEmptyViewModel(state)
        }
    }

    /**
     * The order of the calls below sets the on-screen order, because Epoxy shows models in the
     * order they are added. Above-grid banners come first, then single-column in-grid banners,
     * sort and filter, product rows, load more or error, and the legal footer last.
     */
    private fun buildSuccessModels(
        numItemsPerRow: Int,
        data: SuccessfulResult.SearchResultWithProducts,
    ) {
        // Single-column mode changes banner handling. Products-ad banners meant for inside the
        // grid are added once as standalone models here, instead of being mixed into product rows.
        val isSingleColumn = (numItemsPerRow == 1)
        buildAboveGridBanner(data.adBanners, data.horizontalBannerState)

        // These banners go in front of the sort and filter controls. The list returned by
        // buildWithinGridBannersIfNeeded is not used here.
        if (isSingleColumn) {
            val withinGridBanners =
                data.adBanners
                    ?.banners
                    ?.filterWithinGrid()
                    ?.productsAdBanners()
            buildWithinGridBannersIfNeeded(withinGridBanners, isSingleColumn)
        }

        // This is the banner list placed into the grid. In single-column mode it is the list after
        // withoutProductsAdBannersForSingleColumn, otherwise the full list. Null adBanners give an
        // empty list, so the grid then holds only products and spacers.
        val filteredBanners =
            data.adBanners?.banners?.let {
                if (isSingleColumn) it.withoutProductsAdBannersForSingleColumn() else it
            } ?: emptyList()

        buildSortAndFilterItems(numItemsPerRow, data.searchResult)

        // The search term prefixes every row, header and load-more id. For the term "milk", the
        // rows get ids "milk-0", "milk-1" and so on, and the headers of row 0 get
        // "header-milk-0-0", "header-milk-0-1".
        val rowIdPrefix = data.searchTerm

        // Returns a list of rows, each holding up to numItemsPerRow cells. Each row is built with
        // its index appended to the prefix, so its header ids stay unique across rows.
        createProductRows(
            uniqueId = rowIdPrefix,
            searchResult = data.searchResult,
            productIds = data.productIds,
            banners = filteredBanners,
            withinGridAdBanners = filteredBanners,
            quickAddEnabled = data.quickAddEnabled,
            alternativesViewState = data.alternativesViewState,
            productUIConfigs = data.productUIConfigs,
        ).forEachIndexed { index, rows -> buildRow(rows, "$rowIdPrefix-$index", numItemsPerRow) }

        // The load-more id includes the page index, so each page change produces a model with a
        // new id.
        buildLoadMoreModel(
            uniqueId = rowIdPrefix,
            state = data,
        )

        // Added after load more, so the footer sits at the end of the list.
        buildLegalFooterModels(data)
    }

    /**
     * Used when filters leave no products. The sort and filter controls stay visible so the user
     * can change the filters, and the state's button calls onResetClick on the callbacks.
     */
    private fun buildEmptyFilteredModel(
        numItemsPerRow: Int,
        data: SuccessfulResult.EmptyFilteredResult,
    ) {
        // The same column padding as the results path applies, so the controls take a full row.
        buildSortAndFilterItems(numItemsPerRow, data.searchResult)

        val banners = data.adBanners?.banners ?: emptyList()
        // At most one above-grid banner is shown, and only if buildEmptyScreenBanner's rules allow
        // it.
        buildEmptyScreenBanner(banners)

        EmptyOrErrorStateViewModel_()
            .id("empty_filtered_state_view")
            .setTitleRes(R.string.m)
            .setIcon(R.drawable.d)
            .setContentRes(R.string.e)
            .setButtonText(R.string.f)
            .setButtonClickListener { _ -> callbacks?.onResetClick() }
            .setMargin(R.dimen.g)
            .setExistingTopMargin(spacingsHolder.defaultTopMargin)
            .addTo(this)
    }

    /**
     * Used when the search itself returns nothing. It shows either refined search suggestions or a
     * standard empty state, whose title is assembled in componentActivity from one or two
     * formatted strings.
     */
    private fun buildEmptyViewModel(successfulResult: SuccessfulResult.EmptyResult) {
        var componentActivity = ""

        // With no callbacks set, the title part becomes an empty string rather than null.
        componentActivity +=
            callbacks?.getFormattedString(R.string.t, successfulResult.searchResult.searchTerms.term) ?: ""

        val banners = successfulResult.adBanners?.banners ?: emptyList()
        buildEmptyScreenBanner(banners)

        // The corrected-term sentence is added only when the result has a corrected term and no
        // clusters. The two sentences are joined with a single space.
        successfulResult.searchResult.searchTerms.correctedTerm?.let {
            if (isCorrectedSearchTermReturnedWithNoResults(successfulResult.searchResult)) {
                componentActivity += " "
                componentActivity += callbacks?.getFormattedString(R.string.u, it) ?: ""
            }
        }

        // The refined suggestions UI replaces the standard empty state. In that branch
        // onEmptyStateShown is not called.
        if (successfulResult.showRefinedSearchUI) {
            val refinedSearchSuggestions = successfulResult.refinedSearchSuggestions.toTypedArray()
            // The suggestions are passed after the model id as additional key values, and the
            // model spans the full row through TotalSpanOverride.
            composeEpoxyModel(
                "compose_empty_state_view_with_refined_search_suggestions",
                *refinedSearchSuggestions,
                spanSizeOverride = TotalSpanOverride,
            ) {
                RefinedSearchSuggestionsOnNoResults(
                    searchTerm = successfulResult.searchResult.searchTerms.term,
                    suggestions = successfulResult.refinedSearchSuggestions,
                    suggestionCallbacks = suggestionCallbacks,
                )
            }
        } else {
            EmptyOrErrorStateViewModel_()
                .id("empty_state_view")
                .setTitle(componentActivity)
                .setIcon(R.drawable.f)
                .setContentRes(R.string.s)
                .setButtonText(R.string.l)
                .setButtonClickListener { _ -> callbacks?.onEmptyStateRetry() }
                .setMargin(R.dimen.g)
                .setExistingTopMargin(spacingsHolder.emptyStateTopMargin)
                .addTo(this)

            // Called every time models are built for this state, not once per screen, so the
            // callback can fire repeatedly on rebuilds.
            callbacks?.onEmptyStateShown()
        }
    }

    /**
     * Only the cluster list is checked. A result with no clusters counts as a corrected term that
     * still found nothing.
     */
    private fun isCorrectedSearchTermReturnedWithNoResults(result: SearchResult): Boolean =
        result.clusters.isEmpty()

    private fun buildLegalFooterModels(data: SuccessfulResult.SearchResultWithProducts) {
        // The divider and pharmacy badge are shown only after the last page has loaded without
        // error, and only where resourceMapper.shouldShowLegalFooter() allows.
        val isLegalDisclaimerVisible = data.searchResult.paginationState.hasNextPage || data.error != null

        // Both the divider and the badge are added together, or neither is.
        if (!isLegalDisclaimerVisible && resourceMapper.shouldShowLegalFooter()) {
            SaltDividerViewModel_()
                .id("legalSeparator")
                .setMargins(Margins(R.dimen.g, R.dimen.h))
                .addTo(this)

            PharmacyBadgeEpoxyViewModel_()
                .id("pharmacyBadgeEpoxyView")
                .clickListener { _ -> callbacks?.onPharmacyBadgeClicked() }
                .addTo(this)
        }
    }

    /**
     * Turns products-ad banners into positioned in-grid banners by filtering, ordering and
     * positioning them. In single-column mode it adds them to the controller directly and returns
     * an empty list. Otherwise it returns the list and adds nothing. A null input gives no
     * banners.
     */
    private fun buildWithinGridBannersIfNeeded(
        banners: List<ProductsAdBanner>?,
        singleColumn: Boolean,
    ): List<PositionedBanner> {
        val withinGridBannerList: List<PositionedBanner> =
            (banners ?: emptyList())
                .filterWithinGrid()
                .orderedBanners()
                .positionedBanners()

        // The index passed to createWithinGridBanner is the position in the positioned list, and
        // it becomes part of the model id and of the callback arguments.
        return if (singleColumn) {
            withinGridBannerList.forEachIndexed { index, positionedBanner ->
                if (positionedBanner is ProductsAdBanner) {
                    createWithinGridBanner(positionedBanner, index).addTo(this)
                }
            }
            emptyList()
        } else {
            withinGridBannerList
        }
    }

    /**
     * Builds one full-cell ad banner model. The image comes from the presentation mapper for the
     * SEARCH location. When the mapper returns null, the image URL is empty and a default safe
     * area is used, so the model is still built.
     */
    private fun createWithinGridBanner(
        banner: ProductsAdBanner,
        index: Int,
    ): EpoxyModel<*> {
        val bannerImage =
            bannerImagePresentationMapper.mapImages(
                banner.images,
                banner.placement,
                BannerLocation.SEARCH,
            )
        val bannerUrl = bannerImage?.imageUrl ?: ""
        // This size is used only when the mapper gives no image.
        val bannerSize = bannerImage?.safeArea ?: SafeArea(960, 480)

        return AdBannerEpoxyViewModel_()
            .apply {
                // The id joins the banner's string form with its index, so two equal banners at
                // different positions still get distinct ids.
                id("$banner-$index")
                setBannerContentDescription(banner.contentDescription)
                setClickListener { _ -> this@SearchResultsController.callbacks?.onBannerShown(banner, bannerUrl, index) }
                setLoadedCallback { this@SearchResultsController.callbacks?.onBannerClicked(banner, bannerUrl, index) }
                setMargins(MarginValues(R.dimen.g))
                // Takes the span of one product cell, so the banner sits in the grid like a
                // product.
                setSpanSizeOverride(this@SearchResultsController.spanSizeCallback(Fop))
                setBannerData(BannerImageData(BannerImageItem(bannerUrl, bannerSize)))
            }
    }

    /**
     * Picks at most one kind of above-grid content. A horizontal banner state, when present, wins
     * outright. Otherwise above-grid responsive banners are used if there are any, else above-grid
     * products-ad banners.
     */
    private fun buildAboveGridBanner(
        adBanners: AdvertisingBanners?,
        horizontalBannerState: HorizontalBannerState?,
    ) {
        // A non-null but empty horizontal state still blocks the other banner kinds;
        // buildHorizontalBannersModel then adds nothing.
        if (horizontalBannerState != null) {
            buildHorizontalBannersModel(horizontalBannerState)
        } else {
            adBanners?.let {
                val indexedBanners =
                    it
                        .banners
                        .productsAdBanners()
                        .filter { banner -> banner.placement == BannerPlacement.ABOVE_GRID }

                val responsiveBanners =
                    it
                        .banners
                        .responsiveBanners()
                        .filter { banner -> banner.placement == BannerPlacement.ABOVE_GRID }

                // Responsive and products-ad banners never appear together above the grid.
                if (responsiveBanners.isNotEmpty()) {
                    responsiveBanners.forEach { banner -> buildResponsiveAdBanner(banner) }
                } else {
                    indexedBanners.forEach { banner -> buildAdBanner(banner) }
                }
            }
        }
    }

    /**
     * The banner id is used as the model id. Both handlers pass the hero image URL, which is null
     * when the banner has no hero image.
     */
    private fun buildResponsiveAdBanner(banner: ResponsiveBanner) {
        BannerXViewModel_()
            .id(banner.id)
            .spanSizeOverride(spanSizeCallback(SearchResultsAboveGrid))
            .responsiveBanner(banner)
            .onClickListener { _, _, _, _ ->
                callbacks?.onResponsiveBannerClick(banner, banner.heroImage?.url)
            }
            .bannerLoadedCallback {
                callbacks?.onResponsiveBannerImpression(banner, banner.heroImage?.url)
            }
            .addTo(this)
    }

    /**
     * Wraps the Compose horizontal banners in a single Epoxy model keyed by "horizontal_banner",
     * with the state as an extra key.
     */
    private fun buildHorizontalBannersModel(horizontalBannerState: HorizontalBannerState) {
        // An empty state adds no model at all.
        if (horizontalBannerState.banners.isEmpty()) return

        // Falls back to HorizontalBannerCallbacks.default, so the composable always gets non-null
        // handlers even before setCallbacks.
        val bannerCallbacks = callbacks ?: HorizontalBannerCallbacks.default
        composeEpoxyModel(
            "horizontal_banner",
            horizontalBannerState,
            spanSizeOverride = spanSizeCallback(HorizontalBannerAboveGrid),
        ) {
            HorizontalBanners(
                modifier = Modifier.padding(dimensionResource(R.dimen.g)),
                horizontalBannerState = horizontalBannerState,
                onBannerClick = { banner, imageUrl, index -> bannerCallbacks.onBannerShown(banner, imageUrl, index) },
                onBannerLoaded = { banner, imageUrl, index -> bannerCallbacks.onBannerClicked(banner, imageUrl, index) },
                onHorizontalBannerStateChange = bannerCallbacks::onBannerStateChanged,
            )
        }
    }

    /**
     * Decides which single banner, if any, goes above an empty or filtered-empty screen. Any
     * responsive banner, or any horizontal-format products-ad banner, means nothing is added.
     * Otherwise the first above-grid products-ad banner is shown.
     */
    private fun buildEmptyScreenBanner(banners: List<Banner>) {
        if (banners.responsiveBanners().isNotEmpty()) {
            return
        }

        val horizontalAdBanner =
            banners
                .productsAdBanners()
                .any { it.format == BannerFormat.HORIZONTAL }

        // Checked after the responsive check. So a list holding one horizontal products-ad banner
        // and one above-grid products-ad banner shows nothing.
        if (horizontalAdBanner) return

        // Only the first match is used, even when several banners are placed above the grid.
        val aboveGridProductBanner =
            banners
                .productsAdBanners()
                .firstOrNull { it.placement == BannerPlacement.ABOVE_GRID }

        aboveGridProductBanner?.let { buildAdBanner(it) }
    }

    /**
     * Builds an above-grid products-ad banner. When the mapper returns null for the images,
     * nothing is added, unlike createWithinGridBanner, which falls back to defaults. The model id
     * is the banner's string form, and the callbacks get a null index.
     */
    private fun buildAdBanner(banner: ProductsAdBanner) {
        bannerImagePresentationMapper.mapImages(
            banner.images,
            banner.placement,
            BannerLocation.SEARCH,
        )?.let { item ->
            AdBannerEpoxyViewModel_()
                .id(banner.toString())
                .setBannerContentDescription(banner.contentDescription)
                .setClickListener { _ -> callbacks?.onBannerShown(banner, item.imageUrl, null) }
                .setLoadedCallback { callbacks?.onBannerClicked(banner, item.imageUrl, null) }
                .setSpanSizeOverride(spanSizeCallback(SearchResultsAboveGrid))
                .setMargins(MarginValues(R.dimen.g))
                .setBannerData(BannerImageData(item))
                .addTo(this)
        }
    }

    /**
     * Adds one header model per column of a row, so headers line up above their cells. Columns
     * without a header builder, including those past the end of a short row, get an empty
     * placeholder. For example, with three columns and a two-item row where only the second item
     * opens a cluster, the result is a placeholder, a cluster header, and another placeholder.
     */
    private fun buildHeaders(
        rows: List<RowItem>,
        rowId: String,
        numPerRow: Int,
    ) {
        (0 until numPerRow).forEach { index ->
            val uniqueId = "header-$rowId-$index"
            // The index is the position inside the row, not a global product index.
            val headerBuilder = rows.getOrNull(index)?.headerBuilder ?: { _: String -> buildEmptyView(uniqueId) }
            headerBuilder(uniqueId)
        }
    }

    /**
     * Header models for a row are added before the row's items, so the headers take a grid line of
     * their own above it.
     */
    private fun buildRow(
        rows: List<RowItem>,
        rowId: String,
        numPerRow: Int,
    ) {
        // A whole line of headers is emitted only when at least one cell in the row starts a
        // cluster. Rows that continue a cluster get no header line.
        if (rows.containsHeader()) {
            buildHeaders(rows, rowId, numPerRow)
        }

        buildItems(rows)
    }

    private fun buildItems(rows: List<RowItem>) {
        rows.forEach {
            it.itemBuilder()
        }
    }
    private fun List<RowItem>.containsHeader(): Boolean = any { it.headerBuilder != null }

    /**
     * Adds the paging trigger and, when there is one, the error state at the end of the list.
     */
    private fun buildLoadMoreModel(
        uniqueId: String,
        state: SuccessfulResult.SearchResultWithProducts,
    ) {
        // The flag is captured at build time and used in the onBind handler below.
        val showLoadMore = state.searchResult.paginationState.hasNextPage

        // onLoadMore runs when Epoxy binds this model, which is when it is about to be shown. The
        // model is added only while a next page exists and there is no error, so an error replaces
        // the trigger with the error state and its retry button.
        LoadMoreViewModel_()
            .id("load_more_view_-$uniqueId-${state.searchResult.paginationState.pageIndex}")
            .spanSizeOverride(TotalSpanOverride)
            .onBind { _, _, _ -> if (showLoadMore) callbacks?.onLoadMore() }
            .addIf(showLoadMore && state.error == null, this)

        state.error?.let { error ->
            EmptyOrErrorStateViewModel_()
                .id("error_state_view")
                .setTitle(errorStatePresentationMapper.getTitle(error))
                .setIcon(errorStatePresentationMapper.iconRes(error))
                .setContent(errorStatePresentationMapper.getContent(error))
                .setButtonText(errorStatePresentationMapper.getErrorAction())
                .setExistingTopMargin(spacingsHolder.defaultTopMargin)
                .setButtonClickListener { _ -> callbacks?.onErrorRetry() }
                .setMargin(R.dimen.g)
                .addTo(this)
        }
    }

    /**
     * An invisible one-cell filler that keeps following models aligned to the grid's columns.
     */
    private fun buildEmptyView(id: String) {
        val viewModel =
            DummyEmptyViewModel_()
                .id(id)
                .spanSizeOverride(spanSizeCallback(Fop))
        add(viewModel)
    }

    /**
     * Adds the sort and filter control only when there is at least one sort option or filter
     * group. It then pads the row with empty cells, so products start on a fresh row.
     */
    private fun buildSortAndFilterItems(
        numItemsPerRow: Int,
        searchResult: SearchResult,
    ) {
        val hasSort = searchResult.sortOptions.isNotEmpty()
        val hasFilters = searchResult.filterGroups.isNotEmpty()

        if (hasSort || hasFilters) {
            // With three columns this adds the control plus fillers "empty-sort-and-filter-view-1"
            // and "-2". With one column, no fillers are added.
            buildSortAndFilterView(searchResult, hasSort, hasFilters, showSmallerButtons())

            (1 until numItemsPerRow).forEach {
                buildEmptyView("empty-sort-and-filter-view-$it")
            }
        }
    }

    /**
     * Wraps the Compose sort and filter bar in an Epoxy model sized as one product cell.
     */
    private fun buildSortAndFilterView(
        searchResult: SearchResult,
        showSortOptions: Boolean,
        showFilters: Boolean,
        smallerButtons: Boolean,
    ) {
        // The category filter shows only when its feature flag is on and the result has
        // categories.
        val categoryFilterEnabled =
            isFeatureEnabled(FeatureFlag.DEV_FILTER_BY_CATEGORY) && searchResult.categories.isNotEmpty()
        // The badge counts selected filters across all groups. Groups with two and one selected
        // filters give 3.
        val countBadge = searchResult.filterGroups.sumOf { it.filters.count(Filter::isSelected) }

        // The badge variant depends on the FILTERS_UX_UPDATES flag. The callbacks passed here may
        // be null when setCallbacks has not run yet.
        val composeModel: EpoxyModel<ComposeView> =
            SortAndFilterComposeModel(
                SortAndFilterState(
                    showSortOptions,
                    showFilters,
                    categoryFilterEnabled,
                    smallerButtons,
                    if (isFeatureEnabled(FeatureFlag.FILTERS_UX_UPDATES)) {
                        QuantityBadgeVariant.Secondary
                    } else {
                        QuantityBadgeVariant.Action
                    },
                    countBadge,
                ),
                callbacks,
                R.dimen.b,
            )

        composeModel.id("sort_and_filter")
        composeModel.spanSizeOverride(spanSizeCallback(Fop))
        add(composeModel)
    }

    /**
     * Smaller buttons are used when SMP_REDUCE_SORT_FILTER is enabled or when the check on the two
     * smart search suggestion flags passes.
     */
    private fun showSmallerButtons(): Boolean =
        isFeatureEnabled(FeatureFlag.SMP_REDUCE_SORT_FILTER) ||
            isFeatureEnabled(
                FeatureFlag.SMART_SEARCH_SUGGESTIONS,
                FeatureFlag.SMART_SEARCH_SUGGESTIONS_RESULTS,
            )

    /**
     * One grid item after layout: a product with its id, a banner, a spacer, or a
     * show-all-favorites tile. Each item also carries the impression cluster name and section.
     * Exactly one of these roles is set per item by mapClustersToProductWithClusterName.
     */
    private data class ProductWithClusterName(
        val product: ProductItem?,
        val clusterName: String,
        val impressionScreenSection: ImpressionScreenSection,
        val productId: ProductId? = null,
        val banner: Banner? = null,
        val isSpacer: Boolean = false,
        val showAllFavorites: ShowAllFavorites? = null,
    ) {
        // Carries the number of products in the favorites cluster to the show-all-favorites card.
        @JvmInline
        value class ShowAllFavorites(val limitedFavoritesCount: Int)
    }

    /**
     * Creates a list of model rows containing all necessary items: products, banners.
     */
    private fun createProductRows(
        uniqueId: String,
        searchResult: SearchResult,
        productIds: List<ProductId>,
        banners: List<Banner>,
        withinGridAdBanners: List<Banner>,
        quickAddEnabled: Boolean,
        alternativesViewState: AlternativesViewState,
        productUIConfigs: ProductUIConfigs,
    ): List<List<RowItem>> {
        // Single-column mode needs an exact 1 here, while a null column count falls back to one
        // column below.
        val isSingleColumn = numPerRow(Fop) == 1
        val numberOfColumns = numPerRow(Fop) ?: 1
        // The first value is the flat grid item list. The second maps a position in that list to
        // the header builder of a cluster's first product.
        val (productWithClusterName, productIndexToHeaderBuilder) =
            mapClustersToProductWithClusterName(
                numberOfColumns,
                searchResult,
                productIds,
                withinGridAdBanners,
            )

        // Each product id gets its position in the full grid list, with banners and spacers
        // counted. A product after one banner at the start therefore gets globalIndex 1.
        val rowItems =
            productWithClusterName.mapIndexed { index, item ->
                if (item.productId != null) {
                    item.copy(productId = item.productId.copy(globalIndex = index))
                } else {
                    item
                }
            }

        // No clusters, or a layout with no items, means no rows; the load-more and footer models
        // are still added by the caller.
        if (rowItems.isEmpty()) return emptyList()

        // Epoxy model id to the index of its item in rowItems
        val modelIds = mutableMapOf<Long, Int>()

        // Turns each grid item into at most one Epoxy model. Items that give no model are dropped,
        // and modelIds keeps the link from model id back to the grid position for the header
        // lookup.
        val modelPerProduct =
            rowItems
                .mapIndexed { index, productContainer ->
                    when {
                        // Spacers are blank cells that keep banners and products on their grid
                        // positions. They are not recorded in modelIds, so they never get a
                        // header.
                        productContainer.isSpacer -> {
                            EmptySpaceViewModel_()
                                .id("space_$index")
                                .spanSizeOverride(spanSizeCallback(Fop))
                        }

                        // A product model is made only when both the product and its id are
                        // present.
                        productContainer.product != null && productContainer.productId != null -> {
                            val epoxyModel =
                                createFopModel(
                                    index = index,
                                    productId = productContainer.productId,
                                    product = productContainer.product,
                                    uniqueId = uniqueId,
                                    clusterNameForImpression = productContainer.clusterName,
                                    oosaState =
                                        getOosaStateForProduct(productContainer.productId, alternativesViewState),
                                    quickAddEnabled = quickAddEnabled,
                                    analyticsProductList =
                                        AnalyticsProductListImpl.Sectioned(
                                            ImpressionScreenName.SEARCH_RESULTS,
                                            productContainer.impressionScreenSection,
                                        ),
                                    productUIConfigs = productUIConfigs,
                                    alternativesViewState = alternativesViewState,
                                )
                            // Records the model's grid position so its cluster header can be found
                            // after rows are split.
                            modelIds[epoxyModel.id()] = index
                            epoxyModel
                        }

                        productContainer.banner != null -> {
                            // Only the products' image banners are drawn in the grid; a recipe or collection banner gives
                            // no model.
                            val epoxyModel =
                                (productContainer.banner as? ProductsAdBanner)?.let { createWithinGridBanner(it, index) }

                            // A banner may give no model. The banner is then dropped by
                            // filterNotNull, so modelPerProduct can be shorter than rowItems, and
                            // indices must go through modelIds, not list position.
                            epoxyModel?.let {
                                // Banners are recorded too, though only product positions have
                                // header builders.
                                modelIds[it.id()] = index
                            }

                            epoxyModel
                        }

                        // In single-column mode a full-width button is used; otherwise a card in a
                        // grid cell shows the favorites count and the display search term. Neither
                        // model is recorded in modelIds.
                        productContainer.showAllFavorites != null -> {
                            if (isSingleColumn) {
                                ShowAllFavoritesButtonEpoxyViewModel_()
                                    .id("Show all favorites Button")
                                    .callback { callbacks?.onShowAllFavoritesClick() }
                                    .impression { callbacks?.onShowAllFavoritesLinkClick() }
                                    .spanSizeOverride(spanSizeCallback(Fop))
                            } else {
                                ShowAllFavoritesCardEpoxyViewModel_()
                                    .id("Show all favorites Card")
                                    .limitedFavoritesCount(productContainer.showAllFavorites.limitedFavoritesCount)
                                    .searchTerm(searchResult.searchTerms.displayTerm)
                                    .callback { callbacks?.onShowAllFavoritesClick() }
                                    .impression { callbacks?.onShowAllFavoritesLinkClick() }
                                    .spanSizeOverride(spanSizeCallback(Fop))
                            }
                        }

                        else -> null
                    }
                }.filterNotNull()
                .toMutableList()

        // Alternatives carousels are added only when the state asks for them. Product and id pairs
        // are taken from the same rowItems, so banners and spacers are left out.
        if (alternativesViewState.displayWithAlternatives) {
            val productItemWithIds =
                rowItems
                    .mapNotNull {
                        val product = it.product
                        val productId = it.productId
                        if (product != null && productId != null) {
                            ProductItemWithId(productId, product)
                        } else {
                            null
                        }
                    }

            val analyticsProductList = AnalyticsProductListImpl.Alternatives(ImpressionScreenName.SEARCH_RESULTS)

            // The COMPOSE_FOP flag chooses the Compose carousel or the classic one, matching the
            // product cards made by createFopModel. In both cases modelPerProduct is handed over
            // as a mutable list.
            if (isFeatureEnabled(FeatureFlag.COMPOSE_FOP)) {
                addComposableAlternativesCarouselEpoxyModel(
                    spanCount = getSpanCount(),
                    productItems = productItemWithIds.map { it.productItem },
                    productModels = modelPerProduct,
                    alternativesViewState = alternativesViewState,
                    productCallbacks = callbacks,
                    quickAddClickCallbacks = quickAddCallbacks,
                    productUIConfigs = productUIConfigs,
                    isEligibleForQuickAdd = quickAddEnabled,
                    analyticsProductList = analyticsProductList,
                )
            } else {
                // In this branch, null callbacks make the whole method return no rows, so no
                // products are shown until setCallbacks has been called.
                addAlternativesCarousel(
                    spanCount = getSpanCount(),
                    productItems = productItemWithIds.map { it.productItem },
                    alternativesViewState = alternativesViewState,
                    isEligibleForQuickAdd = quickAddEnabled,
                    productModels = modelPerProduct,
                    recyclerView = recyclerView,
                    callbacks = callbacks ?: return emptyList(),
                    analyticsProductList = analyticsProductList,
                    itemPosition = { },
                    quickAddClick = quickAddCallbacks,
                    productUIConfigs = productUIConfigs,
                )
            }
        }

        // Carousel models found in the list get a row of their own; other models are grouped by
        // span count.
        val rows = fillProductModelRows(modelPerProduct)

        // Each model is wrapped in a RowItem with the header builder of its grid position, if any.
        // Models missing from modelIds, such as carousels, spacers and favorites tiles, get no
        // header.
        return rows.map { row ->
            row.map { productEpoxyModel ->
                val index = modelIds[productEpoxyModel.id()]
                val headerBuilder = index?.let { productIndexToHeaderBuilder[it] }

                // The model is not added here. It is added when buildItems runs the builder, after
                // the row's headers.
                RowItem(headerBuilder) {
                    productEpoxyModel.addTo(this)
                }
            }
        }
    }

    /**
     * Makes the product card model. The COMPOSE_FOP flag picks the Compose or the XML card. Both
     * paths give the same id, for example reference "123", index 4, term "milk" and not featured
     * give "123-4-milk-false".
     */
    private fun createFopModel(
        index: Int,
        productId: ProductId,
        product: ProductItem,
        uniqueId: String,
        clusterNameForImpression: String,
        oosaState: ProductAlternativesViewState,
        quickAddEnabled: Boolean,
        analyticsProductList: AnalyticsProductList? = null,
        productUIConfigs: ProductUIConfigs,
        alternativesViewState: AlternativesViewState,
    ) = if (isFeatureEnabled(FeatureFlag.COMPOSE_FOP)) {
        createComposableEpoxyModel(
            index = index,
            productId = productId,
            product = product,
            uniqueId = uniqueId,
            clusterNameForImpression = clusterNameForImpression,
            quickAddEnabled = quickAddEnabled,
            analyticsProductList = analyticsProductList,
            productUIConfigs = productUIConfigs,
            alternativesViewState = alternativesViewState,
        )
    } else {
        createXmlEpoxyModel(
            index = index,
            productId = productId,
            product = product,
            uniqueId = uniqueId,
            clusterNameForImpression = clusterNameForImpression,
            oosaState = oosaState,
            quickAddEnabled = quickAddEnabled,
            analyticsProductList = analyticsProductList,
            productUIConfigs = productUIConfigs,
        )
    }

    /**
     * Builds the XML card through ProductCardFactory. The item position is resolved lazily from
     * the adapter, so it reflects the model's actual place in the list when asked.
     */
    private fun createXmlEpoxyModel(
        index: Int,
        productId: ProductId,
        product: ProductItem,
        uniqueId: String,
        clusterNameForImpression: String,
        oosaState: ProductAlternativesViewState,
        quickAddEnabled: Boolean,
        analyticsProductList: AnalyticsProductList? = null,
        productUIConfigs: ProductUIConfigs,
    ): EpoxyModel<*> =
        productCardFactory.productCard(
            product = product,
            productId = productId,
            id = { viewModel ->
                viewModel.id(
                    "${product.retailerProductReference}-$index-$uniqueId-${product.isFeatured}",
                )
            },
            itemPosition = { adapter.getModelPosition(it) },
            index = index,
            callbacks = callbacks,
            spanSizeOverrideCallback = spanSizeCallback(Fop),
            clusterNameForImpression = clusterNameForImpression,
            oosaState = oosaState,
            sortId = uniqueId,
            isEligibleForQuickAdd = quickAddEnabled,
            quickAddCallbacks = quickAddCallbacks,
            analyticsProductList = analyticsProductList,
            productUIConfigs = productUIConfigs,
        )

    /**
     * The Compose path works out the out-of-stock alternatives state itself from
     * alternativesViewState, and sets the id on the created model.
     */
    private fun createComposableEpoxyModel(
        index: Int,
        productId: ProductId,
        product: ProductItem,
        uniqueId: String,
        clusterNameForImpression: String,
        quickAddEnabled: Boolean,
        analyticsProductList: AnalyticsProductList? = null,
        productUIConfigs: ProductUIConfigs,
        alternativesViewState: AlternativesViewState,
    ): EpoxyModel<*> =
        createComposableFopEpoxyModel(
            index,
            product,
            getOosaStateForProduct(productId, alternativesViewState),
            quickAddEnabled,
            quickAddCallbacks,
            productUIConfigs,
            productId,
            callbacks,
            analyticsProductList,
            clusterNameForImpression,
            uniqueId,
            spanSizeCallback(Fop),
        ).also { it.id("${product.retailerProductReference}-$index-$uniqueId-${product.isFeatured}") }

    /**
     * Splits models into rows of getSpanCount() cells. With a span count of 1, every model is its
     * own row. Otherwise any carousel model closes the current row and takes a row alone. With
     * span 2 and models A, B, C, carousel, D, the rows are [A,B], [C], [carousel], [D].
     */
    private fun fillProductModelRows(models: List<EpoxyModel<*>>): List<List<EpoxyModel<*>>> {
        val rows = mutableListOf<List<EpoxyModel<*>>>()
        // This checks the controller's span count, not the Fop column count used to lay out the
        // grid items.
        if (getSpanCount() == 1) {
            models.forEach { rows.add(listOf(it)) }
        } else {
            var currentRow = mutableListOf<EpoxyModel<*>>()
            models.forEach { model ->
                if (model !is AlternativeProductsCarouselModel_ && model !is ComposableAlternativeProductsCarouselEpoxyModel) {
                    currentRow.add(model)
                    // A row is closed as soon as it reaches the span count, so no row holds more
                    // than getSpanCount() items.
                    if (currentRow.size >= getSpanCount()) {
                        rows.add(currentRow)
                        currentRow = mutableListOf()
                    }
                } else {
                    // A partial row before a carousel is kept short rather than filled with later
                    // models.
                    if (currentRow.isNotEmpty()) {
                        rows.add(currentRow)
                        currentRow = mutableListOf()
                    }
                    rows.add(listOf(model))
                }
            }
            // Any leftover items form a final, possibly short, row.
            if (currentRow.isNotEmpty()) {
                rows.add(currentRow)
            }
        }
        return rows
    }

    /**
     * Flattens the clusters into ordered containers and lays them out with products-ad banners by
     * FopGridItemsBuilder for the given column count. It then maps each grid item to a
     * ProductWithClusterName. Along the way it records which output positions start a cluster, so
     * headers can be built for them later.
     */
    private fun mapClustersToProductWithClusterName(
        numberOfColumns: Int,
        searchResult: SearchResult,
        productIds: List<ProductId>,
        banners: List<Banner>,
    ): Pair<List<ProductWithClusterName>, Map<Int, (String) -> Unit>> {
        // Keeps cluster order and product order within each cluster. Only index 0 of each cluster
        // is marked as its first item.
        val searchProductContainers =
            searchResult.clusters.map { cluster ->
                val defaultList =
                    cluster.products.mapIndexed { index, productItem ->
                        SearchProductContainer(cluster, productItem, index == 0)
                    }

                // The extra show-all-favorites container is added after a favorites cluster only
                // when hasFavoritesOnly is true for the result's filter groups.
                if (cluster.isFavorites && hasFavoritesOnly(searchResult.filterGroups)) {
                    defaultList +
                        SearchProductContainer(
                            parentCluster = cluster,
                            product = null,
                            isFirstItemInCluster = false,
                            showAllFavorites =
                            ProductWithClusterName.ShowAllFavorites(cluster.products.size),
                        )
                } else {
                    defaultList
                }
            }
        val orderedSearchProductContainers = searchProductContainers.flatten()

        // Only products-ad banners are given to the grid builder. Other banner kinds never enter
        // the grid.
        val fopItems = fopGridItemsBuilder.buildGridWithFopAndBanners(banners.productsAdBanners(), orderedSearchProductContainers, numberOfColumns)
        // Product ids are taken from productIds in order, one per real product. The list must hold
        // at least as many ids as there are products, or indexing throws.
        var productCounter = 0
        // Index of the next item in the returned list, used as the header builder key
        var modelIndex = 0
        val productIndexToHeaderBuilder = mutableMapOf<Int, (String) -> Unit>()
        // Tracks the cluster of the last product seen. Banners, spacers and the favorites tile get
        // its impression name and section, and before any product that is the first cluster.
        var currentCluster = searchResult.clusters.firstOrNull()

        // Items mapped to null are dropped, and modelIndex grows only for kept items, so the
        // header map keys match positions in the returned list.
        val modelsToCreate =
            fopItems.mapNotNull { fopItem ->
                val clusterName = buildClusterNameForImpression(currentCluster!!.tags)
                val impressionScreenSection = currentCluster!!.impressionScreenSection

                when (fopItem) {
                    is FopGridItem.ProductFopGridItem<*> -> {
                        // Product grid items here always wrap the containers built above, so the
                        // cast holds.
                        val product = fopItem.item as SearchProductContainer
                        if (product.product != null) {
                            currentCluster = product.parentCluster
                            val productClusterName = buildClusterNameForImpression(product.parentCluster.tags)
                            // The header builder is stored under this item's output position,
                            // which createProductRows later finds through modelIds.
                            if (product.isFirstItemInCluster) {
                                productIndexToHeaderBuilder[modelIndex] = { id ->
                                    buildHeaderModel(id, product.parentCluster)
                                }
                            }
                            // The product uses its own cluster's name and section, not the tracked
                            // currentCluster values taken before this item.
                            ProductWithClusterName(
                                product = product.product,
                                clusterName = productClusterName,
                                impressionScreenSection = product.parentCluster.impressionScreenSection,
                                productId = productIds[productCounter++],
                            )
                        } else {
                            // A container without a product is kept only when it is the
                            // show-all-favorites tile.
                            if (product.showAllFavorites != null) {
                                ProductWithClusterName(
                                    product = null,
                                    clusterName = clusterName,
                                    impressionScreenSection = impressionScreenSection,
                                    showAllFavorites = product.showAllFavorites,
                                )
                            } else {
                                null
                            }
                        }
                    }

                    is FopGridItem.BannerFopGridItem ->
                        ProductWithClusterName(
                            banner = fopItem.banner,
                            product = null,
                            clusterName = clusterName,
                            impressionScreenSection = impressionScreenSection,
                            productId = null,
                        )

                    is FopGridItem.SpacerFopGridItem ->
                        ProductWithClusterName(
                            product = null,
                            clusterName = clusterName,
                            impressionScreenSection = impressionScreenSection,
                            isSpacer = true,
                        )

                    else -> null
                }?.also { modelIndex++ }
            }

        // The first value becomes rowItems in createProductRows, and the second supplies the
        // header builders.
        return Pair(modelsToCreate, productIndexToHeaderBuilder)
    }

    /**
     * Joins all tag names with a separator from string resources, so tags "A" and "B" give "A",
     * then the separator, then "B". No tags give an empty string.
     */
    private fun buildClusterNameForImpression(tags: List<Cluster.Tag>): String =
        tags.joinToString(context.getString(R.string.k)) { it.name }

    /**
     * Builds a cluster header. When the cluster has tags, the last tag becomes a clickable header
     * that reports that tag. Otherwise a plain header shows the cluster title.
     */
    private fun buildHeaderModel(
        id: String,
        cluster: Cluster,
    ) {
        val clusterTag = cluster.tags.lastOrNull()
        if (clusterTag != null) {
            SearchCatalogueClusterHeaderViewModel_()
                .id(id)
                .withTitle(clusterTag.name)
                .spanSizeOverride(spanSizeCallback(Fop))
                .onClick { _ -> callbacks?.onClusterTagClick(clusterTag) }
                .addTo(this)
        } else {
            // This header has no click handler.
            SearchClusterHeaderViewModel_()
                .id(id)
                .withTitle(cluster.title)
                .spanSizeOverride(spanSizeCallback(Fop))
                .addTo(this)
        }
    }

    /**
     * Forwards all arguments unchanged to the alternatives delegate.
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
        onTimeRestricted: (String) -> Unit,
    ) {
        alternativesControllerDelegate.addAlternativesCarousel(
            spanCount,
            productItems,
            itemGroups,
            alternativesViewState,
            isEligibleForQuickAdd,
            productModels,
            recyclerView,
            callbacks,
            analyticsProductList,
            itemPosition,
            quickAddClick,
            productUIConfigs,
            onMaxQuantity,
            onTimeRestricted,
        )
    }

    /**
     * Forwards to the delegate and returns its result. createProductRows does not use the returned
     * list.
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
    ): List<EpoxyModel<*>> =
        alternativesControllerDelegate.addComposableAlternativesCarouselEpoxyModel(
            spanCount,
            productItems,
            itemGroups,
            productModels,
            alternativesViewState,
            productCallbacks,
            quickAddClickCallbacks,
            productUIConfigs,
            isEligibleForQuickAdd,
            analyticsProductList,
        )

    /**
     * Pairing of products with ids is left entirely to the delegate.
     */
    override fun createProductPairs(
        products: List<ProductItem>,
        productIds: List<ProductId>,
    ): List<ProductItemWithId> =
        alternativesControllerDelegate.createProductPairs(
            products,
            productIds,
        )

    /**
     * Used by both card paths to get a product's out-of-stock alternatives state.
     */
    override fun getOosaStateForProduct(
        productId: ProductId,
        alternativesViewState: AlternativesViewState,
    ): ProductAlternativesViewState =
        alternativesControllerDelegate.getOosaStateForProduct(
            productId,
            alternativesViewState,
        )

    /**
     * Called from setCallbacks so carousel product events go to the screen's handler.
     */
    override fun setAlternativesProductCallbacks(callbacks: ProductCallbacks) {
        alternativesControllerDelegate.setAlternativesProductCallbacks(callbacks)
    }

    companion object {
        /**
         * True when a group with id "favoritesOnly" holds a filter with the same id that is not
         * selected. Any other group ids are ignored, and an empty list gives false.
         */
        private fun hasFavoritesOnly(filters: List<FilterGroup>): Boolean =
            filters.any { group ->
                group.id == "favoritesOnly" &&
                    group.filters.any { !it.isSelected && it.id == "favoritesOnly" }
            }
    }
}
