package com.renmero.mobile.android.feature.productdetails.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.booleanResource
import com.renmero.mobile.android.core.common.domain.model.product.ProductDetailsSection
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.salt.box.SaltBox
import com.renmero.mobile.android.core.ui.salt.divider.SaltDivider
import com.renmero.mobile.android.feature.productdetails.R
import com.renmero.mobile.android.feature.productdetails.productreview.ui.ProductReviewsCallbacks
import com.renmero.mobile.android.feature.productdetails.productreview.ui.ProductReviewsState
import com.renmero.mobile.android.lib.advertisement.domain.model.BannerLocation
import com.renmero.mobile.android.lib.advertisement.domain.model.BannerPlacement
import com.renmero.mobile.android.lib.advertisement.ui.banner.BannerViewState
import com.renmero.mobile.android.lib.advertisement.ui.banner.advertising.compose.AdvertisingBanner
import com.renmero.mobile.android.lib.advertisement.ui.banner.horizontal.compose.HorizontalBanners
import com.renmero.mobile.android.lib.advertisement.ui.mapper.BannerImagePresentationMapper
import com.renmero.mobile.android.lib.advertisement.util.filterProductsAdBanners
import com.renmero.mobile.android.lib.product.domain.model.ProductImageRequest
import com.renmero.mobile.android.lib.product.ui.ProductUiMapper
import com.renmero.mobile.android.lib.product.ui.composables.helpers.rememberImpressionState
import com.renmero.mobile.android.lib.product.ui.epoxy.ProductCallbacks
import com.renmero.mobile.android.lib.product.ui.mapper.LegalBadgeMapper
import com.renmero.mobile.android.lib.product.ui.mapper.ReferencePriceUIMapper
import com.renmero.mobile.android.network.ImageUrlProvider
import com.renmero.mobile.core.basket.domain.model.QuickAddCallbacks
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.MutableStateFlow
import tv.abema.compose.impression.f
import java.util.UUID

