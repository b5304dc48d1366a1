/*
 * Turns a successful browse result into an Epoxy grid of models, choosing between an
 * empty-after-filtering screen, a plain empty screen and a full category page by the state
 * subtype. For the full page, rows are added top to bottom: communications block, title, event
 * hero and sub-category cards, shop-in-shop sections, above-grid banners, the sort and filter row,
 * the product grid mixed with ad and recipe banners and spacers, then a load-more or error row and
 * a legal footer. Click and visibility lambdas read the shared callbacks field when they fire,
 * while several builders receive callbacks and quickAddCallback as values at build time, so these
 * should be set before models are built. Alternatives handling goes to the injected
 * AlternativesControllerDelegate, composable product cards come from the delegated
 * ComposableFopControllerDelegate, and the column count from numPerRow(Fop) switches banner rules
 * when it is one.
 */
package com.renmero.mobile.android.feature.browse.ui.items

import android.content.Context
import androidx.compose.foundation.layout.height
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener
import com.airbnb.epoxy.VisibilityState
import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.core.common.domain.model.analytics.AnalyticsProductList
import com.renmero.mobile.android.core.common.domain.model.bannerimage.SafeArea
import com.renmero.mobile.android.core.common.domain.model.browse.CatalogEvent
import com.renmero.mobile.android.core.common.domain.model.browse.CategoryData
import com.renmero.mobile.android.core.common.domain.model.browse.EventBanner
import com.renmero.mobile.android.core.common.domain.model.browse.EventCategory
import com.renmero.mobile.android.core.common.domain.model.browse.EventMedia
import com.renmero.mobile.android.core.common.domain.model.communicationsblock.CommunicationsBlock
import com.renmero.mobile.android.core.common.domain.model.shopinshop.ShopInShopPage
import com.renmero.mobile.android.core.common.resources.ResourceMapper
import com.renmero.mobile.android.core.common.ui.MarginValues
import com.renmero.mobile.android.core.common.ui.Margins
import com.renmero.mobile.android.core.common.ui.ProductAlternativesViewState
import com.renmero.mobile.android.core.common.ui.epoxy.PharmacyBadgeEpoxyViewModel_
import com.renmero.mobile.android.core.common.ui.epoxy.TitleViewModel_
import com.renmero.mobile.android.core.common.ui.mapper.ErrorStatePresentationMapper
import com.renmero.mobile.android.core.common.ui.model.BannerImageItem
import com.renmero.mobile.android.core.common.ui.model.Resolution
import com.renmero.mobile.android.core.common.ui.paging.EmptySpaceViewModel_
import com.renmero.mobile.android.core.common.ui.paging.LoadMoreViewModel_
import com.renmero.mobile.android.core.featureflags.FeatureFlag
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase
import com.renmero.mobile.android.core.ui.ComposeEpoxyModel
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.SpacerEpoxyViewModel_
import com.renmero.mobile.android.core.ui.composeEpoxyModel
import com.renmero.mobile.android.core.ui.salt.badge.QuantityBadgeVariant
import com.renmero.mobile.android.core.ui.salt.divider.SaltDividerViewModel_
import com.renmero.mobile.android.core.ui.salt.legacy.emptystate.EmptyOrErrorStateViewModel_
import com.renmero.mobile.android.core.ui.salt.legacy.medianavigationcard.view.MediaNavigationCard
import com.renmero.mobile.android.core.ui.salt.legacy.medianavigationcard.view.MediaNavigationCardModel_
import com.renmero.mobile.android.core.util.epoxy.Fop
import com.renmero.mobile.android.core.util.epoxy.GridCalculator
import com.renmero.mobile.android.core.util.epoxy.HorizontalBannerAboveGrid
import com.renmero.mobile.android.core.util.epoxy.RecyclerViewSpacingsHolder
import com.renmero.mobile.android.core.util.epoxy.TotalSpanOverride
import com.renmero.mobile.android.core.util.epoxy.TypedEpoxyControllerWithGrid
import com.renmero.mobile.android.core.util.epoxy.shopinshop.ComponentPresentationMapper
import com.renmero.mobile.android.core.util.epoxy.shopinshop.GridFullWidth
import com.renmero.mobile.android.feature.browse.R
import com.renmero.mobile.android.feature.browse.ui.items.BrowseItemsProductsState.State
import com.renmero.mobile.android.lib.advertisement.HorizontalBannerCallbacks
import com.renmero.mobile.android.lib.advertisement.domain.model.AdvertisingBanners
import com.renmero.mobile.android.lib.advertisement.domain.model.Banner
import com.renmero.mobile.android.lib.advertisement.domain.model.BannerFormat
import com.renmero.mobile.android.lib.advertisement.domain.model.BannerLocation
import com.renmero.mobile.android.lib.advertisement.domain.model.BannerPlacement
import com.renmero.mobile.android.lib.advertisement.domain.model.CollectionBanner
import com.renmero.mobile.android.lib.advertisement.domain.model.FopGridItem
import com.renmero.mobile.android.lib.advertisement.domain.model.ProductsAdBanner
import com.renmero.mobile.android.lib.advertisement.domain.model.RecipeBanner
import com.renmero.mobile.android.lib.advertisement.domain.model.ResponsiveBanner
import com.renmero.mobile.android.lib.advertisement.ui.banner.BannerViewState
import com.renmero.mobile.android.lib.advertisement.ui.banner.advertising.epoxy.AdBannerEpoxyViewModel_
import com.renmero.mobile.android.lib.advertisement.ui.banner.advertising.utils.AdvertisingBannerComposeContentModel
import com.renmero.mobile.android.lib.advertisement.ui.banner.horizontal.HorizontalBannerState
import com.renmero.mobile.android.lib.advertisement.ui.banner.horizontal.horizontalBannersModel
import com.renmero.mobile.android.lib.advertisement.ui.banner.responsive.epoxy.BannerXViewModel_
import com.renmero.mobile.android.lib.advertisement.ui.mapper.BannerImagePresentationMapper
import com.renmero.mobile.android.lib.advertisement.ui.mapper.FopGridItemsBuilder
import com.renmero.mobile.android.lib.advertisement.ui.mapper.ProductsAdBannerMapper
import com.renmero.mobile.android.lib.advertisement.ui.model.BannerImageData
import com.renmero.mobile.android.lib.advertisement.util.filterWithinGrid
import com.renmero.mobile.android.lib.advertisement.util.productsAdBanners
import com.renmero.mobile.android.lib.advertisement.util.productsAdBannersForSingleColumn
import com.renmero.mobile.android.lib.advertisement.util.responsiveBanners
import com.renmero.mobile.android.lib.advertisement.util.withoutProductsAdBannersForSingleColumn
import com.renmero.mobile.android.lib.communicationsblock.ui.CommunicationsBlockEpoxyViewModel_
import com.renmero.mobile.android.lib.communicationsblock.ui.CommunicationsBlockPresentationMapper
import com.renmero.mobile.android.lib.filters.ui.SortAndFilterCallbacks
import com.renmero.mobile.android.lib.filters.ui.SortAndFilterComposeModel
import com.renmero.mobile.android.lib.filters.ui.SortAndFilterState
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
import com.renmero.mobile.android.lib.shopinshop.util.renderSections
import com.renmero.mobile.android.service.analytics.events.AnalyticsProductListImpl
import com.renmero.mobile.android.service.analytics.events.ImpressionScreenName
import com.renmero.mobile.android.service.analytics.events.ImpressionScreenSection
import com.renmero.mobile.core.basket.domain.model.QuickAddCallbacks
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Locale
import javax.inject.Inject

