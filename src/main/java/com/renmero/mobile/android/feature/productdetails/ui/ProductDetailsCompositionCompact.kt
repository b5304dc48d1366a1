package com.renmero.mobile.android.feature.productdetails.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.booleanResource
import com.renmero.mobile.android.core.common.domain.model.product.ProductDetails
import com.renmero.mobile.android.core.common.domain.model.product.ProductDetailsSection
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.salt.box.SaltBox
import com.renmero.mobile.android.core.ui.salt.divider.SaltDivider
import com.renmero.mobile.android.feature.productdetails.R
import com.renmero.mobile.android.feature.productdetails.productreview.ui.ProductReviewsCallbacks
import com.renmero.mobile.android.feature.productdetails.productreview.ui.ProductReviewsState
import com.renmero.mobile.android.lib.advertisement.domain.model.Banner
import com.renmero.mobile.android.lib.advertisement.domain.model.BannerLocation
import com.renmero.mobile.android.lib.advertisement.domain.model.BannerPlacement
import com.renmero.mobile.android.lib.advertisement.domain.model.ProductsAdBanner
import com.renmero.mobile.android.lib.advertisement.ui.banner.BannerViewState
import com.renmero.mobile.android.lib.advertisement.ui.banner.advertising.compose.AdvertisingBanner
import com.renmero.mobile.android.lib.advertisement.ui.banner.horizontal.HorizontalBannerState
import com.renmero.mobile.android.lib.advertisement.ui.banner.horizontal.compose.HorizontalBanners
import com.renmero.mobile.android.lib.advertisement.ui.mapper.BannerImagePresentationMapper
import com.renmero.mobile.android.lib.advertisement.util.productsAdBanners
import com.renmero.mobile.android.lib.product.domain.model.ProductImageRequest
import com.renmero.mobile.android.lib.product.ui.ProductUiMapper
import com.renmero.mobile.android.lib.product.ui.epoxy.ProductCallbacks
import com.renmero.mobile.android.lib.product.ui.mapper.LegalBadgeMapper
import com.renmero.mobile.android.lib.product.ui.mapper.ReferencePriceUIMapper
import com.renmero.mobile.android.network.ImageUrlProvider
import com.renmero.mobile.core.basket.domain.model.QuickAddCallbacks
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import tv.abema.compose.impression.f
import tv.abema.compose.impression.i
import java.util.UUID

/**
 * Lays out the compact product page top to bottom: top banner, images, description, actions,
 * related products, promotions, icons, detailed description, sections, similar products, bottom
 * banner, ratings and the pharmacy badge. The view state must already hold productDetails.
 */
