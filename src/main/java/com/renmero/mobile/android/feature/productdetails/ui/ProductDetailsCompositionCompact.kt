/*
 * Emits the compact product details screen as a fixed sequence of composables: a top ad slot,
 * image carousel, description, action buttons, related products, promotions, lifestyle icons,
 * detailed description, detail sections, similar products, a bottom ad slot, ratings and reviews,
 * and an optional pharmacy badge. All displayed data comes from ProductDetailsViewState and
 * ProductReviewsState. User actions and ad or promotion events go out through the private helpers
 * at the end of the file, which forward them to ProductDetailsCallbacks. Each ad slot shows either
 * a horizontal banner carousel or, when that state is null or has no banners, a single mapped ad
 * banner. The caller must pass a state whose productDetails is non-null.
 */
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
import com.renmero.mobile.android.core.common.domain.SortOption
import com.renmero.mobile.android.core.common.domain.model.product.ProductDetails
import com.renmero.mobile.android.core.common.reference.ImageReference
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
import com.renmero.mobile.android.lib.advertisement.ui.banner.advertising.compose.ClickableAdvertisingBanner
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
import tv.abema.compose.impression.impression
import tv.abema.compose.impression.rememberImpressionState
import java.util.UUID

/**
 * Emits its children straight into the caller's layout scope with no container of its own, so the
 * caller decides how they are arranged. When bannerImagePresentationMapper is null, neither single
 * ad banner is rendered. By default, reviewItemClickSubject is a flow that holds null and never
 * changes.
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
    onSortOptionSelected: (List<SortOption>) -> Unit = {},
) {
    // Prefix of each promotion's impression key; promotionItemKey appends the promotion's list
    // index to it.
    val promotionItemItemKeyPrefix = "product_details-promotion-recipe-item-key-"
    // Throws a NullPointerException when productDetails is null. The assertion also smart-casts
    // the property, so later reads need no further null checks.
    productDetailsViewState.productDetails!!
    // A carousel with at least one banner takes this slot. Otherwise the slot falls back to the
    // first products ad banner with ABOVE_GRID placement, taken from adBanners, or from an empty
    // list when adBanners is null.
    if (productDetailsViewState.horizontalBannerStateTop == null || productDetailsViewState.horizontalBannerStateTop.banners.isEmpty()) {
        val bannerTop =
            (productDetailsViewState.adBanners?.banners ?: emptyList()).productsAdBanners()
                .firstOrNull { it.placement == BannerPlacement.ABOVE_GRID }
        if (bannerTop != null) {
            // Nothing is rendered when the mapper is absent or mapBanner returns null for this
            // banner. Click and load events send the banner with a null position, unlike the
            // carousel path.
            bannerImagePresentationMapper?.mapBanner(
                BannerLocation.PRODUCT_DETAILS,
                bannerTop,
            )?.let { image ->
                ClickableAdvertisingBanner(
                    bannerViewState = BannerViewState(
                        banner = bannerTop,
                        image = BannerViewState.Image(image.imageUrl, image.resolution, image.safeArea),
                    ),
                    tagPrefix = "product_details_above_grid_banner",
                    bannerClickListener = { onAboveGridAdBannerClick(productDetailsCallbacks, bannerTop, it) },
                    onBannerLoaded = { onAboveGridAdBannerImpression(productDetailsCallbacks, bannerTop, it) },
                )
            }
        }
    } else {
        // A smart cast makes horizontalBannerStateTop non-null here. Carousel events carry the
        // banner, a key value and a position, and a state change goes to
        // onHorizontalBannerStateSelected.
        HorizontalBanners(
            horizontalBannerState = productDetailsViewState.horizontalBannerStateTop,
            onBannerLoaded = { bannerId, keyValue, position ->
                onAboveGridHorizontalBannerImpression(
                    productDetailsCallbacks,
                    bannerId,
                    keyValue,
                    position,
                )
            },
            onBannerClick = { bannerId, keyValue, position ->
                onAboveGridHorizontalBannerClick(
                    productDetailsCallbacks,
                    bannerId,
                    keyValue,
                    position,
                )
            },
            onHorizontalBannerStateChange = { onHorizontalBannerStateSelected(productDetailsCallbacks, it) },
        )
    }
    // A product with no image ids gets no carousel at all. An image click passes the shown image
    // list and the tapped index to requestProductImage.
    productDetailsViewState.productDetails.product.imageIds.takeIf { it.isNotEmpty() }?.let { imageIds ->
        ProductDetailsImageCarousel(
            imageIds = imageIds,
            imageUrlProvider = imageUrlProvider,
            onImageClick = { images, position ->
                requestProductImage(
                    productDetailsViewState,
                    productDetailsCallbacks,
                    images,
                    position,
                )
            },
        )
    }
    // The product is mapped to its description state on every recomposition, using the legal badge
    // and reference price mappers. Country visibility is read from isKoreanCountryOfOriginEnabled.
    ProductDetailsDescription(
        state = productDetailsViewState.productDetails.product.toDescriptionState(
            legalBadgeMapper = legalBadgeMapper,
            referencePriceUIMapper = referencePriceUIMapper,
        ),
        ratingBarClick = ratingBarClick,
        formatWholePrice = productDetailsCallbacks::formatPrice,
        financingPlans = productDetailsViewState.financingPlans,
        financingPlanClick = productDetailsCallbacks::onShowFinancingOptionsButtonClicked,
        isCountryVisible = productDetailsViewState.isKoreanCountryOfOriginEnabled,
    )
    // Favorite, list and regular flags come straight from the product. The regular action is shown
    // only when isRegularEnabled is true.
    ProductDetailsActionButtons(
        isFavorite = productDetailsViewState.productDetails.product.isFavorite,
        isList = productDetailsViewState.productDetails.product.isInList,
        regular = productDetailsViewState.productDetails.product.regular,
        onFavoriteClick = productDetailsCallbacks::onFavoriteClick,
        onListClick = productDetailsCallbacks::onListClick,
        onRegularClick = productDetailsCallbacks::onRegularsClick,
        showRegular = productDetailsViewState.isRegularEnabled,
        onShareClick = productDetailsCallbacks::onShareClick,
    )
    // The related and similar product carousels share the same UI configs, quick-add flag, mapper
    // and callbacks.
    RelatedProductsCarousel(
        relatedAndFeaturedProducts = productDetailsViewState.relatedAndFeaturedProducts,
        productCallbacks = productCallbacks,
        quickAddCallbacks = quickAddCallbacks,
        configs = productDetailsViewState.productUIConfigs,
        isQuickAddEnabled = productDetailsViewState.quickAddEnabled,
        productUiMapper = productUiMapper,
    )
    // Collecting the flow as state recomposes this function each time a new review item id is
    // emitted. That value is folded into every promotion impression key below.
    val selectedItemId = reviewItemClickSubject.collectAsState().value
    // Impression state shared by all promotion items
    val promotionImpressionState = rememberImpressionState()

    // Example: index 2 gives product_details-promotion-recipe-item-key-2.
    fun promotionItemKey(index: Int) =
        promotionItemItemKeyPrefix + index
    productDetailsViewState.productDetails.promotions.forEachIndexed { index, promotion ->
        val interactionKey =
            remember { promotionItemKey(index) }
        ProductDetailsPromotion(
            promotion = promotion,
            modifier = ProductDetailsScreenTags.promotionItemTag(index).let {
                // The impression key is interactionKey plus selectedItemId. String concatenation
                // writes a null id as null, so index 0 with no selection gives
                // product_details-promotion-recipe-item-key-0null. Each new id yields a different
                // key in the shared impression state, and that key is handed to the impression
                // callback.
                Modifier
                    .testTag(it)
                    .impression(interactionKey + selectedItemId, promotionImpressionState.value) { key ->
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
    // The section is shown when the product has icon attributes or the state has certification
    // labels. Both lists are passed even if one of them is empty.
    if (productDetailsViewState.productDetails.product.iconAttributes.isNotEmpty() || productDetailsViewState.certificationLabels.isNotEmpty()) {
        LifestyleIcons(
            iconAttributes = productDetailsViewState.productDetails.product.iconAttributes,
            certificationLabels = productDetailsViewState.certificationLabels,
        )
    }
    // Skipped when detailedDescription is null.
    productDetailsViewState.productDetails.detailedDescription
        ?.let { detailedDescription ->
            DetailedDescription(
                detailedDescription = detailedDescription,
            )
        }
    // Test tags use each section's index in the full sections list. For example, a Detail at index
    // 0 followed by a Table at index 1 gets the detail tag for 0 and the table tag for 1.
    productDetailsViewState.productDetails.sections.forEachIndexed { index, section ->
        when (section) {
            is ProductDetailsSection.Detail -> DetailSection(
                modifier = ProductDetailsScreenTags.additionalDetailSectionTag(index).let { Modifier.testTag(it) },
                section = section,
            )

            is ProductDetailsSection.Table -> TableSection(
                modifier = ProductDetailsScreenTags.additionalDetailTableTag(index).let { Modifier.testTag(it) },
                section = section,
            )
        }
    }
    SimilarProductsCarousel(
        similarProducts = productDetailsViewState.similarProducts,
        productCallbacks = productCallbacks,
        quickAddCallbacks = quickAddCallbacks,
        configs = productDetailsViewState.productUIConfigs,
        isQuickAddEnabled = productDetailsViewState.quickAddEnabled,
        productUiMapper = productUiMapper,
    )
    // Makes the same carousel-or-single-banner choice as the top slot, but uses
    // horizontalBannerStateBottom and BELOW_GRID placement. Only the first matching banner is
    // shown.
    if (productDetailsViewState.horizontalBannerStateBottom == null || productDetailsViewState.horizontalBannerStateBottom.banners.isEmpty()) {
        val bannerBottom =
            (productDetailsViewState.adBanners?.banners ?: emptyList()).productsAdBanners()
                .firstOrNull { it.placement == BannerPlacement.BELOW_GRID }
        if (bannerBottom != null) {
            // As in the top slot, a missing mapper or a null mapping renders nothing. Events carry
            // no position.
            bannerImagePresentationMapper?.mapBanner(
                BannerLocation.PRODUCT_DETAILS,
                bannerBottom,
            )?.let { image ->
                ClickableAdvertisingBanner(
                    bannerViewState = BannerViewState(
                        banner = bannerBottom,
                        image = BannerViewState.Image(image.imageUrl, image.resolution, image.safeArea),
                    ),
                    tagPrefix = "product_details_below_grid_banner",
                    bannerClickListener = { onBelowGridAdBannerClick(productDetailsCallbacks, bannerBottom, it) },
                    onBannerLoaded = { onBelowGridAdBannerImpression(productDetailsCallbacks, bannerBottom, it) },
                )
            }
        }
    } else {
        // State changes from this bottom carousel go to onHorizontalBannerStateChanged, which
        // calls onBannerAppeared, while the top carousel's go to onBannerDisappeared.
        HorizontalBanners(
            horizontalBannerState = productDetailsViewState.horizontalBannerStateBottom,
            onBannerLoaded = { bannerId, keyValue, position ->
                onBelowGridHorizontalBannerImpression(
                    productDetailsCallbacks,
                    bannerId,
                    keyValue,
                    position,
                )
            },
            onBannerClick = { bannerId, keyValue, position ->
                onBelowGridHorizontalBannerClick(
                    productDetailsCallbacks,
                    bannerId,
                    keyValue,
                    position,
                )
            },
            onHorizontalBannerStateChange = { onHorizontalBannerStateChanged(productDetailsCallbacks, it) },
        )
    }

    // Rendered only when the product has a rating summary. onGloballyPositioned reports the box's
    // y offset within its parent after layout and again whenever its position changes, so the
    // listener gets fresh values when content above it resizes.
    productDetailsViewState.productDetails.product.productRatingSummary?.let { ratingsData ->
        SaltBox(
            modifier = Modifier
                .testTag("product_details_ratings_and_reviews")
                .fillMaxWidth()
                .onGloballyPositioned { coordinates ->
                    ratingContainerPositionListener(coordinates.positionInParent().y)
                },
        ) {
            // Review actions are split between two callback sets. Writing a review and showing
            // more reviews go to productDetailsCallbacks, and the remaining actions go to
            // productReviewsCallbacks. reviewItemClickSubject is passed on as pageLifecycle.
            ProductRatingsAndReviews(
                ratingSummary = ratingsData,
                productReviewsState = productReviewsState,
                onDateFormat = productReviewsCallbacks::formatDate,
                onAddReviewClick = productDetailsCallbacks::onWriteReviewClick,
                onShowMoreReviewsClick = productDetailsCallbacks::onReviewsClick,
                onRetryClick = productReviewsCallbacks::onRetryClicked,
                onSortOptionSelected = onSortOptionSelected,
                onReportShowHideReplyClick = productReviewsCallbacks::onReplyVisibilityChanged,
                onHelpfulness = productReviewsCallbacks::onReviewHelpfulnessVoted,
                showReviewErrorSnackBar = showReviewErrorSnackBar,
                pageLifecycle = reviewItemClickSubject,
                onRatingSummaryClick = productReviewsCallbacks::onRatingSummaryLoaded,
                onReviewItemImpression = productReviewsCallbacks::onReviewItemClicked,
                onTranslation = productReviewsCallbacks::onReviewTranslationToggled,
            )
        }
    }
    // Visibility comes from a boolean resource, so it can differ between resource configurations.
    // The divider and the badge appear or are hidden together.
    if (booleanResource(R.bool.show_pharmacy_badge)) {
        SaltDivider(
            modifier = Modifier.padding(
                horizontal = SaltTheme.spacing.medium,
            ),
        )
        PharmacyBadge(
            modifier = Modifier.clickable {
                // Any tap on the badge area triggers this callback.
                productDetailsCallbacks.onPharmacyBadgeActionClick()
            },
        )
    }
}

/**
 * Forwards an impression from the bottom carousel unchanged, including its position.
 */
