/*
 * Binds a loaded product and its view state onto the existing views of the product details screen,
 * one screen area at a time, without a list adapter. bindView is the single entry point. It first
 * picks which top and bottom banner variant to show, then calls one private bind method per area
 * and passes the caller's click and tracking lambdas straight through. Text, colours and
 * visibility rules come from the details mapper, so most methods only copy mapper results onto
 * views. Promotions, sections and lifestyle rows are inflated only while their containers are
 * empty, while the pager, carousels, banners and reviews are rebound on every call. The only state
 * kept between calls is the callbacks listener used by horizontal banners and the image pager's
 * current tab mediator.
 */
package com.renmero.mobile.android.feature.productdetails.ui

import android.graphics.Paint
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.content.ContextCompat
import androidx.core.view.doOnLayout
import androidx.core.view.isVisible
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.airbnb.epoxy.EpoxyModel
import com.google.android.material.tabs.TabLayoutMediator
import com.renmero.mobile.android.core.common.domain.model.IconAttribute
import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.core.common.domain.model.PromotionType
import com.renmero.mobile.android.core.common.domain.model.communicationsblock.CommunicationsBlock
import com.renmero.mobile.android.core.common.domain.model.communicationsblock.CommunicationsBlockUiModel
import com.renmero.mobile.android.core.common.domain.model.instalments.FinancingPlans
import com.renmero.mobile.android.core.common.domain.model.product.ProductDetails
import com.renmero.mobile.android.core.common.domain.model.product.ProductDetailsSection
import com.renmero.mobile.android.core.common.domain.model.product.ProductRatingSummary
import com.renmero.mobile.android.core.common.reference.PromotionReference
import com.renmero.mobile.android.core.common.reference.RetailerPromotionReference
import com.renmero.mobile.android.core.common.resources.ResourceMapper
import com.renmero.mobile.android.core.featureflags.FeatureFlag
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.databinding.NavigationCardBinding
import com.renmero.mobile.android.core.ui.salt.box.SaltBox
import com.renmero.mobile.android.core.ui.utils.setImageViewRes
import com.renmero.mobile.android.core.util.image.loadImage
import com.renmero.mobile.android.core.util.toLifestyleIconName
import com.renmero.mobile.android.databinding.FragmentProductDetailsBinding
import com.renmero.mobile.android.databinding.ProductDetailsBinding
import com.renmero.mobile.android.databinding.ProductDetailsDetailSectionBinding
import com.renmero.mobile.android.databinding.ProductDetailsImagePagerBinding
import com.renmero.mobile.android.databinding.ProductDetailsInstalmentsBinding
import com.renmero.mobile.android.databinding.ProductDetailsListsSectionBinding
import com.renmero.mobile.android.databinding.ProductDetailsProductIconListItemBinding
import com.renmero.mobile.android.databinding.ProductDetailsTableSectionBinding
import com.renmero.mobile.android.feature.productdetails.imagedetail.ui.ImagePagerAdapter
import com.renmero.mobile.android.feature.productdetails.productreview.ui.ProductReviewsViewModel
import com.renmero.mobile.android.core.common.domain.SortOption
import com.renmero.mobile.android.lib.product.domain.model.ProductImageRequest
import com.renmero.mobile.android.lib.advertisement.HorizontalBannerCallbacks
import com.renmero.mobile.android.lib.advertisement.domain.model.Banner
import com.renmero.mobile.android.lib.advertisement.domain.model.BannerLocation
import com.renmero.mobile.android.lib.advertisement.domain.model.BannerPlacement
import com.renmero.mobile.android.lib.advertisement.domain.model.ProductsAdBanner
import com.renmero.mobile.android.lib.advertisement.ui.banner.BannerViewState
import com.renmero.mobile.android.lib.advertisement.ui.banner.advertising.compose.AdvertisingBannerBox
import com.renmero.mobile.android.lib.advertisement.ui.banner.advertising.epoxy.AdBannerEpoxyView
import com.renmero.mobile.android.lib.advertisement.ui.banner.horizontal.HorizontalBannerState
import com.renmero.mobile.android.lib.advertisement.ui.banner.horizontal.epoxy.HorizontalBannerEpoxyViewModel
import com.renmero.mobile.android.lib.advertisement.ui.mapper.BannerImagePresentationMapper
import com.renmero.mobile.android.lib.advertisement.ui.model.BannerImageData
import com.renmero.mobile.android.lib.advertisement.util.productsAdBanners
import com.renmero.mobile.android.lib.communicationsblock.ui.CommunicationsBlockEpoxyView
import com.renmero.mobile.android.lib.communicationsblock.ui.CommunicationsBlockPresentationMapper
import com.renmero.mobile.android.lib.product.domain.model.LegalBadge
import com.renmero.mobile.android.lib.product.domain.model.ProductUIConfigs
import com.renmero.mobile.android.lib.product.ui.epoxy.AlternativeProductsCarousel
import com.renmero.mobile.android.lib.product.ui.epoxy.ProductCallbacks
import com.renmero.mobile.android.lib.product.ui.epoxy.ProductCardFactory
import com.renmero.mobile.android.network.ImageUrlProvider
import com.renmero.mobile.android.service.analytics.events.AnalyticsProductListImpl
import com.renmero.mobile.android.service.analytics.events.ImpressionScreenName
import com.renmero.mobile.android.service.analytics.events.ImpressionScreenSection
import com.renmero.mobile.core.basket.domain.model.QuickAddCallbacks
import fr.monoprix.ocommerce.R

/**
 * Keeps no view references of its own. Every view arrives through the bindings passed to bindView,
 * so the same instance can bind the same fragment binding again on a later state.
 */
