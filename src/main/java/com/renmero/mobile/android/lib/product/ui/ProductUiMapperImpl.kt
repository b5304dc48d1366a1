/*
 * Builds the ProductUIModel that a product card draws, from a ProductItem and the list's options.
 * map reads the product's basket, stock, catalogue and price fields, and takes sizes, visibility
 * and layout from the configs or their defaults. Texts are formatted through app resources.
 * mapPrice supplies the price block, mapAlternative the alternatives or remove button, and
 * maxQuantity the limit shared by the counter and regulars. Carousel cards force the small
 * controls style, and that style also reaches the alternatives button.
 */
package com.renmero.mobile.android.lib.product.ui

import android.content.Context
import com.renmero.mobile.android.core.common.datamodel.MoneyPresentationFormatter
import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.core.common.domain.model.order.SubstituteStatus
import com.renmero.mobile.android.core.common.ui.ProductAlternativesViewState
import com.renmero.mobile.android.core.ui.rating.RatingBadgeState
import com.renmero.mobile.android.feature.productdetails.GuaranteedLifeStringFormatter
import com.renmero.mobile.android.feature.productdetails.ui.getLifestyleIconId
import com.renmero.mobile.android.lib.product.R
import com.renmero.mobile.android.lib.product.domain.model.ControlsContainerStyle
import com.renmero.mobile.android.lib.product.domain.model.GuaranteedLifeBadge
import com.renmero.mobile.android.lib.product.domain.model.LifeStyleIcon
import com.renmero.mobile.android.lib.product.domain.model.ProductUIConfigs
import com.renmero.mobile.android.lib.product.ui.epoxy.ProductCardBanner
import com.renmero.mobile.android.lib.product.ui.mapper.LegalBadgeMapper
import com.renmero.mobile.android.lib.product.ui.model.CardContainer
import com.renmero.mobile.android.lib.product.ui.model.CardPaddings
import com.renmero.mobile.android.lib.product.ui.model.ProductAlternativeUIModel
import com.renmero.mobile.android.lib.product.ui.model.ProductButtonsUIModel
import com.renmero.mobile.android.lib.product.ui.model.ProductCounterUIModel
import com.renmero.mobile.android.lib.product.ui.model.ProductCountryOfOriginUIModel
import com.renmero.mobile.android.lib.product.ui.model.ProductImageUIModel
import com.renmero.mobile.android.lib.product.ui.model.ProductOrderQuantityUIModel
import com.renmero.mobile.android.lib.product.ui.model.ProductPriceUIModel
import com.renmero.mobile.android.lib.product.ui.model.ProductPromotionUIModel
import com.renmero.mobile.android.lib.product.ui.model.ProductRatingBadgeAndBoughtDateUIModel
import com.renmero.mobile.android.lib.product.ui.model.ProductRegularsUIModel
import com.renmero.mobile.android.lib.product.ui.model.ProductTitleUIModel
import com.renmero.mobile.android.lib.product.ui.model.ProductTopIconsUIModel
import com.renmero.mobile.android.lib.product.ui.model.ProductUIModel
import com.renmero.mobile.android.lib.product.ui.model.ReferencePriceUIModel
import com.renmero.mobile.android.lib.product.ui.view.AlternativeProductsButton
import com.renmero.mobile.android.lib.regulars.Frequency
import com.renmero.mobile.android.network.ImageUrlProvider
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Locale
import javax.inject.Inject
import org.joda.time.format.DateTimeFormat

class ProductUiMapperImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    private val moneyFormatter: MoneyPresentationFormatter,
    private val imageUrlProvider: ImageUrlProvider,
) : ProductUiMapper {

    /**
     * A single LegalBadgeMapper serves every card, turning productIcons into the legal badge.
     */
    private val legalBadgeMapper = LegalBadgeMapper()

    override fun map(
        productItem: ProductItem,
        alternativesState: ProductAlternativesViewState?,
        isEligibleForQuickAdd: Boolean,
        orderQuantity: String?,
        configs: ProductUIConfigs?,
        orderQuantityAccessibilityDescription: String?,
        showPrices: Boolean?,
        carouselProductCard: Boolean,
        substituteStatus: SubstituteStatus?,
        missingQuantity: Int?,
        canRemoveIfUnavailable: Boolean,
        regularsEnabled: Boolean,
        showMissingBanner: Boolean,
    ): ProductUIModel {
        // Null configs fall back to the defaults of ProductUIConfigs(), so every size and
        // visibility read below comes from a non-null object.
        val uiConfigs = configs ?: ProductUIConfigs()
        // The basket quantity drives the cart icon, the counter, and the starting amount for
        // regulars.
        val quantity = productItem.basketInfo.itemQuantity
        // Narrow carousel cards keep their controls to the button's own width.
        val controlsStyle = if (carouselProductCard) ControlsContainerStyle.Small else uiConfigs.controlsContainerStyle
        // The same order quantity model goes on the card and into its buttons; null leaves it out
        // of both.
        val orderQuantityModel = orderQuantity?.let { ProductOrderQuantityUIModel(it) }
        // The image uses the first image id, or none when there are no ids. The cart icon shows
        // once the basket holds at least one item. Country of origin needs its config flag and a
        // non-blank value, and the same string fills the model's first two fields. The time
        // restriction text needs both the timeRestricted flag and a timeRestriction. The counter
        // is enabled only for a product that is available and in the current catalogue. All four
        // paddings take cardPadding, and a missing borderWidth gives a margin of 0.
        return ProductUIModel(
            product = productItem,
            title = ProductTitleUIModel(productItem.description, uiConfigs.title),
            image = ProductImageUIModel(
                imageUrl = productItem.imageIds.firstOrNull()?.let { imageUrlProvider.getReferenceImageUrl(it, IMAGE_SIZE) },
                imageSize = IMAGE_SIZE,
            ),
            price = mapPrice(productItem, uiConfigs),
            topIcons = ProductTopIconsUIModel(
                // the badge is the compose card's featured label (the view card's setFeaturedLabelVisible)
                isBadgeVisible = productItem.isFeatured,
                isShoppingCartVisible = quantity > 0,
                isFavoritesVisible = productItem.isFavorite,
            ),
            countryOfOrigin = productItem.countryOfOrigin
                ?.takeIf { uiConfigs.isCountryOfOriginVisible && it.isNotBlank() }
                ?.let { ProductCountryOfOriginUIModel(it, it, uiConfigs.countryOfOriginSize) },
            ratingBadgeAndBoughtDate = ProductRatingBadgeAndBoughtDateUIModel(
                lastBoughtDate = productItem.lastBoughtDate?.let {
                    // shortDate prints the last bought date in the short style of the device
                    // locale before it goes into the string.
                    context.getString(R.string.product_card_last_bought, DateTimeFormat.shortDate().print(it))
                },
                rating = productItem.productRatingSummary?.let {
                    // The visible text holds the ratings count. The content description holds the
                    // average rating to one decimal place in the default locale plus the count;
                    // for example, 4.46 gives 4.5, or 4,5 under a German locale.
                    RatingBadgeState(
                        rating = it.averageRating,
                        text = context.getString(R.string.product_details_ratings_count, it.ratingsCount),
                        contentDescription = context.getString(
                            R.string.product_details_rating_content_description,
                            String.format(Locale.getDefault(), "%.1f", it.averageRating),
                            it.ratingsCount,
                        ),
                    )
                },
            ),
            legalBadge = legalBadgeMapper(productItem.productIcons),
            guaranteedLifeBadge = productItem.guaranteedProductLife?.takeIf { it.value > 0 }?.let {
                // A guaranteed life of zero or less shows no badge. A positive value gets its
                // badge text and description from GuaranteedLifeStringFormatter.
                GuaranteedLifeBadge(GuaranteedLifeStringFormatter.getBadgeText(context, it), GuaranteedLifeStringFormatter.getDescription(context, it))
            },
            // a mark with no drawable of its name (ic_lifestyle_<id>) is left off the card
            lifeStyleIcons = productItem.iconAttributes.mapNotNull { icon ->
                context.getLifestyleIconId(icon.id).takeIf { it != 0 }?.let { LifeStyleIcon(it, icon.description) }
            },
            orderQuantity = orderQuantityModel,
            cardContainer = CardContainer(
                paddings = uiConfigs.cardPadding?.let { CardPaddings(it, it, it, it) },
                margin = (uiConfigs.borderWidth ?: 0).toFloat(),
            ),
            buttons = ProductButtonsUIModel(
                counter = ProductCounterUIModel(
                    timeRestrictedMessage = productItem.timeRestriction
                        ?.takeIf { productItem.timeRestricted }
                        ?.let { context.getString(R.string.product_card_time_restricted, it.from.toString(TIME_PATTERN), it.to.toString(TIME_PATTERN)) },
                    isEnabled = productItem.available && productItem.inCurrentCatalog,
                    state = null,
                    quantity = quantity,
                    isOutOfStock = !productItem.available,
                    maxQuantity = maxQuantity(productItem),
                    isNotAvailable = !productItem.inCurrentCatalog,
                ),
                controlsContainerPosition = uiConfigs.controlsContainerPosition,
                controlsContainerStyle = controlsStyle,
                isDisabled = !productItem.available,
                size = uiConfigs.buttonsSize,
                regulars = productItem.takeIf { regularsEnabled }?.let {
                    // Regulars appear only when enabled. The minimum is 1. The maximum is
                    // maxQuantity capped at 99, so a stock of 150 gives 99. The start quantity is
                    // the basket quantity but at least 1, so an empty basket starts at 1. With no
                    // regular or no frequency the frequency text is empty, and isRegular needs an
                    // active regular.
                    ProductRegularsUIModel(
                        isRegular = it.regular?.isActive == true,
                        frequency = it.regular?.frequency?.let { name -> context.getString(Frequency.of(name).frequencyNameRes) }.orEmpty(),
                        min = 1,
                        max = maxQuantity(it).coerceAtMost(MAX_REGULAR_QUANTITY),
                        quantity = quantity.coerceAtLeast(1),
                    )
                },
                showQuickAdd = isEligibleForQuickAdd && productItem.available,
                alternative = mapAlternative(productItem, alternativesState, canRemoveIfUnavailable, controlsStyle),
                orderQuantity = orderQuantityModel,
            ),
            promotion = ProductPromotionUIModel(productItem.leadPromotion, uiConfigs.promotion),
            isAvailable = productItem.available,
            isRegularEnabled = regularsEnabled,
            hidePrices = showPrices == false,
            substituteStatus = substituteStatus,
            banner = if (showMissingBanner) {
                // The banner states the missing quantity using plural rules, so 1 and 3 may pick
                // different forms. With no quantity it falls back to the generic missing text.
                ProductCardBanner(
                    missingQuantity?.let { context.resources.getQuantityString(R.plurals.product_card_missing_quantity, it, it) }
                        ?: context.getString(R.string.product_card_missing),
                )
            } else {
                null
            },
        )
    }

    /**
     * Every price is formatted by moneyFormatter, and the old, gross, typically and lowest price
     * texts all reuse the pack size's size.
     */
    private fun mapPrice(productItem: ProductItem, configs: ProductUIConfigs): ProductPriceUIModel {
        val price = productItem.price
        // The discount decides three things: whether the old price shows, whether the lowest
        // reference price shows, and whether the promotion colour is used.
        val discounted = price.isDiscounted()
        // The old price needs both a discount and isRegularPriceVisible. The gross price shows
        // whenever it is present. The pack size and a missing price per unit both end up as blank
        // strings.
        return ProductPriceUIModel(
            oldPrice = moneyFormatter.format(price.regularPrice).takeIf { discounted && configs.isRegularPriceVisible },
            price = moneyFormatter.format(price.currentPrice),
            lowestPrice = productItem.referencePriceForDiscount?.takeIf { discounted }?.let {
                ReferencePriceUIModel(moneyFormatter.format(it.price), R.string.reference_price_text, R.string.reference_price_label)
            },
            grossPrice = productItem.grossPrice?.let { moneyFormatter.format(it) },
            priceColorRes = if (discounted) R.color.product_price_promotion else R.color.product_price_primary,
            hasTypicallyLabel = productItem.isCatchWeightItem,
            unitPrice = price.pricePerUnit.orEmpty(),
            packSize = productItem.productSize.takeIf { configs.isPackSizeVisible }.orEmpty(),
            packSizeUIConfigs = configs.packSize,
            priceSize = configs.priceSize,
            oldPriceSize = configs.packSize.size,
            grossPriceSize = configs.packSize.size,
            typicallyLabelSize = configs.packSize.size,
            lowestPriceSize = configs.packSize.size,
            mainPriceDirection = configs.mainPriceDirection,
        )
    }

    /**
     * An unavailable product with alternatives toggles their carousel; one without them can only be
     * removed, where the list allows it. Available products get no alternatives button.
     */
    private fun mapAlternative(
        productItem: ProductItem,
        alternativesState: ProductAlternativesViewState?,
        canRemoveIfUnavailable: Boolean,
        style: ControlsContainerStyle,
    ): ProductAlternativeUIModel? {
        // Available products never get this button, whatever their alternatives.
        if (productItem.available) return null
        // The order of the checks matters. With alternatives, the DISPLAYING state picks hide over
        // show. Without alternatives, only lists that allow removal get a remove button; any other
        // list gets no button. For example, 3 alternatives and a null state give
        // SHOW_ALTERNATIVES.
        val viewState = when {
            productItem.numberOfAlternatives > 0 && alternativesState == ProductAlternativesViewState.DISPLAYING_ALTERNATIVES ->
                AlternativeProductsButton.ViewState.HIDE_ALTERNATIVES
            productItem.numberOfAlternatives > 0 -> AlternativeProductsButton.ViewState.SHOW_ALTERNATIVES
            canRemoveIfUnavailable -> AlternativeProductsButton.ViewState.NO_ALTERNATIVES
            else -> return null
        }
        val text = when (viewState) {
            AlternativeProductsButton.ViewState.SHOW_ALTERNATIVES -> R.string.alternatives_button_show
            AlternativeProductsButton.ViewState.HIDE_ALTERNATIVES -> R.string.alternatives_button_hide
            AlternativeProductsButton.ViewState.NO_ALTERNATIVES -> R.string.alternatives_button_remove
            // LOADING keeps this when exhaustive over the enum; the choice above never yields it.
            AlternativeProductsButton.ViewState.LOADING -> R.string.alternatives_button_loading
        }
        // The button carries the controls style, so a carousel card's alternatives button also
        // uses the small style.
        return ProductAlternativeUIModel(
            showAlternativeButton = true,
            viewState = viewState,
            buttonText = context.getString(text),
            controlsContainerStyle = style,
        )
    }

    /**
     * The most the basket takes: what is in stock, or, once the basket reports the limit reached,
     * the quantity already in it.
     */
    private fun maxQuantity(productItem: ProductItem): Int = when {
        // Once the limit is reached, the maximum equals what is already in the basket, so 4 items
        // give 4. Otherwise it is maxAvailableQuantity, or 99 when that is unknown.
        productItem.basketInfo.maxQuantityReached -> productItem.basketInfo.itemQuantity
        else -> productItem.maxAvailableQuantity ?: DEFAULT_MAX_QUANTITY
    }

    private companion object {
        /**
         * The same size is requested from ImageUrlProvider and stored in the image model, so the
         * two match.
         */
        const val IMAGE_SIZE = 300
        /**
         * Used only when the product reports no available quantity.
         */
        const val DEFAULT_MAX_QUANTITY = 99
        /**
         * A separate cap for regulars that applies even when the stock allows more.
         */
        const val MAX_REGULAR_QUANTITY = 99
        /**
         * Joda pattern for 24-hour hours and minutes; for example, 18:30.
         */
        const val TIME_PATTERN = "HH:mm"
    }
}