private fun onBelowGridHorizontalBannerImpression(
    callbacks: ProductDetailsCallbacks,
    bannerId: Banner,
    instanceId: String?,
    position: Int,
) {
    callbacks.onBannerShown(bannerId, instanceId, position)
}

/**
 * Forwards a click from the bottom carousel unchanged, including its position.
 */
private fun onBelowGridHorizontalBannerClick(
    callbacks: ProductDetailsCallbacks,
    bannerId: Banner,
    instanceId: String?,
    position: Int,
) {
    callbacks.onBannerClick(bannerId, instanceId, position)
}

/**
 * Reports state changes from the bottom carousel through onBannerAppeared.
 */
private fun onHorizontalBannerStateChanged(
    callbacks: ProductDetailsCallbacks,
    bannerState: HorizontalBannerState,
) {
    callbacks.onBannerAppeared(bannerState)
}

/**
 * A single bottom banner has no carousel position, so null is passed in its place.
 */
private fun onBelowGridAdBannerImpression(
    callbacks: ProductDetailsCallbacks,
    banner: ProductsAdBanner,
    impressionKey: String?,
) {
    callbacks.onBannerShown(banner, impressionKey, null)
}

/**
 * Passes a null position for the same reason as the single-banner impression.
 */
private fun onBelowGridAdBannerClick(
    callbacks: ProductDetailsCallbacks,
    banner: ProductsAdBanner,
    impressionKey: String?,
) {
    callbacks.onBannerClick(banner, impressionKey, null)
}