@Composable
internal fun ProductDetailsCompositionCompact(
    productDetailsViewState: ProductDetailsViewState,
    productReviewsState: ProductReviewsState,
    productDetailsCallbacks: ProductDetailsCallbacks,
    bannerImagePresentationMapper: BannerImagePresentationMapper? = null,
    legalBadgeMapper: LegalBadgeMapper,
    referencePriceUIMapper: ReferencePriceUIMapper,
    imageUrlProvider: ImageUrlProvider,
    ratingContainerPositionListener: (Float) -> Unit,
    ratingBarClick: () -> Unit,
    showReviewErrorSnackBar: (String) -> Unit,
    preloadImages: (List<String>) -> Unit = {},
    reviewItemClickSubject: StateFlow<UUID?> = MutableStateFlow(null),
    productUiMapper: ProductUiMapper,
    productCallbacks: ProductCallbacks? = null,
    quickAddCallbacks: QuickAddCallbacks? = null,
    productReviewsCallbacks: ProductReviewsCallbacks,
) {
    val promotionItemItemKeyPrefix = "product_details-promotion-recipe-item-key-"
    // Throws when productDetails is null. As a bare statement it also lets every later
    // productDetails access below smart-cast to non-null without repeating the assertion.
    productDetailsViewState.productDetails!!
    // A non-empty horizontal banner state always wins. The single above-grid ad is the fallback,
    // used only when that state is null or has no banners.
    if (productDetailsViewState.horizontalBannerStateTop == null || productDetailsViewState.horizontalBannerStateTop.bannerList.isEmpty()) {
        val bannerTop =
            (productDetailsViewState.adBanners?.banners ?: emptyList()).productsAdBanners()
                .firstOrNull { it.placement == BannerPlacement.ABOVE_GRID }
        if (bannerTop != null) {
            // Nothing is drawn when the mapper is absent or returns null, even if a matching
            // banner exists.
            bannerImagePresentationMapper?.map(
                bannerTop.image,
                bannerTop.placement,
                BannerLocation.PRODUCT_DETAILS,
            )?.let { viewState ->
                AdvertisingBanner(
                    viewState = BannerViewState(
                        banner = bannerTop,
                        uiState = viewState,
                        impressionKey = bannerTop.id,
                    ),
                    testTag = "product_details_above_grid_banner",
                    onClick = { onAboveGridAdBannerClick(productDetailsCallbacks, bannerTop, it) },
                    onImpression = { onAboveGridAdBannerImpression(productDetailsCallbacks, bannerTop, it) },
                )
            }
        }
    } else {
        // horizontalBannerStateTop is smart-cast to non-null here, because this branch runs only
        // when the null check failed.
        HorizontalBanners(
            horizontalBannerState = productDetailsViewState.horizontalBannerStateTop,
            onImpression = { bannerId, keyValue, position ->
                onAboveGridHorizontalBannerImpression(
                    productDetailsCallbacks,
                    bannerId,
                    keyValue,
                    position,
                )
            },
            onItemClick = { bannerId, keyValue, position ->
                onAboveGridHorizontalBannerClick(
                    productDetailsCallbacks,
                    bannerId,
                    keyValue,
                    position,
                )
            },
            onBannerItemSelected = { onHorizontalBannerStateSelected(productDetailsCallbacks, it) },
        )
    }
    // The carousel is omitted entirely when there are no image ids, rather than shown empty.
    productDetailsViewState.productDetails.item.imageIds.takeIf { it.isNotEmpty() }?.let { imageIds ->
        ProductDetailsImageCarousel(
            imageIds = imageIds,
            baseImageUrlProvider = imageUrlProvider,
            onRequestProductImage = { images, position ->
                requestProductImage(
                    productDetailsViewState,
                    productDetailsCallbacks,
                    images,
                    position,
                )
            },
        )
    }
    ProductDetailsDescription(
        viewState = productDetailsViewState.productDetails.item.toViewState(
            legalBadgeMapper = legalBadgeMapper,
            referencePriceUIMapper = referencePriceUIMapper,
        ),
        onRatingBarClicked = ratingBarClick,
        price = productDetailsCallbacks::formatWholePrice,
        financingPlans = productDetailsViewState.financingPlans,
        onShowFinancingOptionsClick = productDetailsCallbacks::onShowFinancingOptionsButtonClicked,
        showKoreanCountryOfOrigin = productDetailsViewState.isKoreanCountryOfOriginEnabled,
    )
    ProductDetailsActionButtons(
        isFavourite = productDetailsViewState.productDetails.item.isFavorite,
        isInList = productDetailsViewState.productDetails.item.isInList,
        regular = productDetailsViewState.productDetails.item.regular,
        onFavoriteClick = productDetailsCallbacks::onFavoriteClick,
        onListClick = productDetailsCallbacks::onListClick,
        onRegularsClick = productDetailsCallbacks::onRegularsClick,
        isRegularEnabled = productDetailsViewState.isRegularEnabled,
        onShareClick = productDetailsCallbacks::onShareClick,
    )
    ProductDetailsCarousel(
        title = productDetailsViewState.relatedAndFeaturedProducts,
        onProductClick = productCallbacks,
        quickAddCallbacks = quickAddCallbacks,
        uiConfig = productDetailsViewState.productUIConfigs,
        isQuickAddEnabled = productDetailsViewState.isQuickAddEnabled,
        productUiMapper = productUiMapper,
    )
    // The selected review id is appended to every promotion key below. Selecting a different
    // review therefore hands a new key to the modifier. A null id is appended as the text "null".
    val selectedItemId = reviewItemClickSubject.collectAsState().value
    // Impression state shared by all promotion items
    val promotionImpressionState = i()

    // Index 2 gives "product_details-promotion-recipe-item-key-2".
    fun promotionItemKey(index: Int) =
        promotionItemItemKeyPrefix + index
    // Promotions keep their list order. The zero-based index is used for the test tag, the
    // interaction key and the click rank.
    productDetailsViewState.productDetails.promotions.forEachIndexed { index, promotion ->
        val interactionKey =
            remember { promotionItemKey(index) }
        ProductDetailsPromotion(
            promotion = promotion,
            modifier = ProductDetailsScreenTags.promotionTag(index).let {
                Modifier
                    .testTag(it)
                    .f(interactionKey + selectedItemId, promotionImpressionState.value) { key ->
                        onPromotionImpression(
                            productDetailsCallbacks,
                            productDetailsViewState,
                            promotion,
                            key,
                        )
                    }
            },
            onClick = { onPromotionClick(productDetailsCallbacks, productDetailsViewState, promotion, index) },
        )
    }
    // Drawn when either list has entries, so certification labels alone are enough to show it.
    if (productDetailsViewState.productDetails.item.iconAttributes.isNotEmpty() || productDetailsViewState.certificationLabels.isNotEmpty()) {
        LifestyleIcons(
            iconAttributes = productDetailsViewState.productDetails.item.iconAttributes,
            certificationLabels = productDetailsViewState.certificationLabels,
        )
    }
    productDetailsViewState.productDetails.detailedDescription
        ?.let { detailedDescription ->
            ProductDetailsDetailedDescription(
                detailedDescription = detailedDescription,
            )
        }
    // One index runs across both section kinds, so tags are not numbered per kind. A Detail at 0
    // followed by a Table gives tableSectionTag(1).
    productDetailsViewState.productDetails.sections.forEachIndexed { index, section ->
        when (section) {
            is ProductDetailsSection.Detail -> ProductDetailsSectionDetail(
                modifier = ProductDetailsScreenTags.detailSectionTag(index).let { Modifier.testTag(it) },
                section = section,
            )

            is ProductDetailsSection.Table -> ProductDetailsSectionTable(
                modifier = ProductDetailsScreenTags.tableSectionTag(index).let { Modifier.testTag(it) },
                section = section,
            )
        }
    }
    ProductDetailsSimilarProductsCarousel(
        title = productDetailsViewState.similarProducts,
        onProductClick = productCallbacks,
        quickAddCallbacks = quickAddCallbacks,
        uiConfig = productDetailsViewState.productUIConfigs,
        isQuickAddEnabled = productDetailsViewState.isQuickAddEnabled,
        productUiMapper = productUiMapper,
    )
    // Same precedence as the top slot: horizontal banners first, then the single below-grid ad.
    if (productDetailsViewState.horizontalBannerStateBottom == null || productDetailsViewState.horizontalBannerStateBottom.bannerList.isEmpty()) {
        val bannerBottom =
            (productDetailsViewState.adBanners?.banners ?: emptyList()).productsAdBanners()
                .firstOrNull { it.placement == BannerPlacement.BELOW_GRID }
        if (bannerBottom != null) {
            bannerImagePresentationMapper?.map(
                bannerBottom.image,
                bannerBottom.placement,
                BannerLocation.PRODUCT_DETAILS,
            )?.let { viewState ->
                AdvertisingBanner(
                    viewState = BannerViewState(
                        banner = bannerBottom,
                        uiState = viewState,
                        impressionKey = bannerBottom.id,
                    ),
                    testTag = "product_details_below_grid_banner",
                    onClick = { onBelowGridAdBannerClick(productDetailsCallbacks, bannerBottom, it) },
                    onImpression = { onBelowGridAdBannerImpression(productDetailsCallbacks, bannerBottom, it) },
                )
            }
        }
    } else {
        HorizontalBanners(
            horizontalBannerState = productDetailsViewState.horizontalBannerStateBottom,
            onImpression = { bannerId, keyValue, position ->
                onBelowGridHorizontalBannerImpression(
                    productDetailsCallbacks,
                    bannerId,
                    keyValue,
                    position,
                )
            },
            onItemClick = { bannerId, keyValue, position ->
                onBelowGridHorizontalBannerClick(
                    productDetailsCallbacks,
                    bannerId,
                    keyValue,
                    position,
                )
            },
            onBannerItemSelected = { onHorizontalBannerStateChanged(productDetailsCallbacks, it) },
        )
    }

    // Without a rating summary the whole box is skipped, so the position listener is never called.
    productDetailsViewState.productDetails.item.productRatingSummary?.let { ratingsData ->
        SaltBox(
            modifier = Modifier
                .testTag("product_details_ratings_and_reviews")
                .fillMaxWidth()
                .onGloballyPositioned { coordinates ->
                    ratingContainerPositionListener(coordinates.positionInParent().y)
                },
        ) {
            ProductDetailsRatingsAndReviews(
                viewState = ratingsData,
                reviewsViewState = productReviewsState,
                formatRatingDateTime = productReviewsCallbacks::formatDate,
                onWriteReviewClick = productDetailsCallbacks::onWriteReviewClick,
                onShowMoreReviews = productDetailsCallbacks::onShowMoreReviews,
                onRetryClicked = productReviewsCallbacks::onRetryClicked,
                preloadImages = preloadImages,
                onReplyVisibilityChanged = productReviewsCallbacks::onReplyVisibilityChanged,
                onReviewHelpfulnessVoted = productReviewsCallbacks::onReviewHelpfulnessVoted,
                showReviewErrorSnackBar = showReviewErrorSnackBar,
                reviewItemClickSubject = reviewItemClickSubject,
                onRatingSummaryLoaded = productReviewsCallbacks::onRatingSummaryLoaded,
                onReviewItemClicked = productReviewsCallbacks::onReviewItemClicked,
                onReviewTranslationToggled = productReviewsCallbacks::onReviewTranslationToggled,
            )
        }
    }
    // Read from a resource, so visibility follows resource qualifiers rather than view state.
    if (booleanResource(R.bool.show_pharmacy_badge)) {
        SaltDivider(
            modifier = Modifier.padding(
                horizontal = SaltTheme.spacing.medium,
            ),
        )
        PharmacyBadge(
            modifier = Modifier.clickable {
                productDetailsCallbacks.pharmacyBadgeActionClick()
            },
        )
    }
}