/**
 * Built by Hilt. spacingsHolder and composableFopControllerDelegate are plain constructor
 * parameters, not properties: the first goes to the base class, so later uses of spacingsHolder in
 * methods resolve to the base class member, and the second is used only for the interface
 * delegation.
 */
class BrowseItemsController @Inject constructor(
    private val errorStatePresentationMapper: ErrorStatePresentationMapper,
    private val resourceMapper: ResourceMapper,
    private val gridCalculator: GridCalculator,
    spacingsHolder: RecyclerViewSpacingsHolder,
    @ApplicationContext private val context: Context,
    private val isFeatureEnabled: IsFeatureEnabledUseCase,
    private val productCardFactory: ProductCardFactory,
    private val bannerImagePresentationMapper: BannerImagePresentationMapper,
    private val communicationsBlockMapper: CommunicationsBlockPresentationMapper,
    private val presentationMapper: ComponentPresentationMapper,
    private val fopGridItemsBuilder: FopGridItemsBuilder,
    private val productsAdBannerMapper: ProductsAdBannerMapper,
    private val alternativesControllerDelegate: AlternativesControllerDelegate,
    composableFopControllerDelegate: ComposableFopControllerDelegate,
) : TypedEpoxyControllerWithGrid<State.SuccessfulResult>(context, gridCalculator, spacingsHolder),
    ComposableFopControllerDelegate by composableFopControllerDelegate,
    IAlternativesControllerDelegate {
    // read by the banner holders (EventHeroBannerContent and the recipe ones)
    internal var callbacks: Callbacks? = null
        /**
         * Only setCallbacks writes this, which keeps the alternatives delegate pointed at the same
         * object.
         */
        private set

    /**
     * Read when models are built and passed by value into product cards and carousels, so models
     * built before it is set keep the previous value until the next build.
     */
    var quickAddCallback: QuickAddCallbacks? = null

    /**
     * Kept once the adapter attaches and handed to the legacy alternatives carousel; it is null
     * for any build that runs before attachment.
     */
    private var recyclerView: RecyclerView? = null

    /**
     * One object implements product, component, horizontal banner and sort and filter callbacks
     * together with the browse-specific events below, so a single setCallbacks call wires every
     * row.
     */
    interface Callbacks :
        ProductCallbacks,
        ComponentCallbacks,
        HorizontalBannerCallbacks,
        SortAndFilterCallbacks {
        /**
         * Invoked from the load-more row's onBind, so it fires on each bind of that row rather
         * than once per page.
         */
        fun onLoadMoreVisible()
        /**
         * Fired by the button of the error row that replaces load-more when a page request fails.
         */
        fun onLoadMoreRetryClicked()
        /**
         * bannerImageUrl is the banner's hero image URL and is null when the banner has no hero
         * image.
         */
        fun onResponsiveBannerImpression(banner: ResponsiveBanner, bannerImageUrl: String?)
        fun onResponsiveBannerClicked(banner: ResponsiveBanner, bannerImageUrl: String?)

        /**
         * index is the category's position in the event's category list, starting at zero.
         */
        fun onEventSubCategoryClicked(
            eventId: String,
            eventCategory: EventCategory,
            index: Int,
        )

        /**
         * Sent each time Epoxy reports the VISIBLE state for a sub-category card, so a card
         * scrolled out and back in reports again.
         */
        fun onEventSubCategoryShown(eventId: String, eventCategory: EventCategory)

        /**
         * The hero banner content receives this controller, which is how this event can reach the
         * callbacks object.
         */
        fun onEventHeroBannerClicked(eventId: String, eventBanner: EventBanner)

        /**
         * For impressions the controller passes the listName of the unsectioned analytics list as
         * analyticsProductListData.
         */
        fun onRecipeBannerClicked(banner: RecipeBanner, indexOfRecipe: Int, analyticsProductListData: String)

        fun onRecipeCollectionBannerClicked(
            banner: CollectionBanner,
            indexOfCollection: Int,
            analyticsProductListData: String,
        )

        /**
         * Raised from the impression callback of the recipe banner's ComposeEpoxyModel, with the
         * banner's grid index and the unsectioned list name.
         */
        fun onRecipeBannerImpression(banner: RecipeBanner, indexOfRecipe: Int, analyticsProductListData: String)
        /**
         * Same contract as the recipe banner impression, but for collection banners placed in the
         * product grid.
         */
        fun onRecipeCollectionBannerImpression(
            banner: CollectionBanner,
            indexOfCollection: Int,
            analyticsProductListData: String,
        )

        /**
         * Receives the domain block, not the mapped UI model, so the handler sees the block's own
         * id and content.
         */
        fun onCommunicationsBlockClicked(communicationsBlock: CommunicationsBlock)

        /**
         * Fired by the pharmacy badge in the legal footer, which is only added on the last page.
         */
        fun onPharmacyLinkClicked()
    }

    /**
     * Does not rebuild models, so values captured at build time change only on the next build.
     */
    fun setCallbacks(callbacks: Callbacks) {
        this.callbacks = callbacks
        // Keeps the alternatives carousel sending product events to the same object as the main
        // grid.
        setAlternativesProductCallbacks(callbacks)
    }

    /**
     * The base class handles attachment first; the stored view is then available to later builds
     * for the legacy carousel.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    /**
     * Each SuccessfulResult subtype has its own builder; adding a subtype needs a branch here.
     */
    override fun buildModels(state: State.SuccessfulResult) {
        when (state) {
            is State.SuccessfulResult.CategoryWithData ->
                buildSuccessModel(state)

            is State.SuccessfulResult.EmptyFilteredResult ->
                buildEmptyFilteredModel(state)

            is State.SuccessfulResult.EmptyResult ->
                buildEmptyViewModel(state)
        }
    }

    /**
     * Sort and filter stay on screen so the user can change the filters that emptied the result,
     * and the empty state's button asks callbacks to reset them.
     */
    private fun buildEmptyFilteredModel(data: State.SuccessfulResult.EmptyFilteredResult) {
        // numPerRow can be null, in which case the page is laid out as one column.
        val numPerRow = numPerRow(Fop)
        val numberOfItemPerRow = numPerRow ?: 1

        // Added first so the block sits above everything else on the empty screen.
        data.communicationsBlock?.let {
            showCommunicationsBlockModel(it)
        }
        buildSortAndFilterItems(numberOfItemPerRow, data.categoryData)
        buildEmptyScreenBanner(data.advertisingBanners?.banners ?: emptyList())

        // The span override returns the total span count, so the empty state fills a whole row at
        // any column count; its top margin uses the sort and filter spacing because that row sits
        // above it.
        EmptyOrErrorStateViewModel_()
            .id("empty_filtered_state_view")
            .setTitleRes(R.string.empty_filtered_title)
            .setIcon(R.drawable.empty_state_icon)
            .setContentRes(R.string.empty_filtered_content)
            .setButtonText(R.string.empty_filtered_button)
            .setButtonClickListener { _ ->
                callbacks?.onResetClick()
            }
            .setSpanSizeOverride { totalSpanCount, _, _ -> totalSpanCount }
            .setMargin(R.dimen.default_margin)
            .setExistingTopMargin(spacingsHolder.sortAndFilterTopSpacing)
            .also { add(it) }
    }

    /**
     * Unlike the filtered case there is no sort and filter row, so only an optional banner and the
     * empty state are added, with the default top spacing.
     */
    private fun buildEmptyViewModel(data: State.SuccessfulResult.EmptyResult) {
        buildEmptyScreenBanner(data.advertisingBanners?.banners ?: emptyList())
        EmptyOrErrorStateViewModel_()
            .id("empty_state_view")
            .setIcon(R.drawable.empty_state_icon)
            .setContentRes(R.string.empty_state_content)
            .setTitleRes(R.string.empty_state_title)
            .setSpanSizeOverride { totalSpanCount, _, _ -> totalSpanCount }
            .setMargin(R.dimen.default_margin)
            .setExistingTopMargin(spacingsHolder.defaultTopSpacing)
            .also { add(it) }
    }

    // Shown only when there are no responsive banners and no horizontal product banners
    private fun buildEmptyScreenBanner(banners: List<Banner>) {
        // Any responsive banner in the list, whatever its placement, cancels the empty-screen
        // banner.
        if (banners.responsiveBanners().isNotEmpty()) return
        // Any products ad banner with HORIZONTAL format also cancels it, even one placed
        // elsewhere.
        if (banners.productsAdBanners().any { it.format == BannerFormat.HORIZONTAL }) return

        // Only the first ABOVE_GRID products ad banner is shown; with two such non-horizontal
        // banners and no responsive ones, only the first reaches buildAdBanner.
        banners.productsAdBanners().firstOrNull { it.placement == BannerPlacement.ABOVE_GRID }
            ?.let { buildAdBanner(it) }
    }

    /**
     * Spreads the state's fields into the full-page builder so it does not depend on the state
     * type.
     */
    private fun buildSuccessModel(data: State.SuccessfulResult.CategoryWithData) {
        buildModels(
            data.categoryData,
            data.error,
            data.isEligibleForQuickAdd,
            data.advertisingBanners,
            data.horizontalBannerState,
            data.alternativesViewState,
            data.productIds,
            data.isPromotions,
            data.communicationsBlock,
            data.productUIConfigs,
        )
    }

    /**
     * The order of calls here is the order of rows on screen, since Epoxy lays models out in the
     * order they are added.
     */
    private fun buildModels(
        categoryData: CategoryData,
        throwable: Throwable?,
        shouldShowQuickAddCta: Boolean,
        ads: AdvertisingBanners?,
        horizontalBannerState: HorizontalBannerState?,
        oosaState: AlternativesViewState,
        productIds: List<ProductId>,
        isProductFromPromotions: Boolean,
        communicationsBlock: CommunicationsBlock?,
        productUIConfigs: ProductUIConfigs?,
    ) {
        // Example: selected sort id price and filter groups A (a1 and a2 selected) and B (none
        // selected) give "price-a1+a2, ", because groups are joined with the default ", " and an
        // empty group adds nothing.
        val uniqueIdForClickListeners =
            getUniqueIdForClickListeners(categoryData)
        val numPerRow = numPerRow(Fop)
        val numberOfItemPerRow = numPerRow ?: 1
        // A single column changes where product ad banners go: some move above the sort row and
        // leave the grid.
        val isSingleColumn = numberOfItemPerRow == 1

        // The block is added first, so it stays at the very top of the page.
        communicationsBlock?.let {
            showCommunicationsBlockModel(communicationsBlock)
        }

        // The title row is added only while this flag is off.
        if (!isFeatureEnabled(FeatureFlag.SMP_HEADER_REDUCTION_TITLE)) {
            buildTitle(categoryData.name)
        }

        // Event hero and sub-category cards depend on this flag and on the category carrying an
        // event.
        if (isFeatureEnabled(FeatureFlag.CATEGORY_EVENTS_PAGE)) {
            buildEventModel(categoryData.event)
        }

        // Shop-in-shop sections depend on this flag and on a non-null shopInShop page.
        if (isFeatureEnabled(FeatureFlag.SHOP_IN_SHOP_CATEGORY_PAGE)) {
            buildSisModel(categoryData.shopInShop)
        }

        // Above-grid banners come before the sort row and the products.
        buildAboveGridBanner(ads, horizontalBannerState)

        // In one column, the within-grid products ad banners chosen for single column are placed
        // above the sort row, each indexed by its position in that filtered list.
        if (isSingleColumn) {
            ads?.banners?.filterWithinGrid()?.productsAdBannersForSingleColumn()?.forEachIndexed { index, bannerModel ->
                createWithinGridBanner(bannerModel, index).addTo(this)
            }
        }
        // The row gets filler spacers for the rest of its grid row, so the first product starts a
        // new row.
        buildSortAndFilterItems(numberOfItemPerRow, categoryData)
        // In one column, the banners already placed above the sort row are taken out so they do
        // not appear again inside the grid; otherwise all banners are passed on.
        val withinGridBanners =
            if (isSingleColumn) {
                ads?.banners?.withoutProductsAdBannersForSingleColumn() ?: emptyList()
            } else {
                ads?.banners ?: emptyList()
            }

        // Products and within-grid banners are built together so banners can take grid cells
        // between products.
        buildProductCards(
            uniqueIdForClickListeners,
            categoryData,
            withinGridBanners,
            shouldShowQuickAddCta,
            oosaState,
            productIds,
            isProductFromPromotions,
            productUIConfigs,
        )
        // The load-more or error row comes after every product.
        buildLoadMoreModel(uniqueIdForClickListeners, categoryData, throwable)
        // Added last; it returns early unless this is the final page with products and no error.
        buildLegalFooterModels(categoryData, throwable)
    }

    /**
     * A null event adds no rows.
     */
    private fun buildEventModel(event: CatalogEvent?) {
        event?.let {
            // The hero comes before the sub-category cards, which are followed by a spacer.
            buildEventHeroImageModel(it)
            buildEventSubCategoriesModel(it)
        }
    }

    /**
     * Nothing is added when the event has no banner; otherwise a full-width compose model keyed by
     * the event id is built.
     */
    private fun buildEventHeroImageModel(event: CatalogEvent) {
        val eventBanner = event.banner
        eventBanner?.let {
            val id = event.id
            // DisposeOnDetachedFromWindow disposes the composition when the view leaves the
            // window, so the hero is composed again after it is recycled back in.
            composeEpoxyModel(
                id = id,
                spanSizeOverride = spanSizeCallback(GridFullWidth),
                viewCompositionStrategy = ViewCompositionStrategy.DisposeOnDetachedFromWindow,
            ) {
                SaltTheme {
                    // The controller itself is passed along with the banner and the event.
                    EventHeroBannerContent(this@BrowseItemsController, it, event).renderEventHeroBanner()
                }
            }
        }
    }

    private fun buildEventSubCategoriesModel(event: CatalogEvent) {
        // Each category becomes one grid cell; the index in the id keeps ids distinct, so two
        // categories with tagId x at indexes 0 and 1 give "EventSubCategory x 0" and
        // "EventSubCategory x 1".
        event.categories.forEachIndexed { index, category ->
            val model =
                MediaNavigationCardModel_()
                    .id("EventSubCategory ${category.tagId} $index")
                    .withSpanSizeOverride(spanSizeCallback(Fop))
                    .setTitle(category.categoryName)
                    .setContentDescription(category.shortDescription ?: category.categoryName)
                    .setMargin(R.dimen.default_margin)
                    .setClickListener { _ ->
                        callbacks?.onEventSubCategoryClicked(
                            event.id,
                            category,
                            index,
                        )
                    }
                    .apply {
                        // The anonymous listener reads callbacks when the state changes, so
                        // callbacks set after the build are still used.
                        setOnVisibilityStateChangedListener(
                            object : OnModelVisibilityStateChangedListener<MediaNavigationCardModel_, MediaNavigationCard> {
                                override fun onVisibilityStateChanged(
                                    epoxyModel: MediaNavigationCardModel_,
                                    view: MediaNavigationCard,
                                    visibilityState: Int,
                                ) {
                                    // Other visibility states such as invisible or partial
                                    // visibility are ignored.
                                    if (visibilityState == VisibilityState.VISIBLE) {
                                        // Qualified to make clear that callbacks is the
                                        // controller's field, not a member of the listener object.
                                        this@BrowseItemsController.callbacks?.onEventSubCategoryShown(
                                            event.id,
                                            category,
                                        )
                                    }
                                }
                            },
                        )
                    }
            // The content description falls back to the category name when there is no short
            // description.
            add(model)
        }

        // The separator is added only when at least one card was built.
        if (event.categories.isNotEmpty()) {
            SpacerEpoxyViewModel_().id("event-seperator")
                .also { add(it) }
        }
    }

    /**
     * Mixes products with banners and spacers in grid order, renumbers each product's indexInAll
     * to its place in the mixed list, turns every item into an Epoxy model, then lets the
     * alternatives delegate work on the returned mutable list.
     */
    private fun buildIndexedProducts(
        uniqueIdForClickListeners: String,
        productPairs: List<ProductItemWithId>,
        withinGridBanners: List<Banner>,
        isEligibleForQuickAdd: Boolean,
        alternativesState: AlternativesViewState,
        isProductFromPromotions: Boolean,
        title: String?,
        productUIConfigs: ProductUIConfigs?,
    ): List<EpoxyModel<*>> {
        // No products means no banners, spacers or carousel either, even when banners exist.
        if (productPairs.isEmpty()) return emptyList()
        val numPerRow = numPerRow(Fop)
        val numberOfItemPerRow = numPerRow ?: 1
        // Single column changes how products ad banners are built and sized.
        val isSingleColumn = numberOfItemPerRow == 1

        // Only the products ad banners of the list are given to the builder, together with the
        // product pairs and the column count.
        val items =
            fopGridItemsBuilder.buildGridWithFopAndBanners(withinGridBanners.productsAdBanners(), productPairs, numberOfItemPerRow)
                .mapIndexed { index, fopGridItem ->
                    when (fopGridItem) {
                        is FopGridItem.ProductFopGridItem<*> -> {
                            // The builder output holds products as a generic type, so each one is
                            // cast back to ProductItemWithId.
                            val item = fopGridItem.item as ProductItemWithId
                            // indexInAll becomes the position in the mixed list, so banners and
                            // spacers count: for items banner, product, product the products get 1
                            // and 2.
                            FopGridItem.ProductFopGridItem(
                                item.copy(productId = item.productId.copy(indexInAll = index)),
                            )
                        }

                        else -> fopGridItem
                    }
                }

        // The second pass keeps the same indexes as the first, so a product's model index equals
        // its indexInAll.
        val models =
            items
                .mapIndexedNotNull { index, fopGridItem ->
                    when (fopGridItem) {
                        is FopGridItem.ProductFopGridItem<*> -> {
                            // The renumbered ProductItemWithId is used, so tracking data carries
                            // the new indexInAll.
                            val item = fopGridItem.item as ProductItemWithId
                            // Each product's alternatives state is looked up by its ProductId in
                            // the shared AlternativesViewState.
                            createFopModel(
                                index = index,
                                product = item.productItem,
                                trackingData = item.productId,
                                uniqueIdForClickListeners = uniqueIdForClickListeners,
                                productCardFactory = productCardFactory,
                                isEligibleForQuickAdd = isEligibleForQuickAdd,
                                oosaState = getOosaStateForProduct(fopGridItem.item.productId, alternativesState),
                                analyticsProductList =
                                    getAnalyticsProductList(
                                        isProductFromPromotions,
                                        title,
                                        ImpressionScreenSection.OTHER,
                                    ),
                                productUIConfigs = productUIConfigs,
                            )
                        }

                        is FopGridItem.BannerFopGridItem -> {
                            // Products ad, recipe and collection banners get their own builders;
                            // any other banner type produces no model.
                            when (val banner: Banner = fopGridItem.banner) {
                                is ProductsAdBanner -> {
                                    // Single column changes the banner's bottom margin resource
                                    // chosen by the mapper.
                                    createProductAdBannerEpoxyModel(banner, index, isSingleColumn)
                                }

                                is RecipeBanner -> {
                                    // Recipe and collection banners use the unsectioned analytics
                                    // list, while product cards use the sectioned one.
                                    createRecipeBannerWithinGrid(
                                        banner,
                                        index,
                                        isSingleColumn,
                                        getUnSectionedAnalyticsProductList(isProductFromPromotions, title),
                                    )
                                }

                                is CollectionBanner -> {
                                    createRecipeCollectionBannerWithinGrid(
                                        banner,
                                        index,
                                        getUnSectionedAnalyticsProductList(
                                            isProductFromPromotions,
                                            title,
                                        ),
                                    )
                                }

                                else -> null
                            }
                        }
                        // Spacers fill grid cells; their id uses the item's position, so every
                        // spacer id in one build is distinct.
                        FopGridItem.SpacerFopGridItem -> {
                            // One Fop span wide, the same width as a product card.
                            EmptySpaceViewModel_()
                                .id("space_$index")
                                .spanSizeOverride(spanSizeCallback(Fop))
                        }
                        else -> null
                    }
                }.toMutableList()

        // Products in grid order after renumbering, handed to the alternatives carousel together
        // with the models.
        val productItems =
            items.mapNotNull {
                when (it) {
                    is FopGridItem.ProductFopGridItem<*> -> it.item as ProductItemWithId
                    else -> null
                }
            }

        // The COMPOSE_FOP flag picks the composable carousel; the legacy carousel is used
        // otherwise.
        if (isFeatureEnabled(FeatureFlag.COMPOSE_FOP)) {
            // models is passed as a mutable list, so the delegate can change the list this method
            // returns.
            addComposableAlternativesCarouselEpoxyModel(
                spanCount = numberOfItemPerRow,
                productItems = productItems.map { it.productItem },
                productModels = models,
                alternativesViewState = alternativesState,
                productCallbacks = callbacks,
                quickAddClickCallbacks = quickAddCallback,
                productUIConfigs = productUIConfigs,
                isEligibleForQuickAdd = isEligibleForQuickAdd,
                analyticsProductList =
                    getAnalyticsProductList(
                        isProductFromPromotions,
                        title,
                        ImpressionScreenSection.ALTERNATIVES,
                    ),
            )
        } else {
            // When callbacks is null, the elvis returns models from this whole method, so the
            // product models are still added but no legacy carousel is built.
            addAlternativesCarousel(
                spanCount = numberOfItemPerRow,
                productItems = productItems.map { it.productItem },
                alternativesViewState = alternativesState,
                isEligibleForQuickAdd = isEligibleForQuickAdd,
                productModels = models,
                recyclerView = recyclerView,
                callbacks = callbacks ?: return models,
                analyticsProductList =
                    getAnalyticsProductList(
                        isProductFromPromotions,
                        title,
                        ImpressionScreenSection.ALTERNATIVES,
                    ),
                itemPosition = { },
                quickAddClick = quickAddCallback,
                productUIConfigs = productUIConfigs ?: ProductUIConfigs(),
            )
        }
        // The caller adds these models to the controller in list order.
        return models
    }

    private fun buildProductCards(
        uniqueIdForClickListeners: String,
        categoryData: CategoryData,
        withinGridBanners: List<Banner>,
        isEligibleForQuickAdd: Boolean,
        oosaState: AlternativesViewState,
        productIds: List<ProductId>,
        isProductFromPromotions: Boolean,
        productUIConfigs: ProductUIConfigs?,
    ) {
        // Products are paired with their ids by the alternatives delegate before the grid is
        // built.
        val products = categoryData.products
        val productPairs: List<ProductItemWithId> =
            createProductPairs(products, productIds)
        // The category name becomes the title used for analytics list names.
        val models =
            buildIndexedProducts(
                uniqueIdForClickListeners,
                productPairs,
                withinGridBanners,
                isEligibleForQuickAdd,
                oosaState,
                isProductFromPromotions,
                categoryData.name,
                productUIConfigs,
            )
        // addTo adds each model to this controller in list order, after the sort and filter row.
        models.forEach { it.addTo(this) }
    }

    /**
     * Adds a load-more row only while there is a next page and no error, and an error row with
     * retry whenever a throwable is present.
     */
    private fun buildLoadMoreModel(
        uniqueIdForClickListeners: String,
        categoryData: CategoryData,
        throwable: Throwable?,
    ) {
        // hasNextPage is the only source of whether more pages exist.
        val canLoadMore = categoryData.paginationState.hasNextPage

        // Product count and the sort and filter id are part of the id: with 20 products and id
        // "price-" the id is "load_more_view_-price--20", so each new page adds a new model and
        // onBind fires again.
        LoadMoreViewModel_()
            .id(
                "load_more_view_-$uniqueIdForClickListeners-${categoryData.products.size}",
            )
            .spanSizeOverride(TotalSpanOverride)
            .onBind { _, _, _ -> if (canLoadMore) callbacks?.onLoadMoreVisible() }
            .addIf(canLoadMore && throwable == null, this)

        // Added even when no next page is reported, so a failure on any page shows the error row.
        throwable?.let {
            // Within this scope iconRes, getTitle, getContent and getErrorAction are called on the
            // error mapper.
            with(errorStatePresentationMapper) {
                EmptyOrErrorStateViewModel_()
                    .id("error_state_view")
                    .setIcon(iconRes(it))
                    .setTitle(getTitle(it))
                    .setContent(getContent(it))
                    .setButtonText(getErrorAction())
                    .setButtonClickListener {
                        // Retry reads callbacks at click time, so callbacks set after the build
                        // still receive it.
                        callbacks?.onLoadMoreRetryClicked()
                    }
                    .setMargin(R.dimen.default_margin)
                    .setExistingTopMargin(spacingsHolder.defaultTopSpacing)
                    .also(::add)
            }
        }
    }

    /**
     * Pharmacy badge footer below a divider, shown only when the whole list is loaded.
     */
    private fun buildLegalFooterModels(
        categoryData: CategoryData,
        throwable: Throwable?,
    ) {
        val canLoadMore = categoryData.paginationState.hasNextPage

        // Any of an empty product list, more pages to load, an error or the resource mapper saying
        // no skips the footer.
        if (categoryData.products.isEmpty() ||
            canLoadMore ||
            throwable != null ||
            !resourceMapper.shouldShowLegalFooter()
        ) {
            return
        }

        // A divider comes first, then the badge.
        SaltDividerViewModel_()
            .id("legalSeparator")
            .setMargins(Margins(R.dimen.default_margin, R.dimen.section_margin))
            .let(::add)

        // The badge click asks the callbacks to open the pharmacy link.
        PharmacyBadgeEpoxyViewModel_()
            .id("pharmacyBadgeEpoxyView")
            .clickListener { callbacks?.onPharmacyLinkClicked() }
            .let(::add)
    }

    /**
     * Callbacks are passed as a value at build time; when none are set,
     * HorizontalBannerCallbacks.default is used so the model always gets an object.
     */
    private fun buildHorizontalBannersModel(horizontalBannerState: HorizontalBannerState) {
        horizontalBannersModel(
            "horizontal_banner",
            horizontalBannerState,
            callbacks ?: HorizontalBannerCallbacks.default,
            MarginValues(R.dimen.section_margin, R.dimen.default_margin, R.dimen.default_margin, R.dimen.default_margin),
            spanSizeCallback(HorizontalBannerAboveGrid),
        )
    }

    /**
     * The row is built when either sort options or filter groups exist; the row itself takes one
     * grid cell.
     */
    private fun buildSortAndFilterItems(numItemsPerRow: Int, categoryData: CategoryData) {
        val isSortActive = categoryData.sortOptions.isNotEmpty()
        val isFilterActive = categoryData.filterGroups.isNotEmpty()
        if (isSortActive || isFilterActive) {
            // Button size depends on the SMP_REDUCE_SORT_FILTER flag.
            buildSortAndFilterView(
                categoryData,
                isSortActive,
                isFilterActive,
                showSmallerButtons(),
            )
            // With three per row the row is followed by spacers -1 and -2 to finish its grid row;
            // with one per row the loop adds none.
            for (i in 1 until numItemsPerRow) {
                buildEmptyView("empty-sort-and-filter-view-$i")
            }
        }
    }

    /**
     * A one-cell spacer used to fill the rest of the sort and filter row.
     */
    private fun buildEmptyView(id: String) {
        SpacerEpoxyViewModel_().let {
            // Ids must be unique in one build, so callers pass an index in the id.
            it.id(id)
            it.spanSizeOverride(spanSizeCallback(Fop))
            add(it)
        }
    }

    /**
     * The fixed id allows one title model per build.
     */
    private fun buildTitle(title: String) {
        TitleViewModel_()
            .id("title-Text-View")
            .setTitleText(title)
            .also(::add)
    }

    private fun showCommunicationsBlockModel(communicationsBlock: CommunicationsBlock) {
        // The block is rendered only when the mapper makes it visible. Otherwise nothing is added.
        val uiModel = communicationsBlockMapper.map(communicationsBlock)
        // The mapped model decides visibility, colours and content description; the text comes
        // from the domain block.
        if (uiModel.isVisible) {
            // The id includes the block id; the CTA uses the same colour as the text, alignment is
            // set only when present and only the first background image is used.
            CommunicationsBlockEpoxyViewModel_()
                .id("communications-block-${communicationsBlock.id}")
                .backgroundColor(uiModel.backgroundColor)
                .textContent(communicationsBlock.text)
                .textColor(uiModel.textColor)
                .ctaColor(uiModel.textColor)
                .apply { uiModel.imageAlignment?.let { alignment(it) } }
                .apply { communicationsBlock.background.bannerImages?.firstOrNull()?.let { image(it) } }
                .contentDescription(uiModel.contentDescription)
                .clickListener { _ ->
                    callbacks?.onCommunicationsBlockClicked(communicationsBlock)
                }
                .let(::add)
        }
    }

    /**
     * Shop-in-shop sections are drawn by renderSections, which receives callbacks as they are at
     * build time.
     */
    private fun buildSisModel(categorySis: ShopInShopPage?) {
        categorySis?.let { sis ->
            renderSections(gridCalculator, context, sis.sections, sis.id, presentationMapper, callbacks)

            // A separator follows only when the page has sections.
            if (categorySis.sections.isNotEmpty()) {
                SpacerEpoxyViewModel_().id("sis-section-seperator")
                    .let(::add)
            }
        }
    }

    /**
     * Builds the sort and filter row from the category's options, with a badge counting selected
     * filters.
     */
    private fun buildSortAndFilterView(
        categoryData: CategoryData,
        showSortOptions: Boolean,
        showFilters: Boolean,
        smallerButtons: Boolean,
    ) {
        // Counts selected filters across all groups: groups with two and one selected give a badge
        // of 3.
        val filterBadgeCount = categoryData.filterGroups.sumOf { group -> group.filters.count { it.isSelected } }
        // FILTERS_UX_UPDATES switches the badge from Action to Secondary.
        val quantityBadgeVariant =
            if (isFeatureEnabled(FeatureFlag.FILTERS_UX_UPDATES)) {
                QuantityBadgeVariant.Secondary
            } else {
                QuantityBadgeVariant.Action
            }
        // callbacks is passed by value, so callbacks set after this build reach the row only after
        // another build.
        SortAndFilterComposeModel(
            SortAndFilterState(
                showSortOptions = showSortOptions,
                showFilters = showFilters,
                smallerButtons = smallerButtons,
                quantityBadgeVariant = quantityBadgeVariant,
                filterBadgeCount = filterBadgeCount,
            ),
            callbacks,
            R.dimen.sort_and_filter_margin,
        ).apply {
            // Only one such row per build because the id is fixed.
            id("sort-and-filter-view")
            // Takes one grid cell, so spacers are added afterwards to fill the rest of the row.
            spanSizeOverride(spanSizeCallback(Fop))
            add(this)
        }
    }

    /**
     * One above-grid source wins: horizontal banner state first, else ABOVE_GRID responsive
     * banners, and products ad banners only when no responsive one exists.
     */
    private fun buildAboveGridBanner(
        ads: AdvertisingBanners?,
        horizontalBannerState: HorizontalBannerState?,
    ) {
        // When horizontal banner state exists, ad banners are not shown above the grid.
        if (horizontalBannerState != null) {
            buildHorizontalBannersModel(horizontalBannerState)
        } else {
            // A null AdvertisingBanners adds nothing above the grid.
            ads?.let {
                val aboveGridProductBanners =
                    it.banners
                        .productsAdBanners()
                        .filter { banner -> banner.placement == BannerPlacement.ABOVE_GRID }
                val aboveResponsiveBanners =
                    it.banners
                        .responsiveBanners()
                        .filter { banner ->
                            banner.placement == BannerPlacement.ABOVE_GRID
                        }
                // Responsive and products ad banners are never mixed above the grid.
                if (aboveResponsiveBanners.isNotEmpty()) {
                    aboveResponsiveBanners.forEach { banner ->
                        buildResponsiveAdBanner(banner)
                    }
                } else {
                    aboveGridProductBanners.forEach { banner ->
                        buildAdBanner(banner)
                    }
                }
            }
        }
    }

    /**
     * Full-width products ad banner; nothing is added when mapImages returns null, and the index
     * passed to callbacks is null because the banner is not in the grid.
     */
    private fun buildAdBanner(banner: ProductsAdBanner) {
        val parsedBanner =
            bannerImagePresentationMapper.mapImages(
                banner.images,
                banner.placement,
                BannerLocation.CATEGORY,
            )

        // The id is the banner's string form, so two banners that print the same would get the
        // same id.
        parsedBanner?.let { model ->
            AdBannerEpoxyViewModel_()
                .id(banner.toString())
                .setBannerContentDescription(banner.bannerContentDescription)
                .setClickListener { _ ->
                    callbacks?.onBannerClicked(banner, model.imageUrl, null)
                }
                .setLoadedCallback {
                    // The shown event fires when the image loads, not when the row becomes
                    // visible.
                    callbacks?.onBannerShown(banner, model.imageUrl, null)
                }
                .setSpanSizeOverride(spanSizeCallback(GridFullWidth))
                .setMargins(MarginValues(R.dimen.default_margin))
                .setBannerData(BannerImageData(model))
                .also { add(it) }
        }
    }

    /**
     * Full-width responsive banner keyed by its id; click and impression pass the hero image URL,
     * which may be null.
     */
    private fun buildResponsiveAdBanner(banner: ResponsiveBanner) {
        BannerXViewModel_()
            .id(banner.id)
            .spanSizeOverride(spanSizeCallback(GridFullWidth))
            .responsiveBanner(banner)
            .onClickListener { _, _, _, _ ->
                callbacks?.onResponsiveBannerClicked(banner, banner.heroImage?.url)
            }
            .bannerLoadedCallback {
                // The impression is reported from the banner's loaded callback.
                callbacks?.onResponsiveBannerImpression(banner, banner.heroImage?.url)
            }.also { add(it) }
    }

    /**
     * Builds one grid cell for a products ad inside the grid, either as a compose model or as the
     * legacy view model depending on the COMPOSE_ADVERTS_FOP flag.
     */
    private fun createProductAdBannerEpoxyModel(
        banner: ProductsAdBanner,
        index: Int,
        isSingleColumn: Boolean,
    ): EpoxyModel<*> {
        // This mapper returns a non-null image item, unlike mapImages used above the grid.
        val parsedBanner = productsAdBannerMapper.toBannerImageItem(banner)
        val fopSpan = spanSizeCallback(Fop)
        // The margin resource depends on column count and banner format and can be null, which
        // leaves the modifier empty in compose or passes null to the legacy banner data.
        val bottomMargin = productsAdBannerMapper.dimensionResFor(isSingleColumn, banner.format)

        // Both branches use the same id and the one-cell Fop span, so switching the flag keeps
        // grid placement.
        return if (isFeatureEnabled(FeatureFlag.COMPOSE_ADVERTS_FOP)) {
            // bottomMargin is a dimension resource id, so it is read in composition, not taken as dp.
            val modifier =
                bottomMargin?.let { heightRes ->
                    Modifier.composed { Modifier.height(dimensionResource(heightRes)) }
                } ?: Modifier

            // The compose state carries the banner, the mapped image URL, resolution and safe
            // area, and the content description.
            val state =
                BannerViewState(
                    banner,
                    BannerViewState.Image(
                        parsedBanner.imageUrl,
                        parsedBanner.resolution,
                        parsedBanner.safeArea,
                    ),
                    banner.bannerContentDescription,
                )
            // Load and click pass the grid index, so analytics receive the banner's place in the
            // mixed list.
            AdvertisingBannerComposeContentModel(
                bannerViewState = state,
                modifier = modifier,
                tagPrefix = "within_grid_banner",
                onBannerLoaded =
                    {
                        callbacks?.onBannerShown(banner, parsedBanner.imageUrl, index)
                    },
                bannerClickListener =
                    {
                        callbacks?.onBannerClicked(banner, parsedBanner.imageUrl, index)
                    },
            ).apply {
                id("within_grid_banner-${banner.id}")
                spanSizeOverride(fopSpan)
            }
        } else {
            // Inside apply, callbacks is read through the controller to reach its field rather
            // than a member of the model.
            AdBannerEpoxyViewModel_().apply {
                id("within_grid_banner-${banner.id}")
                setBannerContentDescription(banner.bannerContentDescription)
                setClickListener { _ ->
                    this@BrowseItemsController.callbacks?.onBannerClicked(banner, parsedBanner.imageUrl, index)
                }
                setLoadedCallback {
                    this@BrowseItemsController.callbacks?.onBannerShown(banner, parsedBanner.imageUrl, index)
                }
                setSpanSizeOverride(fopSpan)
                // The legacy view takes the margin resource inside the banner data rather than as
                // a modifier.
                setBannerData(
                    BannerImageData(
                        parsedBanner,
                        bottomMargin,
                    ),
                )
                setMargins(MarginValues(R.dimen.default_margin))
            }
        }
    }

    /**
     * Builds the single-column products ad banners placed above the sort row; unlike in-grid
     * banners it uses mapImages, which can return null.
     */
    private fun createWithinGridBanner(
        banner: ProductsAdBanner,
        index: Int,
    ): EpoxyModel<*> {
        val parsedBanner =
            bannerImagePresentationMapper.mapImages(
                banner.images,
                banner.placement,
                BannerLocation.CATEGORY,
            )
        val fopSpan = spanSizeCallback(Fop)
        // When mapping gives nothing the URL falls back to an empty string, which is still passed
        // to the model and to callbacks.
        val parsedBannerFormat = parsedBanner?.imageUrl ?: ""
        // A fixed fallback safe area is used when there is no mapped banner.
        val parsedBannerSafeArea = parsedBanner?.safeArea ?: SafeArea(640, 480)

        // Same flag switch as for in-grid products ad banners.
        return if (isFeatureEnabled(FeatureFlag.COMPOSE_ADVERTS_FOP)) {
            val state =
                BannerViewState(
                    banner,
                    BannerViewState.Image(
                        parsedBannerFormat,
                        parsedBanner?.resolution ?: Resolution(0, 0),
                        parsedBannerSafeArea,
                    ),
                    banner.bannerContentDescription,
                )
            // No modifier is given, so this banner gets no extra height from a margin resource.
            AdvertisingBannerComposeContentModel(
                bannerViewState = state,
                tagPrefix = "recipe_compose_grid_banner",
                onBannerLoaded = {
                    callbacks?.onBannerShown(banner, parsedBannerFormat, index)
                },
                bannerClickListener = {
                    callbacks?.onBannerClicked(banner, parsedBannerFormat, index)
                },
            ).apply {
                // The id embeds the banner's string form, unlike the legacy branch that uses the
                // string form alone.
                id("recipe-$banner-compose_grid")
                spanSizeOverride(fopSpan)
            }
        } else {
            // Legacy implementation
            AdBannerEpoxyViewModel_().apply {
                // The id is the banner's string form, the same scheme as the full-width above-grid
                // banner.
                id(banner.toString())
                setBannerContentDescription(banner.bannerContentDescription)
                setClickListener { _ ->
                    this@BrowseItemsController.callbacks?.onBannerClicked(banner, parsedBannerFormat, index)
                }
                setLoadedCallback {
                    this@BrowseItemsController.callbacks?.onBannerShown(banner, parsedBannerFormat, index)
                }
                setSpanSizeOverride(fopSpan)
                setMargins(MarginValues(R.dimen.default_margin))
                setBannerData(
                    BannerImageData(
                        BannerImageItem(parsedBannerFormat, parsedBannerSafeArea),
                    ),
                )
            }
        }
    }

    /**
     * Recipe banner in a grid cell as a compose model whose key and id are both built from the
     * banner and its grid index.
     */
    private fun createRecipeBannerWithinGrid(
        banner: RecipeBanner,
        index: Int,
        singleColumn: Boolean,
        analyticsProductList: AnalyticsProductList,
    ): EpoxyModel<*> = ComposeEpoxyModel(
        keys = arrayOf("recipe-$banner-$index"),
        viewCompositionStrategy = ViewCompositionStrategy.DisposeOnDetachedFromWindow,
        impressionCallback = {
            callbacks?.onRecipeBannerImpression(banner, index, analyticsProductList.listName)
        },
        composeFunction = {
            SaltTheme {
                // The callbacks value of this composition and the analytics list are passed to the
                // themed renderer.
                renderThemedRecipeBanner(banner, singleColumn, callbacks, index, analyticsProductList)
            }
        },
    ).apply {
        // The id must match the keys so Epoxy and compose treat the same banner as the same item.
        id("recipe-$banner-$index")
        spanSizeOverride(spanSizeCallback(Fop))
    }

    /**
     * Collection banner counterpart of the recipe builder; it takes no single-column flag.
     */
    private fun createRecipeCollectionBannerWithinGrid(
        banner: CollectionBanner,
        index: Int,
        analyticsProductList: AnalyticsProductList,
    ): EpoxyModel<*> = ComposeEpoxyModel(
        keys = arrayOf("recipe-$banner-$index"),
        viewCompositionStrategy = ViewCompositionStrategy.DisposeOnDetachedFromWindow,
        impressionCallback = {
            callbacks?.onRecipeCollectionBannerImpression(banner, index, analyticsProductList.listName)
        },
        composeFunction = {
            SaltTheme {
                // Collection banners render without the single-column flag that recipe banners
                // use.
                renderThemedRecipeCollectionBanner(banner, callbacks, index, analyticsProductList)
            }
        },
    ).apply {
        // Uses the same "recipe-" id prefix as recipe banners, formed from the banner and index.
        id("recipe-$banner-$index")
        spanSizeOverride(spanSizeCallback(Fop))
    }

    /**
     * Builds one product card, either through the composable delegate or through the legacy card
     * factory, depending on COMPOSE_FOP.
     */
    private fun createFopModel(
        index: Int,
        product: ProductItem,
        trackingData: ProductId,
        uniqueIdForClickListeners: String,
        productCardFactory: ProductCardFactory,
        isEligibleForQuickAdd: Boolean,
        oosaState: ProductAlternativesViewState,
        analyticsProductList: AnalyticsProductList,
        productUIConfigs: ProductUIConfigs?,
    ): EpoxyModel<*> = if (isFeatureEnabled(FeatureFlag.COMPOSE_FOP)) {
        // The sort and filter id is passed as selectedSortId, and callbacks as they are at build
        // time.
        createComposableFopEpoxyModel(
            index = index,
            product = product,
            alternativesViewState = oosaState,
            isEligibleForQuickAdd = isEligibleForQuickAdd,
            quickAddClickCallbacks = quickAddCallback,
            productUIConfigs = productUIConfigs,
            productId = trackingData,
            callbacks = callbacks,
            analyticsProductList = analyticsProductList,
            selectedSortId = uniqueIdForClickListeners,
            spanSizeOverrideCallback = spanSizeCallback(Fop),
        )
    } else {
        // The id joins product reference, grid index, sort and filter id and promotion count:
        // reference r at index 2 with id "price-" and one promotion gives "r-2-price--1".
        productCardFactory.productCard(
            product = product,
            productId = trackingData,
            id = {
                it.id(
                    "${product.retailerProductReference}-$index-$uniqueIdForClickListeners-" +
                        "${product.promotions.size}",
                )
            },
            itemPosition = {
                adapter.getModelPosition(it)
            },
            index = index,
            callbacks = callbacks,
            spanSizeOverrideCallback = spanSizeCallback(Fop),
            oosaState = oosaState,
            sortId = uniqueIdForClickListeners,
            isEligibleForQuickAdd = isEligibleForQuickAdd,
            quickAddCallbacks = quickAddCallback,
            analyticsProductList = analyticsProductList,
            productUIConfigs = productUIConfigs,
        )
    }

    // Combines the selected sort option and selected filters so click listeners are rebound when they change
    private fun getUniqueIdForClickListeners(categoryData: CategoryData): String =
        "${categoryData.sortOptions.find { it.selected }?.sortOptionId}-" +
            categoryData.filterGroups.joinToString { filterGroup ->
                filterGroup.filters.filter { it.isSelected }.joinToString("+") { it.id }
            }

    /**
     * Smaller sort and filter buttons follow the SMP_REDUCE_SORT_FILTER flag.
     */
    private fun showSmallerButtons(): Boolean = isFeatureEnabled(FeatureFlag.SMP_REDUCE_SORT_FILTER)

    /**
     * Promotions lists use the PROMOTIONS screen name; otherwise the category title is lowercased
     * with Locale.US so the list name does not depend on device locale, and a null title gives an
     * empty name.
     */
    private fun getAnalyticsProductList(
        isProductFromPromotions: Boolean,
        title: String?,
        impressionScreenSection: ImpressionScreenSection,
    ): AnalyticsProductListImpl =
        if (isProductFromPromotions) {
            // The section tells product cards apart from alternatives carousel items.
            AnalyticsProductListImpl.Sectioned(
                ImpressionScreenName.PROMOTIONS,
                impressionScreenSection,
            )
        } else {
            // A title "Fruit" becomes the list name part "fruit".
            AnalyticsProductListImpl.Categories(
                title?.lowercase(Locale.US).orEmpty(),
                impressionScreenSection,
            )
        }

    /**
     * Same choice as the sectioned list but with no section, used for recipe and collection
     * banners.
     */
    private fun getUnSectionedAnalyticsProductList(
        isProductFromPromotions: Boolean,
        title: String?,
    ): AnalyticsProductListImpl =
        if (isProductFromPromotions) {
            // Promotions lists carry only the screen name.
            AnalyticsProductListImpl.UnSectioned(
                ImpressionScreenName.PROMOTIONS,
            )
        } else {
            // The title is lowercased in the same way as for sectioned lists.
            AnalyticsProductListImpl.UnSectionedCategory(title?.lowercase(Locale.US).orEmpty())
        }

    /**
     * media.format with a crop query added: format f with safe area 300 by 200 gives
     * "f?fit=crop&w=300&h=200".
     */
    fun getImageWithCropParam(media: EventMedia?): String =
        media?.format + "?fit=crop&w=${media?.safeArea?.width}&h=${media?.safeArea?.height}"

    /**
     * Passes every argument unchanged to the alternatives delegate, including the optional item
     * groups and limit handlers.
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
        // The delegate may change productModels, the list buildIndexedProducts returns.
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
     * Pairing of products with their ids is left to the delegate.
     */
    override fun createProductPairs(products: List<ProductItem>, productIds: List<ProductId>): List<ProductItemWithId> =
        alternativesControllerDelegate.createProductPairs(products, productIds)

    /**
     * The per-product alternatives state comes from the delegate's lookup in the shared view
     * state.
     */
    override fun getOosaStateForProduct(
        productId: ProductId,
        alternativesViewState: AlternativesViewState,
    ): ProductAlternativesViewState =
        alternativesControllerDelegate.getOosaStateForProduct(productId, alternativesViewState)

    /**
     * setCallbacks calls this so the delegate and the controller share one callbacks object.
     */
    override fun setAlternativesProductCallbacks(callbacks: ProductCallbacks) {
        alternativesControllerDelegate.setAlternativesProductCallbacks(callbacks)
    }

    /**
     * Forwards to the delegate and returns its list; buildIndexedProducts passes its model list as
     * productModels and returns that same list.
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
}