/**
 * Reports state changes from the top carousel through onBannerDisappeared, passing the new state.
 */
private fun onHorizontalBannerStateSelected(
    callbacks: ProductDetailsCallbacks,
    bannerState: HorizontalBannerState,
) {
    callbacks.onBannerDisappeared(bannerState)
}

/**
 * A click on the single top banner is sent with a null position.
 */
private fun onAboveGridAdBannerClick(
    callbacks: ProductDetailsCallbacks,
    banner: ProductsAdBanner,
    impressionKey: String?,
) {
    callbacks.onBannerClick(banner, impressionKey, null)
}

/**
 * Forwards a click from the top carousel with its position.
 */
private fun onAboveGridHorizontalBannerClick(
    callbacks: ProductDetailsCallbacks,
    bannerId: Banner,
    instanceId: String?,
    position: Int,
) {
    callbacks.onBannerClick(bannerId, instanceId, position)
}

/**
 * Forwards an impression from the top carousel with its position.
 */
private fun onAboveGridHorizontalBannerImpression(
    callbacks: ProductDetailsCallbacks,
    bannerId: Banner,
    instanceId: String?,
    position: Int,
) {
    callbacks.onBannerShown(bannerId, instanceId, position)
}

/**
 * An impression of the single top banner is sent with a null position.
 */