/**
 * Horizontal banners report their position in the row. The single-ad handlers below pass a null
 * position instead.
 */
private fun onBelowGridHorizontalBannerImpression(
    callbacks: ProductDetailsCallbacks,
    bannerId: Banner,
    instanceId: String?,
    position: Int,
) {
    callbacks.onBannerShown(
        banner = bannerId,
        impressionKey = instanceId,
        position = position,
    )
}

private fun onBelowGridHorizontalBannerClick(
    callbacks: ProductDetailsCallbacks,
    bannerId: Banner,
    instanceId: String?,
    position: Int,
) {
    callbacks.onBannerClick(
        banner = bannerId,
        impressionId = instanceId,
        position = position,
    )
}

private fun onHorizontalBannerStateChanged(
    callbacks: ProductDetailsCallbacks,
    bannerState: HorizontalBannerState,
) {
    callbacks.onBannerAppeared(bannerState)
}

/**
 * A single ad has no position in a row, so position is null.
 */
private fun onBelowGridAdBannerImpression(
    callbacks: ProductDetailsCallbacks,
    banner: ProductsAdBanner,
    impressionKey: String?,
) {
    callbacks.onBannerShown(banner = banner, impressionKey = impressionKey, position = null)
}

private fun onBelowGridAdBannerClick(
    callbacks: ProductDetailsCallbacks,
    banner: ProductsAdBanner,
    impressionKey: String?,
) {
    callbacks.onBannerClick(banner = banner, impressionId = impressionKey, position = null)
}