@Composable
fun ProductDetailsComposition(
    productDetailsViewState: ProductDetailsViewState,
    productReviewsState: ProductReviewsState,
    productDetailsCallbacks: ProductDetailsCallbacks,
    bannerImagePresentationMapper: BannerImagePresentationMapper? = null,
    legalBadgeMapper: LegalBadgeMapper,
    referencePriceUIMapper: ReferencePriceUIMapper,
    imageUrlProvider: ImageUrlProvider,
    ratingContainerPositionListener: (Float) -> Unit,
    ratingBarClick: () -> Unit,
    showReviewErrorSnackBar: (List<String>) -> Unit,
    onReviewListAction: (List<String>) -> Unit = {},
    itemInViewId: StateFlow<UUID?> = MutableStateFlow(null),
    productUiMapper: ProductUiMapper,
    productCallbacks: ProductCallbacks? = null,
    quickAddCallbacks: QuickAddCallbacks? = null,
    productReviewsCallbacks: ProductReviewsCallbacks,
) {
    // The view state must already hold product details when this is composed. A null value throws
    // a NullPointerException here, before anything is drawn.
    val productDetails = productDetailsViewState.productDetails!!
    // Without horizontal banners the advertising banner for the placement is shown instead
    if (
        productDetailsViewState.horizontalBannerStateTop == null ||
        productDetailsViewState.horizontalBannerStateTop.banners.isEmpty()
    ) {
        // Only ads that pass filterProductsAdBanners are considered, and only the first one placed
        // ABOVE_GRID is used. Later matches are ignored. A null or empty ad list draws nothing.
        val topBanner = productDetailsViewState.adBanners?.banners.orEmpty().filterProductsAdBanners().firstOrNull {
            it.placement == BannerPlacement.ABOVE_GRID
        }
        topBanner?.let { banner ->
            val presentationBanner = bannerImagePresentationMapper?.mapToBannerImageItem(
                banner.image,
                banner.placement,
                currentScreen = BannerLocation.PRODUCT_DETAILS,
            )
            // A banner is drawn only when a mapper was supplied and it produced a presentation
            // item. With the default null mapper, no advertising banner ever appears.
            if (presentationBanner != null) {
                val viewState = BannerViewState(banner, presentationBanner, banner.id)
                AdvertisingBanner(
                    state = viewState,
                    testTag = "product_details_above_grid_banner",
                    onClick = { productDetailsCallbacks.onBannerClick(banner, it, null) },
                    onAction = { productDetailsCallbacks.onBannerShown(banner, it, null) },
                )
            }
        }
    } else {
        // Impressions from this top strip are reported through onBannerAppeared. The bottom strip
        // reports them through onBannerView.
        HorizontalBanners(
            state = productDetailsViewState.horizontalBannerStateTop,
            onClick = { item, reference, position -> productDetailsCallbacks.onBannerShown(item, reference, position) },
            onAction = { item, reference, position -> productDetailsCallbacks.onBannerClick(item, reference, position) },
            onImpression = { productDetailsCallbacks.onBannerAppeared(it) },
        )
    }

    // Two equal-weight halves split the row width. Images and icons go on the left, and
    // description, actions and promotions go on the right.
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(SaltTheme.spacing.spacingM0),
            horizontalAlignment = Alignment.Start,
        ) {
            val images = productDetails.product.images

            // The carousel is left out entirely when the product has no images.
            if (images.isNotEmpty()) {
                ProductDetailsImageCarousel(
                    images = images,
                    imageUrlProvider = imageUrlProvider,
                    onProductImagesRequested = { imageIds, index ->
                        val reference = productDetails.product.reference
                        productDetailsCallbacks.onImageClick(
                            ProductImageRequest(
                                index = index,
                                reference = reference,
                                ids = imageIds,
                            ),
                        )
                    },
                )
            }

            val lifestyleIcons = productDetails.product.lifestyleIcons

            // The block is shown when either list has entries. Both lists are always passed, so an
            // empty one just renders nothing inside it.
            if (
                lifestyleIcons.isNotEmpty() ||
                productDetailsViewState.certificationLabels.isNotEmpty()
            ) {
                LifestyleIcons(
                    lifestyleIcons = productDetails.product.lifestyleIcons,
                    certificationLabels = productDetailsViewState.certificationLabels,
                )
            }
        }

        // The gap between the halves uses the same spacing as the vertical gaps inside each
        // column.
        Spacer(modifier = Modifier.width(SaltTheme.spacing.spacingM0))

        Box(
            Modifier
                .weight(1f),
        ) {
            Column(verticalArrangement = Arrangement.spacedBy(SaltTheme.spacing.spacingM0)) {
                ProductDetailsDescription(
                    productDescription = productDetails.product.createDescription(
                        legalBadgeMapper,
                        referencePriceUIMapper,
                    ),
                    ratingBarClick = ratingBarClick,
                    formatPrice = productDetailsCallbacks::formatWholePrice,
                    financingPlans = productDetailsViewState.financingPlans,
                    onShowFinancingOptionsButtonClicked = productDetailsCallbacks::onShowFinancingOptionsButtonClicked,
                    isKorean = productDetailsViewState.koreanCountryOfOriginEnabled,
                )

                val isFavorite = productDetails.product.isFavorite
                val isInList = productDetails.product.isInAnyShoppingList
                ProductDetailsActionButtons(
                    isFavorite = isFavorite,
                    isInList = isInList,
                    isWaybackMachineEnabled = productDetails.product.isWaybackMachineEnabled,
                    onFavoriteButtonClick = productDetailsCallbacks::onFavoriteClick,
                    onListButtonClick = productDetailsCallbacks::onListClick,
                    onRegularsButtonClick = productDetailsCallbacks::onRegularsClick,
                    isRegularEnabled = productDetailsViewState.isRegularEnabled,
                    onShareClick = productDetailsCallbacks::onShareClick,
                )

                // Collecting the flow recomposes this section whenever a new id is emitted.
                val itemInViewIdValue = itemInViewId.collectAsState().value
                val impressionState = rememberImpressionState()
                // Each key is built from the index and then suffixed with the current
                // itemInViewId. For example, index 0 with no id gives
                // "product_details-promotion-recipe-item-key-0null". A new id gives each promotion
                // a new key string.
                val promotionItemKey = { index: Int -> "product_details-promotion-recipe-item-key-$index" }

                val promotions = productDetails.promotions

                promotions.forEachIndexed { index, promotion ->
                    val promotionKey = remember { promotionItemKey(index) }

                    ProductDetailsPromotion(
                        modifier = Modifier
                            .testTag(ProductDetailsScreenTags.promotionRecipeTag(index))
                            .f(
                                "$promotionKey$itemInViewIdValue",
                                impressionState.value,
                            ) {
                                productDetailsCallbacks.onPromotionDetailsClick(
                                    productDetails.product.productId,
                                    promotion,
                                )
                            },
                        promotion = promotion,
                        onClick = {
                            productDetailsCallbacks.onPromotionClick(
                                productDetails.product,
                                promotion.reference,
                                index,
                                promotion.title.orEmpty(),
                                promotion.type,
                                promotion.details,
                            )
                        },
                    )
                }
            }
        }
    }

    // Only this carousel receives the itemInViewId flow. The similar-products carousel below does
    // not receive it.
    RelatedAndFeaturedProductsCarousel(
        productUiMapper = productUiMapper,
        relatedAndFeaturedProducts = productDetailsViewState.relatedAndFeaturedProducts,
        productCallbacks = productCallbacks,
        quickAddCallbacks = quickAddCallbacks,
        productUIConfigs = productDetailsViewState.productUIConfigs,
        isQuickAddEnabled = productDetailsViewState.isQuickAddEnabled,
        itemInViewId = itemInViewId,
    )

    productDetails.detailedDescription?.let {
        ProductDetailsDetailedDescription(
            description = it,
        )
    }

    // Sections render in list order. The index feeds the test tag of Detail sections only, and
    // Table sections get no tag.
    productDetails.sections.forEachIndexed { index, section ->
        when (section) {
            is ProductDetailsSection.Detail -> ProductDetailsContentSection(
                modifier = Modifier.testTag(ProductDetailsScreenTags.detailTag(index)),
                section = section,
            )
            is ProductDetailsSection.Table -> ProductDetailsTableSection(
                section = section,
            )
        }
    }

    SimilarProductsCarousel(
        productUiMapper = productUiMapper,
        similarProducts = productDetailsViewState.similarProducts,
        productCallbacks = productCallbacks,
        quickAddCallbacks = quickAddCallbacks,
        productUIConfigs = productDetailsViewState.productUIConfigs,
        isQuickAddEnabled = productDetailsViewState.isQuickAddEnabled,
    )

    // This mirrors the top banner logic. The horizontal strip wins when it has banners; otherwise
    // the first filtered BELOW_GRID advertising banner is used.
    if (
        productDetailsViewState.horizontalBannerStateBottom != null &&
        productDetailsViewState.horizontalBannerStateBottom.banners.isNotEmpty()
    ) {
        HorizontalBanners(
            state = productDetailsViewState.horizontalBannerStateBottom,
            onClick = { item, reference, position -> productDetailsCallbacks.onBannerShown(item, reference, position) },
            onAction = { item, reference, position -> productDetailsCallbacks.onBannerClick(item, reference, position) },
            onImpression = { productDetailsCallbacks.onBannerView(it) },
        )
    } else {
        val bottomBanner = productDetailsViewState.adBanners?.banners.orEmpty().filterProductsAdBanners().firstOrNull {
            it.placement == BannerPlacement.BELOW_GRID
        }
        bottomBanner?.let { banner ->
            val presentationBanner = bannerImagePresentationMapper?.mapToBannerImageItem(
                banner.image,
                banner.placement,
                currentScreen = BannerLocation.PRODUCT_DETAILS,
            )
            // As at the top, nothing is drawn without a mapper or when it returns null.
            if (presentationBanner != null) {
                val viewState = BannerViewState(banner, presentationBanner, banner.id)
                AdvertisingBanner(
                    state = viewState,
                    testTag = "product_details_below_grid_banner",
                    onClick = { productDetailsCallbacks.onBannerClick(banner, it, null) },
                    onAction = { productDetailsCallbacks.onBannerShown(banner, it, null) },
                )
            }
        }
    }

    val ratingSummary = productDetails.product.ratingSummary
    // The whole ratings and reviews block, including its position reporting, exists only when the
    // product has a rating summary.
    if (ratingSummary != null) {
        SaltBox(
            modifier = Modifier
                .testTag("product_details_ratings_and_reviews")
                .fillMaxWidth()
                .onGloballyPositioned { coordinates -> ratingContainerPositionListener.invoke(coordinates.positionInParent().y) },
        ) {
            ProductDetailsRatingsAndReviews(
                ratingSummary = ratingSummary,
                state = productReviewsState,
                formatDate = { dateTime -> productReviewsCallbacks.formatReviewDate(dateTime) },
                onWriteReviewClick = productDetailsCallbacks::onWriteReviewClick,
                onShowMoreReviews = productDetailsCallbacks::onShowMoreReviews,
                onRetryClicked = { productReviewsCallbacks.onRetryClicked() },
                onReviewListAction = onReviewListAction,
                onRecommendToggled = { activated -> productReviewsCallbacks.onRecommendToggled(activated) },
                onSearchReviews = { searchTerm -> productReviewsCallbacks.onReviewSearchChanged(searchTerm) },
                showSnackbar = showReviewErrorSnackBar,
                itemInViewId = itemInViewId,
                onRatingFilterChanged = { rating -> productReviewsCallbacks.onRatingSummaryChanged(rating) },
                onReviewClicked = { review, index -> productReviewsCallbacks.onReviewClick(review, index) },
                onSortReviews = { sort -> productReviewsCallbacks.onReviewFilterChanged(sort) },
            )
        }
    }

    // The badge is controlled by a boolean resource, so it can differ between resource
    // configurations without any code change. When the badge is shown, a divider is placed above
    // it.
    if (booleanResource(R.bool.show_pharmacy_badge)) {
        SaltDivider(
            modifier = Modifier.padding(horizontal = SaltTheme.spacing.spacingS),
        )
        PharmacyBadge(
            modifier = Modifier.clickable(onClick = productDetailsCallbacks::pharmacyBadgeActionClick),
        )
    }
}