class ProductDetailsAdapter(
    private val detailsMapper: ProductDetailsPresentationMapper,
    private val communicationsBlockMapper: CommunicationsBlockPresentationMapper,
    private val bannerImagePresentationMapper: BannerImagePresentationMapper,
    private val resourceMapper: ResourceMapper,
    private val productCardFactory: ProductCardFactory,
    private val imageUrlProvider: ImageUrlProvider,
    private val isFeatureEnabled: IsFeatureEnabledUseCase,
) {

    /**
     * Receives horizontal banner state changes. It is read only when a banner reports a change, so
     * it can be set or replaced after bindView has run. While it is null, those changes are
     * dropped.
     */
    var callbacks: Callbacks? = null

    /**
     * Mediator that currently links the image pager's tab indicator to its pages. It is kept so
     * the next bindImagePager call can detach it before a new one attaches to the same views.
     */
    private var tabLayoutMediator: TabLayoutMediator? = null

    /**
     * Adds one hook per horizontal banner placement to the product card callbacks.
     * bindHorizontalBanner chooses the hook from the placement it was given.
     */
    interface Callbacks : ProductCallbacks {
        fun onBelowGridBannerStateChanged(horizontalBannerState: HorizontalBannerState)
        fun onAboveGridBannerStateChanged(horizontalBannerState: HorizontalBannerState)
    }

    /**
     * For each banner placement, the horizontal carousel state is tried first and a single
     * advertising banner is the fallback; whichever is chosen hides the other variant. Example: a
     * top state with two banners shows the carousel and hides aboveGridBanner. A null or empty top
     * state plus an ABOVE_GRID entry in adBanners shows the single banner and hides the carousel.
     * With neither, both views keep their current visibility. The other areas are independent, and
     * each reads its own part of productDetails or viewState.
     */
    fun bindView(
        parentContainer: FragmentProductDetailsBinding,
        viewState: ProductDetailsViewState,
        productDetails: ProductDetails,
        onFavoriteClick: () -> Unit,
        onListClick: (ProductItem) -> Unit,
        onRegularsClick: (ProductItem) -> Unit,
        onShareClick: () -> Unit,
        onPromotionOnProductDetailsClicked: (
            product: ProductItem,
            promotionReference: PromotionReference,
            sequence: Int,
            promotionName: String,
            promotionType: PromotionType,
            retailerPromotionReference: RetailerPromotionReference
        ) -> Unit,
        addPromotionImpression: (
            productId: String,
            promotion: ProductDetails.Promotion
        ) -> Unit,
        onWriteReviewClick: () -> Unit,
        onBannerLoaded: (Banner, String?, Int?) -> Unit,
        bannerClickListener: (Banner, String?, Int?) -> Unit,
        onCommunicationBlockClick: (CommunicationsBlock) -> Unit,
        imageClick: (ProductImageRequest) -> Unit,
        pharmacyBadgeActionClick: () -> Unit,
        ratingBadgeClick: () -> Unit,
        onShowMoreReviewsClick: () -> Unit,
        reviewsVM: ProductReviewsViewModel,
        onSortOptionSelected: (List<SortOption>) -> Unit,
        reportShowHideReplyClick: (Boolean) -> Unit,
        impressionDelegate: ProductDetailsImpressionsDelegate,
        productCardCallbacks: ProductCallbacks,
        showErrorSnackBar: (String) -> Unit,
        quickAddClickCallback: QuickAddCallbacks
    ) {
        // takeIf turns an empty list into null, so the fallback branch also runs for a state that
        // exists but holds no banners.
        viewState.horizontalBannerStateTop?.banners?.takeIf { it.isNotEmpty() }?.let {
            bindHorizontalBanner(
                parentContainer.aboveGridHorizontalBanner,
                onBannerLoaded,
                bannerClickListener,
                viewState.horizontalBannerStateTop,
                BannerPlacement.ABOVE_GRID
            )
            parentContainer.aboveGridBanner.isVisible = false
        } ?: run {
            // any(...)?.takeIf { it } turns false into null, so the body runs only when at least
            // one banner is placed above the grid. A null adBanners list also skips it.
            viewState.adBanners?.banners?.any { it.placement == BannerPlacement.ABOVE_GRID }?.takeIf { it }?.let {
                // With the compose adverts flag off, the view-based banner is used. The condition
                // is written the other way round from the bottom placement, but the same flag
                // value selects the same variant.
                if (!isFeatureEnabled(FeatureFlag.COMPOSE_ADVERTS_FOP)) {
                    // productsAdBanners() is applied before the first ABOVE_GRID entry is picked.
                    // If it leaves no such entry, null is passed and bindAdBanner binds nothing.
                    bindAdBanner(
                        parentContainer.aboveGridBanner,
                        (viewState.adBanners?.banners ?: emptyList()).productsAdBanners()
                            .firstOrNull { banner -> banner.placement == BannerPlacement.ABOVE_GRID },
                        onBannerLoaded,
                        bannerClickListener
                    )
                } else {
                    // The compose host is nullable on the binding. When it is absent, nothing is
                    // bound for this placement, yet the horizontal banner is still hidden below.
                    parentContainer.aboveGridBannerComposeView?.let { view ->
                        composeBanner(
                            view,
                            (viewState.adBanners?.banners ?: emptyList()).productsAdBanners()
                                .firstOrNull { banner -> banner.placement == BannerPlacement.ABOVE_GRID },
                            "above_grid_banner",
                            onBannerLoaded,
                            bannerClickListener
                        )
                    }
                }
                parentContainer.aboveGridHorizontalBanner.isVisible = false
            }
        }
        // Rebound on every call. Whether the block shows depends entirely on the UI model's
        // visibility flag.
        bindCommunicationsBlock(
            parentContainer.communicationsBlockView,
            viewState.communicationsBlockUiModel,
            onCommunicationBlockClick
        )
        // The pager and the product header are rebuilt from productDetails.product on every call.
        bindImagePager(
            parentContainer.productDetailsImagePager,
            productDetails.product,
            imageClick
        )
        bindProductDetails(
            parentContainer.productDetails,
            productDetails.product,
            ratingBadgeClick,
            viewState.isKoreanCountryOfOriginEnabled,
            viewState.legalBadge
        )
        bindListActions(
            parentContainer.favouritesAndListsSection,
            productDetails.product,
            viewState.isRegularEnabled,
            onFavoriteClick,
            onListClick,
            onRegularsClick,
            onShareClick
        )
        // The lambda adapts the five-argument promotion click to the caller's callback by putting
        // the current product in front of the other arguments.
        bindPromotions(
            productId = productDetails.product.productId,
            parent = parentContainer.promotionsContainer,
            promotions = productDetails.promotions,
            onPromotionClick = { promotionReference, sequence, promotionName, promotionType, retailerPromotionReference ->
                onPromotionOnProductDetailsClicked(
                    productDetails.product,
                    promotionReference,
                    sequence,
                    promotionName,
                    promotionType,
                    retailerPromotionReference
                )
            },
            addPromotionImpression = addPromotionImpression,
            impressionDelegate = impressionDelegate,
        )
        // Like promotions and sections, lifestyle rows are only inflated into an empty container,
        // so a rebind keeps the first rows.
        bindSectionsLifestyle(
            productDetails.product,
            viewState.certificationLabels,
            parentContainer.lifestyleContainer
        )
        bindDetailedDescription(
            parentContainer.detailedDescriptionContainer,
            productDetails.detailedDescription
        )
        // Related and similar carousels are rebuilt on every call and are tagged with different
        // analytics sections.
        bindRelatedProducts(
            viewState.relatedAndFeaturedProducts,
            productCardCallbacks,
            parentContainer.relatedProductsCarousel,
            viewState.productUIConfigs,
            viewState.quickAddEnabled,
            quickAddClickCallback
        )
        bindSections(
            productDetails.sections,
            parentContainer.sectionsContainer
        )
        bindSimilarProducts(
            viewState.similarProducts,
            productCardCallbacks,
            parentContainer.similarProductsCarousel,
            viewState.productUIConfigs,
            viewState.quickAddEnabled,
            quickAddClickCallback
        )
        // Same selection as the top placement, but with the flag check written in the opposite
        // order.
        viewState.horizontalBannerStateBottom?.banners?.takeIf { it.isNotEmpty() }?.let {
            bindHorizontalBanner(
                parentContainer.belowGridHorizontalBanner,
                onBannerLoaded,
                bannerClickListener,
                viewState.horizontalBannerStateBottom,
                BannerPlacement.BELOW_GRID
            )
            parentContainer.belowGridBanner.isVisible = false
        } ?: run {
            viewState.adBanners?.banners?.any { it.placement == BannerPlacement.BELOW_GRID }?.takeIf { it }?.let {
                if (isFeatureEnabled(FeatureFlag.COMPOSE_ADVERTS_FOP)) {
                    parentContainer.belowGridBannerComposeView?.let { view ->
                        composeBanner(
                            view,
                            viewState.adBanners?.banners?.productsAdBanners()
                                ?.firstOrNull { banner -> banner.placement == BannerPlacement.BELOW_GRID },
                            "below_grid_banner",
                            onBannerLoaded,
                            bannerClickListener
                        )
                    }
                } else {
                    bindAdBanner(
                        parentContainer.belowGridBanner,
                        viewState.adBanners?.banners?.productsAdBanners()
                            ?.firstOrNull { banner -> banner.placement == BannerPlacement.BELOW_GRID },
                        onBannerLoaded,
                        bannerClickListener
                    )
                }
                parentContainer.belowGridHorizontalBanner.isVisible = false
            }
        }
        // The reviews area depends only on the product's rating summary. Review data itself is
        // loaded by the view model once the area is first seen.
        bindReviews(
            productDetails.product.productRatingSummary,
            parentContainer.reviewsComposeView,
            reviewsVM,
            onWriteReviewClick,
            onShowMoreReviewsClick,
            onSortOptionSelected,
            reportShowHideReplyClick,
            impressionDelegate,
            showErrorSnackBar,
        )
        bindPharmacyBadge(
            parentContainer.pharmacyBadgeContainer,
            pharmacyBadgeActionClick
        )
        // The instalments views live inside the product details binding, so this reaches into that
        // nested binding.
        bindInstalments(
            viewState.financingPlans,
            parentContainer.productDetails.productDetailsInstalments
        )
    }

    /**
     * Shows one view-based advertising banner. When the banner is null, or the image mapper
     * returns null for its images, placement and the product details location, nothing is set and
     * the view's visibility is left unchanged. Both callbacks receive the mapped image URL and a
     * null index, because only one banner is shown.
     */
    private fun bindAdBanner(
        view: AdBannerEpoxyView,
        banner: ProductsAdBanner?,
        onBannerLoaded: (Banner, String?, Int?) -> Unit,
        bannerClickListener: (Banner, String?, Int?) -> Unit,
    ) {
        banner?.let {
            bannerImagePresentationMapper.mapImages(
                it.images,
                it.placement,
                BannerLocation.PRODUCT_DETAILS
            )?.let { mappedBannerImage ->
                view.setBannerData(
                    BannerImageData(
                        mappedBannerImage
                    )
                )
                view.setBannerContentDescription(banner.bannerContentDescription)
                view.setBannerClickListener { bannerClickListener(banner, mappedBannerImage.imageUrl, null) }
                // The view's click-callback hook is wired to onBannerLoaded, so the loaded event
                // is reported whenever the view invokes that hook.
                view.setBannerClickCallback { onBannerLoaded(banner, mappedBannerImage.imageUrl, null) }
                view.isVisible = true
            }
        }
    }

    private fun bindCommunicationsBlock(
        view: CommunicationsBlockEpoxyView,
        block: CommunicationsBlockUiModel?,
        click: (CommunicationsBlock) -> Unit,
    ) {
        // The block is shown only when it is non-null and the mapper found its colours valid
        // (isVisible). A null block resolves to false and the view is hidden.
        val isVisible = block?.let { uiModel ->
            uiModel.isVisible.also { isDisplayable ->
                if (isDisplayable) {
                    view.bindBackgroundColor(uiModel.backgroundColor)
                    view.setTextContent(uiModel.communicationsBlock.text)
                    view.bindTextColor(uiModel.textColor)
                    view.bindTextAlignment(uiModel.textAlignment)
                    view.bindImageAlignment(uiModel.imageAlignment)
                    view.bindBannerImages(uiModel.bannerImages)
                    view.contentDescription(uiModel.contentDescription)
                    // The click hands the domain block to the caller, not the UI model.
                    view.bindClickListener { click(uiModel.communicationsBlock) }
                }
            }
        } ?: false
        view.isVisible = isVisible
    }

    /**
     * The container shows only for a non-null description. findViewById!! throws if the container
     * lacks either text view. The body goes through formatDescription, the same formatting the
     * detail sections use.
     */
    private fun bindDetailedDescription(
        informationContainer: LinearLayout,
        detailedDescription: ProductDetails.DetailedDescription?,
    ) {
        informationContainer.isVisible = detailedDescription != null
        detailedDescription?.let {
            informationContainer.findViewById<TextView>(R.id.detailed_description_title)!!.text =
                it.title
            informationContainer.findViewById<TextView>(R.id.detailed_description_body)!!.text =
                detailsMapper.formatDescription(it.body)
        }
    }

    /**
     * Fills the product header from mapper results. One colour resource from highlightColor tints
     * the brand, current price, promotional price and retailer reference together. The old price
     * and the retailer reference are both hidden whenever shouldShowPromoPrice is true, so a
     * promotion replaces them with the promotional price view. Returns the retailer reference
     * view.
     */
    private fun bindProductDetails(
        binding: ProductDetailsBinding,
        item: ProductItem,
        ratingBadgeClick: () -> Unit,
        isKoreanCountryOfOriginEnabled: Boolean,
        legalBadge: LegalBadge?,
    ): TextView {
        val colorRes = detailsMapper.highlightColor(item)
        val productName = binding.productName
        productName.text = detailsMapper.nameText(item)
        productName.contentDescription = detailsMapper.nameContentDescription(item)
        val productLabel = binding.productLabel
        productLabel.isVisible = detailsMapper.shouldShowLabel(item)
        productLabel.text = detailsMapper.labelText(item)
        // The country of origin group is changed only when the flag is on and the product has a
        // country.
        if (isKoreanCountryOfOriginEnabled && item.countryOfOrigin != null) {
            binding.groupKoreanCountryOfOrigin.isVisible = true
            binding.countryOfOriginTitle.text = detailsMapper.countryOfOriginTitle()
            binding.countryOfOriginValue.text = item.countryOfOrigin
        }
        val productBrand = binding.productBrand
        productBrand.isVisible = detailsMapper.shouldShowBrand(item)
        productBrand.text = detailsMapper.brandText(item)
        productBrand.setTextColor(ContextCompat.getColor(productBrand.context, colorRes))
        // The reference price view is touched only when the product has a reference price for a
        // discount.
        if (item.referencePriceForDiscount != null) {
            val productPriceReference = binding.productPriceReference
            productPriceReference.isVisible = true
            productPriceReference.text = detailsMapper.referencePriceText(item)
        }
        val productPrice = binding.productPrice
        productPrice.text = detailsMapper.priceText(item)
        productPrice.contentDescription = detailsMapper.priceContentDescription(item)
        productPrice.setTextColor(ContextCompat.getColor(productPrice.context, colorRes))
        val productOldPrice = binding.productOldPrice
        // Example: an old price with no promo price is shown and struck through. With a promo
        // price, the old price is hidden and productColorOldPrice shows the promo price instead.
        val isOldPriceVisibility = detailsMapper.shouldShowOldPrice(item) && !detailsMapper.shouldShowPromoPrice(item)
        productOldPrice.text = detailsMapper.oldPriceText(item)
        productOldPrice.contentDescription = detailsMapper.oldPriceContentDescription(item)
        productOldPrice.isVisible = isOldPriceVisibility
        if (isOldPriceVisibility) {
            // Adds the strike-through flag to the existing paint flags, and only when the old
            // price is visible.
            productOldPrice.paintFlags = productOldPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }
        // This view shows the promotional price text in the highlight colour, and it is visible
        // only when shouldShowPromoPrice is true.
        val productOldPriceColor = binding.productColorOldPrice
        productOldPriceColor.text = detailsMapper.promoPriceText(item)
        productOldPriceColor.contentDescription = detailsMapper.promoPriceContentDescription(item)
        productOldPriceColor.setTextColor(
            ContextCompat.getColor(
                productOldPriceColor.context,
                colorRes
            )
        )
        productOldPriceColor.isVisible = detailsMapper.shouldShowPromoPrice(item)
        val productGuaranteedLifeLabel = binding.productGuaranteedLifeLabel
        productGuaranteedLifeLabel.isVisible =
            detailsMapper.shouldShowGuaranteedLife(item.guaranteedProductLife)
        productGuaranteedLifeLabel.contentDescription =
            detailsMapper.guaranteedLifeContentDescription(item.guaranteedProductLife)
        // The SPANNABLE buffer type stores the mapper's text as a Spannable, so any spans it
        // carries are kept on the view.
        productGuaranteedLifeLabel.setText(
            detailsMapper.guaranteedLifeText(item.guaranteedProductLife),
            TextView.BufferType.SPANNABLE
        )
        // A null badge state hides the rating badge and leaves its old text. The click listener
        // below is attached in either case.
        val ratingBadgeState = detailsMapper.ratingBadgeState(item)
        val productRatingBadge = binding.ratingBadge
        productRatingBadge.isVisible = ratingBadgeState != null
        ratingBadgeState?.let {
            binding.ratingBadge.text = ratingBadgeState.text
            binding.ratingBadge.contentDescription = ratingBadgeState.contentDescription
            binding.ratingBadge.rating = ratingBadgeState.rating
        }
        binding.ratingBadge.setOnClickListener { ratingBadgeClick() }
        // The legal badge shows its content description as its visible title as well.
        binding.legalBadgeWrapper.isVisible = legalBadge != null
        legalBadge?.let {
            binding.legalBadgeWrapper.contentDescription = legalBadge.contentDescription
            binding.legalBadgeIcon.loadImage(legalBadge.imageUrl)
            binding.legalBadgeTitle.text = legalBadge.contentDescription
        }
        // The deposit, additional charge, age restriction and cutlery banners each take visibility
        // and text from paired mapper calls. The texts are set even while a group is hidden.
        binding.productDetailsDepositChargeGroup.isVisible =
            detailsMapper.shouldShowDepositCharge(item.depositPrice)
        binding.productDepositLabel.setText(
            detailsMapper.depositChargeText(item.depositPrice),
            TextView.BufferType.SPANNABLE
        )
        binding.productDepositLabel.contentDescription =
            detailsMapper.depositChargeContentDescription(item.depositPrice)
        binding.productDetailsAdditionalProductChargesGroup.isVisible =
            detailsMapper.shouldShowAdditionalCharges(item.additionalProductCharge)
        binding.productAdditionalChargeLabel.setText(
            detailsMapper.additionalChargesText(item.additionalProductCharge),
            TextView.BufferType.SPANNABLE
        )
        binding.productAdditionalChargeLabel.contentDescription =
            detailsMapper.additionalChargesContentDescription(item.additionalProductCharge)
        binding.ageRestrictionBanner.isVisible =
            detailsMapper.shouldShowAgeRestriction(item.ageRestriction)
        binding.ageRestrictionBanner.setMessage(detailsMapper.ageRestrictionMessage(item.ageRestriction))
        binding.cutlerySourcingPolicyBanner.isVisible =
            detailsMapper.shouldShowCutleryPolicy(item)
        binding.cutlerySourcingPolicyBanner.setMessage(detailsMapper.cutleryPolicyMessage(item))
        val retailerReference = binding.retailerReference
        // Like the old price, the retailer reference is hidden while a promotional price is shown.
        val isReferenceVisibility =
            detailsMapper.hasRetailerReference(item) && !detailsMapper.shouldShowPromoPrice(item)
        retailerReference.isVisible = isReferenceVisibility
        retailerReference.setTextColor(ContextCompat.getColor(retailerReference.context, colorRes))
        return retailerReference
    }

    /**
     * Binds the favourites, lists, regulars and share buttons, each with a small icon and a click
     * that forwards to the caller. Favourite, list and regulars icons and labels come from the
     * mapper for this product, so a rebind refreshes them. Returns the share button.
     */
    private fun bindListActions(
        binding: ProductDetailsListsSectionBinding,
        item: ProductItem,
        isRegularEnabled: Boolean,
        onFavoriteClick: () -> Unit,
        onListClick: (ProductItem) -> Unit,
        onRegularsClick: (ProductItem) -> Unit,
        onShareClick: () -> Unit,
    ): TextView {
        binding.bottomFavoritesButton.apply {
            val iconRes = detailsMapper.favouriteIcon(item)
            setImageViewRes(
                iconRes,
                R.dimen.icon_size_smallish
            )
            text = detailsMapper.favouriteText(item)
            // The favourite callback takes no arguments, while the list and regulars callbacks
            // receive the item bound here.
            setOnClickListener {
                onFavoriteClick()
            }
        }
        binding.bottomListButton.apply {
            val iconRes = detailsMapper.listIcon(item)
            setImageViewRes(
                iconRes,
                R.dimen.icon_size_smallish
            )
            text = detailsMapper.listText(item)
            setOnClickListener {
                onListClick(item)
            }
        }
        binding.bottomRegularsButton.apply {
            // With regulars disabled, the button is hidden and gets no new icon, text or listener.
            if (isRegularEnabled) {
                setImageViewRes(
                    detailsMapper.regularsIcon(item),
                    R.dimen.icon_size_smallish
                )
                text = detailsMapper.regularsText(item)
                setOnClickListener {
                    onRegularsClick(item)
                }
            } else {
                isVisible = false
            }
        }

        // The share button always uses the fixed share drawable and is made visible.
        return binding.bottomShareButton.apply {
            setImageViewRes(
                R.drawable.share,
                R.dimen.icon_size_smallish
            )
            isVisible = true
            setOnClickListener {
                onShareClick()
            }
        }
    }

    /**
     * Inflates one navigation card per promotion into parent, in list order, and registers an
     * impression for each card. It runs only while parent is empty, so later bindView calls keep
     * the first set of cards. Cards after the first get a space2 top margin. The sequence given to
     * the click and stored as the card tag is the promotion's position: the third promotion
     * reports sequence 2.
     */
    private fun bindPromotions(
        productId: String,
        parent: LinearLayout,
        promotions: List<ProductDetails.Promotion>,
        onPromotionClick: (
            promotionReference: PromotionReference,
            sequence: Int,
            promotionName: String,
            promotionType: PromotionType,
            retailerPromotionReference: RetailerPromotionReference
        ) -> Unit,
        addPromotionImpression: (
            productId: String,
            promotion: ProductDetails.Promotion
        ) -> Unit,
        impressionDelegate: ProductDetailsImpressionsDelegate,
    ) {
        // Any existing child means the cards were already inflated into this container. Returning
        // early prevents duplicates.
        if (parent.childCount != 0) return

        // An empty list hides the container and adds no views.
        parent.isVisible = promotions.isNotEmpty()
        val spacing = parent.resources.getDimensionPixelSize(R.dimen.space2)
        promotions
            .mapIndexed { index, promotion ->
                createPromotionCard(
                    parent,
                    index,
                    promotion
                ) {
                    // A null promotion title is reported as an empty promotion name.
                    onPromotionClick(
                        promotion.reference,
                        index,
                        promotion.title.orEmpty(),
                        promotion.type,
                        promotion.retailerPromotionReference
                    )
                }
            }
            .forEachIndexed { index, view ->
                if (index > 0) {
                    (view.layoutParams as? LinearLayout.LayoutParams)?.setMargins(0, spacing, 0, 0)
                }
                // promotions[index] matches this view because mapIndexed makes one view per
                // promotion and keeps the list order.
                parent.addView(view)
                impressionDelegate.trackImpression(view) {
                    addPromotionImpression(productId, promotions[index])
                }
            }
    }

    /**
     * Uses the same once-only rule as promotions: sections are inflated only into an empty
     * container. Each section becomes a text section or a table according to its subtype. Sections
     * after the first get a space2 top margin.
     */
    private fun bindSections(sections: List<ProductDetailsSection>, parent: LinearLayout) {
        if (parent.childCount != 0) return

        parent.isVisible = sections.isNotEmpty()
        val spacing = parent.resources.getDimensionPixelSize(R.dimen.space2)
        sections
            .map { section ->
                when (section) {
                    is ProductDetailsSection.Detail -> createDetailSection(section, parent)
                    is ProductDetailsSection.Table -> createTableSection(section, parent)
                }
            }
            .forEachIndexed { index, view ->
                if (index > 0) {
                    (view.layoutParams as? LinearLayout.LayoutParams)?.setMargins(0, spacing, 0, 0)
                }
                parent.addView(view)
            }
    }

    /**
     * When the product has no rating summary, the compose view is hidden and no content is set.
     * Otherwise the view's impression triggers review impression tracking and a load that runs
     * only when no reviews are held yet. setContent replaces any earlier composition on a rebind,
     * and the composition is disposed when the view tree's lifecycle is destroyed.
     */
    private fun bindReviews(
        ratingSummary: ProductRatingSummary?,
        reviewsComposeView: ComposeView,
        reviewsVM: ProductReviewsViewModel,
        onAddReviewClick: () -> Unit,
        onShowMoreReviewsClick: () -> Unit,
        onSortOptionSelected: (List<SortOption>) -> Unit,
        reportShowHideReplyClick: (Boolean) -> Unit,
        impressionDelegate: ProductDetailsImpressionsDelegate,
        showErrorSnackBar: (String) -> Unit,
    ) {
        with(reviewsComposeView) {
            isVisible = ratingSummary != null
            // This returns from bindReviews itself, not only from the with block, because a plain
            // return inside an inline lambda is non-local.
            ratingSummary ?: return
            impressionDelegate.trackImpression(this) {
                reviewsVM.trackReviewImpressions()
                reviewsVM.loadReviewsIfEmpty()
            }
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                SaltTheme {
                    SaltBox(modifier = Modifier.fillMaxWidth()) {
                        // Collects the view model's state only while the lifecycle is at least
                        // STARTED, and recomposes the reviews on each new state.
                        val reviewsState by reviewsVM.state.collectAsStateWithLifecycle()
                        ProductRatingsAndReviews(
                            ratingSummary = ratingSummary,
                            productReviewsState = reviewsState,
                            onDateFormat = reviewsVM::formatDate,
                            onAddReviewClick = onAddReviewClick,
                            onShowMoreReviewsClick = onShowMoreReviewsClick,
                            onRetryClick = reviewsVM::onRetryClicked,
                            onSortOptionSelected = onSortOptionSelected,
                            onReportShowHideReplyClick = reportShowHideReplyClick,
                            onTranslation = reviewsVM::onReviewTranslationToggled,
                            showReviewErrorSnackBar = showErrorSnackBar
                        )
                    }
                }
            }
        }
    }

    /**
     * Lists the icon attributes first and then the certification labels, in one container. The
     * container is hidden only when both lists are empty, and rows are inflated only into an empty
     * container. Example: two icon attributes and one label give three rows, and the second and
     * third get a space2 top margin.
     */
    private fun bindSectionsLifestyle(
        item: ProductItem,
        certificationLabels: List<CertificationLabel>,
        parent: LinearLayout
    ) {
        if (parent.childCount != 0) return

        parent.isVisible = !(item.iconAttributes.isEmpty() && certificationLabels.isEmpty())
        val spacing = parent.resources.getDimensionPixelSize(R.dimen.space2)
        buildList {
            item.iconAttributes.forEach { add(createIconAttributeView(parent, it)) }
            certificationLabels.forEach { add(createCertificationLabelView(parent, it)) }
        }.forEachIndexed { index, view ->
            if (index > 0) {
                (view.layoutParams as? LinearLayout.LayoutParams)?.setMargins(0, spacing, 0, 0)
            }
            parent.addView(view)
        }
    }

    /**
     * Certification rows load a remote icon by URL, and the same URL is stored in the icon's tag.
     */
    private fun createCertificationLabelView(
        parent: LinearLayout,
        certificationLabel: CertificationLabel
    ) = ProductDetailsProductIconListItemBinding
        .inflate(LayoutInflater.from(parent.context), parent, false)
        .apply {
            bopProductIcon.contentDescription = certificationLabel.label
            productLifestyleDescription.text = certificationLabel.label
            bopProductIcon.loadImage(certificationLabel.iconImageUrl)
            bopProductIcon.tag = certificationLabel.iconImageUrl
        }.root

    /**
     * The heading is set as plain text. The body goes through formatDescription, like the detailed
     * description.
     */
    private fun createDetailSection(section: ProductDetailsSection.Detail, parent: LinearLayout) =
        ProductDetailsDetailSectionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            .apply {
                sectionHeading.text = section.title
                sectionContent.text = detailsMapper.formatDescription(section.body)
            }.root

    /**
     * Looks up a drawable by name at runtime, using the name derived from the attribute id.
     * getIdentifier returns 0 when no drawable has that name. That 0 is then set as the image,
     * which leaves the icon empty, and it is also stored in the tag.
     */
    private fun createIconAttributeView(parent: LinearLayout, iconAttribute: IconAttribute) =
        ProductDetailsProductIconListItemBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)
            .apply {
                val iconResId = root.context.resources.getIdentifier(
                    iconAttribute.id.toLifestyleIconName(),
                    "drawable",
                    root.context.packageName
                )

                bopProductIcon.contentDescription = iconAttribute.description
                productLifestyleDescription.text = iconAttribute.description
                bopProductIcon.setImageResource(iconResId)
                bopProductIcon.tag = iconResId
            }.root

    /**
     * The title and the label are each hidden when blank. One colour from promotionColor tints
     * both the label text and the arrow. The root's tag holds the sequence, and a click on the
     * root runs onPromotionClick.
     */
    private fun createPromotionCard(
        parent: LinearLayout,
        sequence: Int,
        promotion: ProductDetails.Promotion,
        onPromotionClick: () -> Unit,
    ) = NavigationCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        .apply {
            val promotionPrice = detailsMapper.promotionTitle(promotion)
            navigationCardTitle.apply {
                text = promotionPrice
                isVisible = promotionPrice.isNotBlank()
            }

            val promotionLabel = detailsMapper.promotionLabel(promotion)
            val promotionColor = ContextCompat.getColor(
                parent.context,
                detailsMapper.promotionColor(promotion)
            )
            navigationCardContent.run {
                isVisible = promotionLabel.isNotBlank()
                text = promotionLabel
                setTextColor(promotionColor)
            }
            navigationArrow.setColorFilter(promotionColor)
            root.tag = sequence
            root.setOnClickListener { onPromotionClick() }
        }.root

    /**
     * The heading comes from the section title, and bindTableRows fills the inflated table with
     * the section's rows.
     */
    private fun createTableSection(section: ProductDetailsSection.Table, parent: LinearLayout) =
        ProductDetailsTableSectionBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)
            .apply {
                sectionHeading.text = section.title
                bindTableRows(
                    catalogueSectionTable,
                    section.rows
                )
            }.root

    /**
     * Builds the rows and cells and sets their accessibility descriptions. Row 0 is the header and
     * is excluded from accessibility. In body rows, the first column names the row. A data cell
     * that is not empty and not "-" is read as its value followed by its column header without
     * asterisks. Example: header ["", "Per 100g*", "Per serving"] and row ["Energy", "500kJ", "-"]
     * give "Energy", "500kJ Per 100g. " and no description for the dash.
     */
    private fun bindTableRows(table: TableLayout, rows: List<ProductDetailsSection.Table.Row>) {
        // Clears any earlier rows without requesting a layout. The table was freshly inflated by
        // createTableSection.
        table.removeAllViewsInLayout()
        // Holds the last non-blank first-column text. A body row with a blank first cell reuses
        // it: a blank cell under "Energy" is also described as "Energy".
        var labelName = ""
        for (rowIndex in rows.indices) {
            val row = rows[rowIndex]
            createTableRow(
                rowIndex,
                table
            ).also { tableRow ->
                for (columnIndex in row.cells.indices) {
                    val cell = row.cells[columnIndex]
                    createTableCell(
                        cell,
                        tableRow
                    ).also { tableCell ->

                        if (rowIndex != 0 && columnIndex != 0 && !TextUtils.isEmpty(cell.text) && cell.text != "-") {
                            // When the header row has no cell at this column index, the label is
                            // empty and the description becomes, for example, "500kJ . ".
                            val columnLabel =
                                if (rows[0].cells.size > columnIndex) {
                                    val labelText =
                                        rows[0].cells[columnIndex].text
                                    // The regex removes every asterisk, so "Per 100g*" becomes
                                    // "Per 100g".
                                    labelText.replace(Regex("\\*"), "")
                                } else {
                                    ""
                                }

                            tableCell.contentDescription = cell.text + " " + columnLabel + ". "
                        } else if (rowIndex == 0) {
                            // In the header row, both the row and each of its cells are marked as
                            // not important for accessibility.
                            tableRow.importantForAccessibility =
                                View.IMPORTANT_FOR_ACCESSIBILITY_NO
                            tableCell.importantForAccessibility =
                                View.IMPORTANT_FOR_ACCESSIBILITY_NO
                        }
                        if (rowIndex != 0 && columnIndex == 0) {
                            if (!cell.text.isBlank()) {
                                labelName = cell.text
                            }
                            tableCell.contentDescription = labelName
                        }
                        // Every cell shows its raw text, including "-", whatever its description
                        // is.
                        tableCell.text = cell.text
                        tableCell.gravity = columnGravity(
                            columnIndex
                        )
                        tableRow.addView(tableCell)
                    }
                }
                // The row is added to the table only after all of its cells.
                table.addView(tableRow)
            }
        }
    }

    /**
     * Bold cells use the header cell layout and the others use the normal cell layout. The cast
     * requires both layouts to have a TextView as their root.
     */
    private fun createTableCell(cell: ProductDetailsSection.Table.Row.Cell, root: ViewGroup): TextView {
        val cellLayout =
            if (cell.isBold) R.layout.product_details_table_cell_header else R.layout.product_details_table_cell
        return LayoutInflater.from(root.context)
            .inflate(
                cellLayout,
                root,
                false
            ) as TextView
    }

    /**
     * Rows alternate layouts by index, starting with the even layout for the header at row 0. Body
     * rows 1, 2 and 3 therefore use odd, even and odd.
     */
    private fun createTableRow(rowIndex: Int, root: ViewGroup): TableRow {
        val rowLayout =
            if (rowIndex % 2 == 0) R.layout.product_details_table_row_even else R.layout.product_details_table_row_odd
        return LayoutInflater.from(root.context)
            .inflate(rowLayout, root, false) as TableRow
    }

    /**
     * The first column is aligned to the start and every other column to the end, all of them
     * centred vertically.
     */
    private fun columnGravity(columnIndex: Int) =
        if (columnIndex == 0) Gravity.START or Gravity.CENTER_VERTICAL else Gravity.END or Gravity.CENTER_VERTICAL

    /**
     * Visibility comes only from the resource mapper. The click listener is attached even while
     * the container is hidden, and findViewById!! throws if the banner view is missing.
     */
    private fun bindPharmacyBadge(
        container: ViewGroup,
        pharmacyBadgeActionClick: () -> Unit,
    ) {
        container.isVisible = resourceMapper.isPharmacyBadgeEnabled()
        container.findViewById<View>(R.id.pharmacy_badge_banner)!!
            .setOnClickListener { pharmacyBadgeActionClick() }
    }

    /**
     * Only the first calculated plan is shown. Its monthly amount and label are shown
     * independently, so a plan with an amount but no label shows just the amount. A non-null value
     * with no plans leaves the root visible with both texts hidden.
     */
    private fun bindInstalments(
        financingPlans: FinancingPlans?,
        instalmentsBinding: ProductDetailsInstalmentsBinding,
    ) {
        instalmentsBinding.instalmentsRoot.isVisible = financingPlans != null
        financingPlans?.let {
            // firstOrNull returns null instead of throwing on an empty plan list, and any plans
            // after the first are ignored.
            val option = it.calculatedFinancingPlans.firstOrNull()
            val price = option?.monthlyInstalment
            val credits = option?.label
            price?.let {
                instalmentsBinding.monthlyAmount.text = detailsMapper.formatMonthlyAmount(price)
            }
            instalmentsBinding.displayName.text = credits
            instalmentsBinding.monthlyAmount.isVisible = price != null
            instalmentsBinding.displayName.isVisible = credits != null
        }
    }

    /**
     * A new pager adapter is created on every bind. The pager is hidden when there are no images,
     * and the tab indicator shows only for two or more images.
     */
    private fun bindImagePager(
        binding: ProductDetailsImagePagerBinding,
        item: ProductItem,
        onImageClick: (ProductImageRequest) -> Unit,
    ) {
        binding.root.isVisible = item.imageIds.isNotEmpty()
        binding.viewPager.adapter = ImagePagerAdapter(
            imageUrlProvider,
            item.retailerProductReference,
            item.imageIds,
            onImageClick
        )
        binding.tabLayout.isVisible = item.imageIds.size > 1
        // The previous mediator is detached first so that it stops syncing the same tab layout and
        // pager before the new one attaches. The empty configure lambda leaves the tabs without
        // text. The true argument makes the mediator recreate tabs when the adapter's data
        // changes.
        tabLayoutMediator?.detach()
        tabLayoutMediator = TabLayoutMediator(binding.tabLayout, binding.viewPager, true) { _, _ -> }
            .also { it.attach() }
    }

    /**
     * Hides the carousel for an empty list. Otherwise it rebuilds the cards, tagged with the
     * RELATED section for both analytics and ids. It follows the same flow as bindSimilarProducts,
     * apart from the section and the title.
     */
    private fun bindRelatedProducts(
        relatedProducts: List<ProductItem>,
        productCardCallbacks: ProductCallbacks,
        carousel: AlternativeProductsCarousel,
        productUIConfigs: ProductUIConfigs?,
        quickAddEnabled: Boolean,
        quickAddClickCallback: QuickAddCallbacks,
    ) {
        if (relatedProducts.isEmpty()) {
            carousel.isVisible = false
        } else {
            carousel.isVisible = true

            val productCards = createProductCards(
                products = relatedProducts,
                productUIConfigs = productUIConfigs,
                callbacks = productCardCallbacks,
                impressionScreenSection = ImpressionScreenSection.RELATED,
                quickAddEnabled = quickAddEnabled,
                quickAddClickCallback = quickAddClickCallback
            )
            carousel.setTitle(carousel.context.getString(R.string.product_related_products))
            setProductsCarousel(carousel, productCards)
        }
    }

    /**
     * Mirror of bindRelatedProducts that uses the SIMILAR section and the similar products title.
     */
    private fun bindSimilarProducts(
        similarProducts: List<ProductItem>,
        productCardCallbacks: ProductCallbacks,
        carousel: AlternativeProductsCarousel,
        productUIConfigs: ProductUIConfigs?,
        quickAddEnabled: Boolean,
        quickAddClickCallback: QuickAddCallbacks,
    ) {
        if (similarProducts.isEmpty()) {
            carousel.isVisible = false
        } else {
            carousel.isVisible = true

            val productCards = createProductCards(
                products = similarProducts,
                productUIConfigs = productUIConfigs,
                callbacks = productCardCallbacks,
                impressionScreenSection = ImpressionScreenSection.SIMILAR,
                quickAddEnabled = quickAddEnabled,
                quickAddClickCallback = quickAddClickCallback
            )
            carousel.setTitle(carousel.context.getString(R.string.product_similar_products))
            setProductsCarousel(carousel, productCards)
        }
    }

    // Item width depends on the carousel width, so the products are set once it has been laid out.
    private fun setProductsCarousel(carousel: AlternativeProductsCarousel, productCards: List<EpoxyModel<*>>) {
        // Existing items are cleared first, so the new models replace the old ones rather than
        // being appended.
        carousel.clearItems()
        carousel.setDropShadowVisibility(View.GONE)
        carousel.setCloseButtonVisibility(View.GONE)
        carousel.setCarouselBackgroundColor(ContextCompat.getColor(carousel.context, R.color.main_background))
        carousel.applyCarouselPadding()
        // doOnLayout runs at once if the carousel is already laid out and no layout is pending;
        // otherwise it runs once after the next layout. The item layout is derived from the
        // carousel's measured width and the max item width dimension, and only then are the models
        // set.
        carousel.doOnLayout { view ->
            carousel.updateItemLayout(
                carousel.context.resources.getDimensionPixelSize(R.dimen.item_fop_max_width),
                view.width
            )
            carousel.setModels(productCards)
        }
    }

    /**
     * Each id joins the section value and the retailer product reference as
     * "<section>-<reference>". The same product therefore gets different ids in the related and
     * similar carousels and keeps its id across rebinds. The item position is the list index, and
     * analytics attributes the card to the product details screen and the given section.
     */
    private fun createProductCards(
        products: List<ProductItem>,
        productUIConfigs: ProductUIConfigs?,
        callbacks: ProductCallbacks,
        impressionScreenSection: ImpressionScreenSection,
        quickAddEnabled: Boolean,
        quickAddClickCallback: QuickAddCallbacks,
    ): List<EpoxyModel<*>> {
        return products.mapIndexed { index, product ->
            with(productCardFactory) {
                productCard(
                    product = product,
                    id = {
                        it.id("${impressionScreenSection.value}-${product.retailerProductReference}")
                    },
                    itemPosition = { index },
                    index = index,
                    callbacks = callbacks,
                    isEligibleForQuickAdd = quickAddEnabled,
                    quickAddCallbacks = quickAddClickCallback,
                    analyticsProductList = AnalyticsProductListImpl.Sectioned(
                        screen = ImpressionScreenName.PRODUCT_DETAILS,
                        section = impressionScreenSection
                    ),
                    productUIConfigs = productUIConfigs
                )
            }
        }
    }

    /**
     * Shows the horizontal banner view when the state has banners and hides it otherwise. Shown
     * and clicked events go to the caller together with the banner index. State changes go to the
     * adapter's callbacks field by placement, and any placement other than ABOVE_GRID is treated
     * as below the grid. initialize() is called last, after the state and callbacks are set.
     */
    private fun bindHorizontalBanner(
        view: HorizontalBannerEpoxyViewModel,
        onBannerLoaded: (Banner, String?, Int?) -> Unit,
        bannerClickListener: (Banner, String?, Int?) -> Unit,
        horizontalBannerState: HorizontalBannerState?,
        placement: BannerPlacement
    ) {

        // Repeats the caller's non-empty check because the state parameter is nullable.
        if (horizontalBannerState != null && horizontalBannerState.banners.isNotEmpty()) {
            view.horizontalBannerState = horizontalBannerState
            view.isVisible = true
            view.horizontalBannerCallbacks = (
                object : HorizontalBannerCallbacks {
                    override fun onBannerShown(
                        banner: Banner,
                        bannerImageUrl: String?,
                        bannerIndex: Int?,
                    ) {
                        onBannerLoaded(banner, bannerImageUrl, bannerIndex)
                    }

                    override fun onBannerClicked(
                        banner: Banner,
                        bannerImageUrl: String?,
                        bannerIndex: Int?,
                    ) {
                        bannerClickListener(banner, bannerImageUrl, bannerIndex)
                    }

                    override fun onBannerStateChanged(horizontalBannerState: HorizontalBannerState) {
                        if (placement == BannerPlacement.ABOVE_GRID) {
                            callbacks?.onAboveGridBannerStateChanged(horizontalBannerState)
                        } else {
                            callbacks?.onBelowGridBannerStateChanged(horizontalBannerState)
                        }
                    }
                }
            )
            view.isVisible = true
            view.initialize()
        } else {
            view.isVisible = false
        }
    }

    /**
     * Compose counterpart of bindAdBanner: renders one advertising banner from the mapped image's
     * URL, resolution and safe area. As in bindAdBanner, a null banner or a null mapping leaves
     * the view untouched. bindView passes "above_grid_banner" or "below_grid_banner" as tagPrefix.
     * The composition is disposed with the view tree's lifecycle.
     */
    private fun composeBanner(
        view: ComposeView,
        banner: ProductsAdBanner?,
        tagPrefix: String,
        onBannerLoaded: (Banner, String?, Int?) -> Unit,
        bannerClickListener: (Banner, String?, Int?) -> Unit,
    ) {
        banner?.let {
            bannerImagePresentationMapper.mapImages(
                it.images,
                it.placement,
                BannerLocation.PRODUCT_DETAILS
            )?.let { mappedBannerImage ->
                view.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                // setContent replaces any earlier banner composition when bindView runs again.
                view.setContent {
                    AdvertisingBannerBox(
                        bannerViewState = BannerViewState(
                            banner = banner,
                            image = BannerViewState.Image(mappedBannerImage.imageUrl, mappedBannerImage.resolution, mappedBannerImage.safeArea),
                        ),
                        tagPrefix = tagPrefix,
                        onBannerLoaded = { onBannerLoaded(banner, mappedBannerImage.imageUrl, null) },
                        bannerClickListener = { bannerClickListener(banner, mappedBannerImage.imageUrl, null) },
                    )
                }
                view.isVisible = true
            }
        }
    }
}