private fun onAboveGridAdBannerImpression(
    callbacks: ProductDetailsCallbacks,
    banner: ProductsAdBanner,
    impressionKey: String?,
) {
    callbacks.onBannerShown(banner, impressionKey, null)
}

/**
 * Builds an image request that starts at the tapped position and covers the shown image list.
 * productDetails is asserted non-null again here, so this throws if the state passed in has lost
 * its details.
 */
private fun requestProductImage(
    productDetailsViewState: ProductDetailsViewState,
    callbacks: ProductDetailsCallbacks,
    images: List<ImageReference>,
    position: Int,
) {
    val productReference =
        productDetailsViewState.productDetails!!.product.retailerProductReference
    callbacks.onImageClick(
        ProductImageRequest(
            startingPosition = position,
            retailerProductReference = productReference,
            imageIds = images,
        ),
    )
}

/**
 * Reports a promotion click with the promotion's index in the promotions list. A null description
 * is sent as an empty string.
 */
private fun onPromotionClick(
    callbacks: ProductDetailsCallbacks,
    state: ProductDetailsViewState,
    promotion: ProductDetails.Promotion,
    index: Int,
) {
    callbacks.onPromotionClick(
        productItem = state.productDetails!!.product,
        promotionReference = promotion.reference,
        index = index,
        promotionName = promotion.description.orEmpty(),
        promotionType = promotion.type,
        retailerPromotionReference = promotion.retailerPromotionReference,
    )
}

/**
 * The impression key is not forwarded. Only the product id and the promotion reach
 * onPromotionDetailsClick.
 */
private fun onPromotionImpression(
    callbacks: ProductDetailsCallbacks,
    state: ProductDetailsViewState,
    promotion: ProductDetails.Promotion,
    key: String,
) {
    callbacks.onPromotionDetailsClick(state.productDetails!!.product.productId, promotion)
}
