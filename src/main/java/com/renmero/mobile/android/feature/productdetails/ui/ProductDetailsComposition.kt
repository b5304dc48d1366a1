/*
 * Renders the main body of a product details screen from one ProductDetailsViewState: a top
 * banner, a two-column block with images and icons beside the description, action buttons and
 * promotions, then related products, the detailed description, the detail sections, similar
 * products, a bottom banner, ratings and reviews, and an optional pharmacy badge. User actions and
 * banner and impression events are not handled here; each is forwarded to ProductDetailsCallbacks,
 * ProductReviewsCallbacks or the lambda parameters. The itemInViewId flow is shared by the
 * promotion impression keys, the related products carousel and the reviews block. The composable
 * expects to be called only once productDetails has been loaded.
 */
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
import com.renmero.mobile.android.core.common.domain.SortOption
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
import com.renmero.mobile.android.lib.advertisement.ui.banner.advertising.compose.ClickableAdvertisingBanner
import com.renmero.mobile.android.lib.advertisement.ui.banner.horizontal.compose.HorizontalBanners
import com.renmero.mobile.android.lib.advertisement.ui.mapper.BannerImagePresentationMapper
import com.renmero.mobile.android.lib.advertisement.util.productsAdBanners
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
import tv.abema.compose.impression.impression
import java.util.UUID