private fun onHorizontalBannerStateSelected(
    callbacks: ProductDetailsCallbacks,
    bannerState: HorizontalBannerState,
) {
    callbacks.onBannerDisappeared(bannerState)
}

private fun onAboveGridAdBannerClick(
    callbacks: ProductDetailsCallbacks,
    banner: ProductsAdBanner,
    impressionKey: String?,
) {
    callbacks.onBannerClick(banner = banner, impressionId = impressionKey, position = null)
}

private fun onAboveGridHorizontalBannerClick(
    callbacks: ProductDetailsCallbacks,
    bannerId: Banner,
    instanceId: String?,
    position: Int,
) {
    callbacks.onBannerClick(
        banner = bannerId,
        impressionId = instanceId,
        position = position,
    )
}

private fun onAboveGridHorizontalBannerImpression(
    callbacks: ProductDetailsCallbacks,
    bannerId: Banner,
    instanceId: String?,
    position: Int,
) {
    callbacks.onBannerShown(
        banner = bannerId,
        impressionKey = instanceId,
        position = position,
    )
}

private fun onAboveGridAdBannerImpression(
    callbacks: ProductDetailsCallbacks,
    banner: ProductsAdBanner,
    impressionKey: String?,
) {
    callbacks.onBannerShown(
        banner = banner,
        impressionKey = impressionKey,
        position = null,
    )
}

/**
 * Smart casts do not carry into this function, so productDetails is asserted again. It is read at
 * click time from the state captured when the lambda was built.
 */
private fun requestProductImage(
    productDetailsViewState: ProductDetailsViewState,
    callbacks: ProductDetailsCallbacks,
    images: List<String>,
    position: Int,
) {
    val productReference =
        productDetailsViewState.productDetails!!.item.retailerProductReference
    callbacks.onImageClick(
        ProductImageRequest(
            position = position,
            productReference = productReference,
            imageIds = images,
        ),
    )
}

/**
 * rank is the zero-based position in the promotions list. A missing description is sent as an
 * empty string.
 */
private fun onPromotionClick(
    callbacks: ProductDetailsCallbacks,
    state: ProductDetailsViewState,
    promotion: ProductDetails.Promotion,
    index: Int,
) {
    callbacks.onPromotionClick(
        item = state.productDetails!!.item,
        promotionReference = promotion.reference,
        rank = index,
        description = promotion.description.orEmpty(),
        score = promotion.score,
        scoreTypeName = promotion.scoreTypeName,
    )
}

/**
 * The impression key is received, but only the promoted campaign and the promotion are passed on.
 */
private fun onPromotionImpression(
    callbacks: ProductDetailsCallbacks,
    state: ProductDetailsViewState,
    promotion: ProductDetails.Promotion,
    key: String,
) {
    callbacks.onPromotionDetailsClick(state.productDetails!!.item.promotedCampaign, promotion)
}