/**
 * Emits its children with no wrapping layout, so the caller's own layout decides how they stack.
 * The parameters with defaults can be left out: without bannerImagePresentationMapper no single
 * advertising banner can ever render, and the productCallbacks and quickAddCallbacks values pass
 * through to the carousels as null.
 */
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
    showReviewErrorSnackBar: (String) -> Unit,
    onReviewListAction: (List<String>) -> Unit = {},
    itemInViewId: StateFlow<UUID?> = MutableStateFlow(null),
    productUiMapper: ProductUiMapper,
    productCallbacks: ProductCallbacks? = null,
    quickAddCallbacks: QuickAddCallbacks? = null,
    productReviewsCallbacks: ProductReviewsCallbacks,
    onSortOptionSelected: (List<SortOption>) -> Unit = {},
) {
    // The non-null assertion throws a NullPointerException if the state has no productDetails yet.
    // Callers must therefore hold back this composable until details are present.
    val productDetails = productDetailsViewState.productDetails!!
    // Without horizontal banners the advertising banner for the placement is shown instead
    if (
        productDetailsViewState.horizontalBannerStateTop == null ||
        productDetailsViewState.horizontalBannerStateTop.banners.isEmpty()
    ) {
        // A null adBanners becomes an empty list through orEmpty, so firstOrNull returns null and
        // nothing is drawn. Otherwise the first banner left by productsAdBanners with the
        // ABOVE_GRID placement is used, and any later matches are ignored.
        val topBanner = productDetailsViewState.adBanners?.banners.orEmpty().productsAdBanners().firstOrNull {
            it.placement == BannerPlacement.ABOVE_GRID
        }
        topBanner?.let { banner ->
            val presentationBanner = bannerImagePresentationMapper?.mapBanner(
                BannerLocation.PRODUCT_DETAILS,
                banner,
            )
            if (presentationBanner != null) {
                // A standalone banner has no index in a row, so the click and shown callbacks
                // below pass null as the position argument. The horizontal row passes its own
                // position instead.
                val viewState = BannerViewState(banner, BannerViewState.Image(presentationBanner.imageUrl, presentationBanner.resolution, presentationBanner.safeArea))
                ClickableAdvertisingBanner(
                    bannerViewState = viewState,
                    tagPrefix = "product_details_above_grid_banner",
                    bannerClickListener = { productDetailsCallbacks.onBannerClick(banner, it, null) },
                    onBannerLoaded = { productDetailsCallbacks.onBannerShown(banner, it, null) },
                )
            }
        }
    } else {
        // This branch runs only when the top horizontal state is non-null and has at least one
        // banner. It therefore replaces the ABOVE_GRID advertising banner rather than appearing
        // alongside it.
        HorizontalBanners(
            horizontalBannerState = productDetailsViewState.horizontalBannerStateTop,
            onBannerLoaded = { item, reference, position -> productDetailsCallbacks.onBannerShown(item, reference, position) },
            onBannerClick = { item, reference, position -> productDetailsCallbacks.onBannerClick(item, reference, position) },
            onHorizontalBannerStateChange = { productDetailsCallbacks.onBannerDisappeared(it) },
        )
    }

    // Two children share the row width equally through weight(1f), with a fixed spacer between
    // them. The left column holds the images and icons, and the right box holds the description,
    // buttons and promotions.
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(SaltTheme.spacing.spacingM0),
            horizontalAlignment = Alignment.Start,
        ) {
            val images = productDetails.product.imageIds

            // An empty image id list skips the carousel entirely. On a tap, the carousel's own id
            // list and tapped index are wrapped, together with the product's retailer reference,
            // into the request passed to onImageClick. The index becomes startingPosition.
            if (images.isNotEmpty()) {
                ProductDetailsImageCarousel(
                    imageIds = images,
                    imageUrlProvider = imageUrlProvider,
                    onImageClick = { imageIds, index ->
                        val reference = productDetails.product.retailerProductReference
                        productDetailsCallbacks.onImageClick(
                            ProductImageRequest(
                                startingPosition = index,
                                retailerProductReference = reference,
                                imageIds = imageIds,
                            ),
                        )
                    },
                )
            }

            val lifestyleIcons = productDetails.product.iconAttributes

            // The icon row appears if either source has entries. For example, no icon attributes
            // but one certification label still renders it.
            if (
                lifestyleIcons.isNotEmpty() ||
                productDetailsViewState.certificationLabels.isNotEmpty()
            ) {
                LifestyleIcons(
                    iconAttributes = productDetails.product.iconAttributes,
                    certificationLabels = productDetailsViewState.certificationLabels,
                )
            }
        }

        Spacer(modifier = Modifier.width(SaltTheme.spacing.spacingM0))

        Box(
            Modifier
                .weight(1f),
        ) {
            Column(verticalArrangement = Arrangement.spacedBy(SaltTheme.spacing.spacingM0)) {
                ProductDetailsDescription(
                    state = productDetails.product.toDescriptionState(
                        legalBadgeMapper,
                        referencePriceUIMapper,
                    ),
                    ratingBarClick = ratingBarClick,
                    formatWholePrice = productDetailsCallbacks::formatPrice,
                    financingPlans = productDetailsViewState.financingPlans,
                    financingPlanClick = productDetailsCallbacks::onShowFinancingOptionsButtonClicked,
                    isCountryVisible = productDetailsViewState.isKoreanCountryOfOriginEnabled,
                )

                val isFavorite = productDetails.product.isFavorite
                val isInList = productDetails.product.isInList
                ProductDetailsActionButtons(
                    isFavorite = isFavorite,
                    isList = isInList,
                    regular = productDetails.product.regular,
                    onFavoriteClick = productDetailsCallbacks::onFavoriteClick,
                    onListClick = productDetailsCallbacks::onListClick,
                    onRegularClick = productDetailsCallbacks::onRegularsClick,
                    showRegular = productDetailsViewState.isRegularEnabled,
                    onShareClick = productDetailsCallbacks::onShareClick,
                )

                // collectAsState subscribes to the flow, so every new emission recomposes this
                // block and changes the impression keys built below.
                val itemInViewIdValue = itemInViewId.collectAsState().value
                val impressionState = rememberImpressionState()
                // Each key is derived from the position only. The promotion at index 2 gets
                // "product_details-promotion-recipe-item-key-2".
                val promotionItemKey = { index: Int -> "product_details-promotion-recipe-item-key-$index" }

                val promotions = productDetails.promotions

                promotions.forEachIndexed { index, promotion ->
                    val promotionKey = remember { promotionItemKey(index) }

                    ProductDetailsPromotion(
                        modifier = Modifier
                            .testTag(ProductDetailsScreenTags.promotionItemTag(index))
                            .impression(
                                "$promotionKey$itemInViewIdValue",
                                impressionState.value,
                            ) {
                                // This lambda is the impression callback, which is separate from
                                // the tap handler passed as onClick below. A null promotion title
                                // is sent to the tap handler as an empty string.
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
                                promotion.retailerPromotionReference,
                            )
                        },
                    )
                }
            }
        }
    }

    // Unlike the similar products carousel further down, this one also receives itemInViewId.
    RelatedProductsCarousel(
        productUiMapper = productUiMapper,
        relatedAndFeaturedProducts = productDetailsViewState.relatedAndFeaturedProducts,
        productCallbacks = productCallbacks,
        quickAddCallbacks = quickAddCallbacks,
        configs = productDetailsViewState.productUIConfigs,
        isQuickAddEnabled = productDetailsViewState.quickAddEnabled,
        stateFlow = itemInViewId,
    )

    // The detailed description block is omitted when the value is null.
    productDetails.detailedDescription?.let {
        DetailedDescription(
            detailedDescription = it,
        )
    }

    // The when must cover both section kinds. Test tags use the index in the full sections list,
    // so with the list [Table, Detail] the detail section is tagged with index 1.
    productDetails.sections.forEachIndexed { index, section ->
        when (section) {
            is ProductDetailsSection.Detail -> DetailSection(
                modifier = Modifier.testTag(ProductDetailsScreenTags.additionalDetailSectionTag(index)),
                section = section,
            )
            is ProductDetailsSection.Table -> TableSection(
                section = section,
            )
        }
    }

    SimilarProductsCarousel(
        productUiMapper = productUiMapper,
        similarProducts = productDetailsViewState.similarProducts,
        productCallbacks = productCallbacks,
        quickAddCallbacks = quickAddCallbacks,
        configs = productDetailsViewState.productUIConfigs,
        isQuickAddEnabled = productDetailsViewState.quickAddEnabled,
    )

    // Mirrors the top slot: a non-empty bottom horizontal state wins. Otherwise the first
    // BELOW_GRID advertising banner is used under the same null and mapper rules as the top
    // banner.
    if (
        productDetailsViewState.horizontalBannerStateBottom != null &&
        productDetailsViewState.horizontalBannerStateBottom.banners.isNotEmpty()
    ) {
        HorizontalBanners(
            horizontalBannerState = productDetailsViewState.horizontalBannerStateBottom,
            onBannerLoaded = { item, reference, position -> productDetailsCallbacks.onBannerShown(item, reference, position) },
            onBannerClick = { item, reference, position -> productDetailsCallbacks.onBannerClick(item, reference, position) },
            onHorizontalBannerStateChange = { productDetailsCallbacks.onBannerAppeared(it) },
        )
    } else {
        val bottomBanner = productDetailsViewState.adBanners?.banners.orEmpty().productsAdBanners().firstOrNull {
            it.placement == BannerPlacement.BELOW_GRID
        }
        bottomBanner?.let { banner ->
            val presentationBanner = bannerImagePresentationMapper?.mapBanner(
                BannerLocation.PRODUCT_DETAILS,
                banner,
            )
            if (presentationBanner != null) {
                val viewState = BannerViewState(banner, BannerViewState.Image(presentationBanner.imageUrl, presentationBanner.resolution, presentationBanner.safeArea))
                ClickableAdvertisingBanner(
                    bannerViewState = viewState,
                    tagPrefix = "product_details_below_grid_banner",
                    bannerClickListener = { productDetailsCallbacks.onBannerClick(banner, it, null) },
                    onBannerLoaded = { productDetailsCallbacks.onBannerShown(banner, it, null) },
                )
            }
        }
    }

    val ratingSummary = productDetails.product.productRatingSummary
    // Without a rating summary, the whole ratings and reviews box, including its position
    // reporting, is left out.
    if (ratingSummary != null) {
        SaltBox(
            modifier = Modifier
                .testTag("product_details_ratings_and_reviews")
                .fillMaxWidth()
                .onGloballyPositioned { coordinates -> ratingContainerPositionListener.invoke(coordinates.positionInParent().y) },
        ) {
            ProductRatingsAndReviews(
                ratingSummary = ratingSummary,
                productReviewsState = productReviewsState,
                onDateFormat = productReviewsCallbacks::formatDate,
                onAddReviewClick = productDetailsCallbacks::onWriteReviewClick,
                onShowMoreReviewsClick = productDetailsCallbacks::onReviewsClick,
                onRetryClick = productReviewsCallbacks::onRetryClicked,
                onSortOptionSelected = onSortOptionSelected,
                onReportShowHideReplyClick = productReviewsCallbacks::onReplyVisibilityChanged,
                onTranslation = productReviewsCallbacks::onReviewTranslationToggled,
                showReviewErrorSnackBar = showReviewErrorSnackBar,
                pageLifecycle = itemInViewId,
                onRatingSummaryClick = productReviewsCallbacks::onRatingSummaryLoaded,
                onReviewItemImpression = productReviewsCallbacks::onReviewItemClicked,
                onHelpfulness = productReviewsCallbacks::onReviewHelpfulnessVoted,
            )
        }
    }

    // The flag comes from a boolean resource, so its value depends on the resource configuration
    // in use. The divider and the clickable badge are shown or hidden together.
    if (booleanResource(R.bool.show_pharmacy_badge)) {
        SaltDivider(
            modifier = Modifier.padding(horizontal = SaltTheme.spacing.spacingS),
        )
        PharmacyBadge(
            modifier = Modifier.clickable(onClick = productDetailsCallbacks::onPharmacyBadgeActionClick),
        )
    }
}
