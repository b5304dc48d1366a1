package com.renmero.mobile.android.lib.product.ui.composables

import com.renmero.mobile.android.core.common.domain.model.BasketInfo
import com.renmero.mobile.android.core.common.domain.model.CatchweightProductDetailsInfo
import com.renmero.mobile.android.core.common.domain.model.GuaranteedProductLife
import com.renmero.mobile.android.core.common.domain.model.ItemPromotion
import com.renmero.mobile.android.core.common.domain.model.PresentationMode
import com.renmero.mobile.android.core.common.domain.model.Price
import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.core.common.domain.model.PromotedCampaign
import com.renmero.mobile.android.core.common.domain.model.PromotionType
import com.renmero.mobile.android.core.common.domain.model.ReferenceProductType
import com.renmero.mobile.android.core.common.domain.model.product.ReferencePrice
import com.renmero.mobile.android.core.common.reference.PromotionReference
import com.renmero.mobile.android.core.common.reference.RetailerProductReference
import com.renmero.mobile.android.core.common.reference.RetailerPromotionReference
import com.renmero.mobile.android.core.ui.rating.RatingBadgeState
import com.renmero.mobile.android.core.ui.salt.legacy.badge.BadgeVariant
import com.renmero.mobile.android.lib.product.R
import com.renmero.mobile.android.lib.product.data.colorFor
import com.renmero.mobile.android.lib.product.domain.model.ControlsContainerPosition
import com.renmero.mobile.android.lib.product.domain.model.ControlsContainerStyle
import com.renmero.mobile.android.lib.product.domain.model.GuaranteedLifeBadge
import com.renmero.mobile.android.lib.product.domain.model.LegalBadge
import com.renmero.mobile.android.lib.product.domain.model.LifeStyleIcon
import com.renmero.mobile.android.lib.product.domain.model.PackSizeAndUnitCostPosition
import com.renmero.mobile.android.lib.product.domain.model.PackSizeUIConfigs
import com.renmero.mobile.android.lib.product.domain.model.ProductTitleUIConfigs
import com.renmero.mobile.android.lib.product.domain.model.ProductUIConfigsSize
import com.renmero.mobile.android.lib.product.domain.model.ProductUIPaddingSize
import com.renmero.mobile.android.lib.product.domain.model.PromotionUIConfigs
import com.renmero.mobile.android.lib.product.ui.model.CardBorder
import com.renmero.mobile.android.lib.product.ui.model.CardContainer
import com.renmero.mobile.android.lib.product.ui.model.CardContainerLeft
import com.renmero.mobile.android.lib.product.ui.model.CardContainerRight
import com.renmero.mobile.android.lib.product.ui.model.CardPaddings
import com.renmero.mobile.android.lib.product.ui.model.ProductAlternativeUIModel
import com.renmero.mobile.android.lib.product.ui.model.ProductBannersUIModel
import com.renmero.mobile.android.lib.product.ui.model.ProductButtonsUIModel
import com.renmero.mobile.android.lib.product.ui.model.ProductCardPriorityBadge
import com.renmero.mobile.android.lib.product.ui.model.ProductCountryOfOriginUIModel
import com.renmero.mobile.android.lib.product.ui.model.ProductImageUIModel
import com.renmero.mobile.android.lib.product.ui.model.ProductPromotionUIModel
import com.renmero.mobile.android.lib.product.ui.model.ProductRatingBadgeAndBoughtDateUIModel
import com.renmero.mobile.android.lib.product.ui.model.ProductRegularsUIModel
import com.renmero.mobile.android.lib.product.ui.model.ProductTitleUIModel
import com.renmero.mobile.android.lib.product.ui.model.ProductTopIconsUIModel
import com.renmero.mobile.android.lib.product.ui.model.ProductUIModel
import com.renmero.mobile.android.lib.product.ui.view.AlternativeProductsButton
import org.joda.money.CurrencyUnit
import org.joda.money.Money
import org.joda.time.DateTime

/**
 * Only retailerProductId follows the argument; id, name and every other field are fixed, so items
 * built from different product ids still share the same id. Money.of with a double needs a value
 * that fits GBP's two decimal places, or joda-money throws, so keep amounts like 2.3 or 2.45.
 * basketOrderLastUpdated reads DateTime.now(), so two calls never build equal items.
 */
fun createProductItem(productId: String) =
    ProductItem(
        id = "5d4c116c-667e-4887-bb97-418a74d3bd21",
        retailerProductId = RetailerProductReference(productId),
        name = "Alpro Long Life Soya Unsweetened Milk Alternative",
        volumeSize = "1L",
        purchased = true,
        price = Price(
            leadingDescription = null,
            trailingDescription = "£0.13 per 100ml",
            main = Money.of(CurrencyUnit.GBP, 2.3),
            basePriceForPurchase = Money.of(CurrencyUnit.GBP, 2.4),
        ),
        referencePrice = ReferencePrice(
            price = Money.of(CurrencyUnit.GBP, 2.2),
            type = ReferenceProductType.DEFAULT,
        ),
        previousPrice = null,
        alternativeProductsPresent = false,
        outOfStock = false,
        images = listOf(),
        promoLabel = null,
        brandName = "Alpro",
        basePromotion = ItemPromotion(
            promotionId = PromotionReference("promotion-id"),
            description = "Combo - breakfast for £2.50",
            type = PromotionType.OFFER,
            presentationMode = PresentationMode.DEFAULT,
            retailerPromotionId = RetailerPromotionReference("retailer-promotion-id"),
        ),
        isBought = false,
        containerImageUrl = null,
        isContainsWarningsVisible = true,
        packSizes = listOf(),
        guaranteedProductLife = GuaranteedProductLife(10, GuaranteedProductLife.LifeTimePeriod.DAY),
        isContainsOnlyAllergies = true,
        promotedCampaign = PromotedCampaign("570", "promotion-campaign-text"),
        thirdPartyDataInfo = BasketInfo.EMPTY,
        isWrittenOffExpiringSoon = false,
        additionalPromotions = listOf(
            ItemPromotion(
                promotionId = PromotionReference("promotion-id"),
                description = "promotion-description",
                type = PromotionType.OFFER,
                presentationMode = PresentationMode.DEFAULT,
                retailerPromotionId = RetailerPromotionReference("retailer-promotion-id"),
            ),
        ),
        tareWeight = Money.of(CurrencyUnit.GBP, 1.0),
        reviewInfo = null,
        basketOrderLastUpdated = DateTime.now(),
        basketEstimateQuantity = 0,
        catchweightProductDetailsInfo = CatchweightProductDetailsInfo(
            headline = "Weighed item:",
            description = "the price for this item can vary based on how much it weighs. At the checkout, we add" +
                " the typical price but you will be charged for the weight of the item we deliver.",
            productVariantDescription = "Weight range: 0.8KG - 0.999KG",
        ),
        countryOfOrigin = "United Kingdom",
        promoStickerCode = 0,
        externalInventoryId = null,
        requiresInhouseReview = false,
        legalInformation = listOf(),
    )

/**
 * Every ProductUIModel field is filled in explicitly so that previews show all sections at once,
 * which is what makes this builder long.
 */
@Suppress("LongMethod")
fun createProductUIModel(productId: String) =
    ProductUIModel(
        productItem = createProductItem(productId),
        title = "Alpro Long Life Soya Unsweetened Milk Alternative",
        titleConfigs = ProductTitleUIModel(
            title = "Alpro Long Life Soya Unsweetened Milk Alternative",
            subtitle = null,
        ),
        topIcons = ProductTopIconsUIModel(
            locationIcon = true,
            catchweightIcon = true,
            introducedIcon = true,
            containsWarningIcon = true,
        ),
        promotion = ProductPromotionUIModel(
            isVisible = true,
            leadPromotion = createProductItem(productId).leadPromotion,
            promotionUIConfigs = PromotionUIConfigs(true, 2, ProductUIConfigsSize.Medium),
        ),
        buttons = ProductButtonsUIModel(
            size = null,
            controlsContainerPosition = ControlsContainerPosition.OwnLine,
            controlsContainerStyle = ControlsContainerStyle.Default,
            counter = createDefaultCounterUIModel().copy(maxQuantity = 0),
            isDisabled = false,
        ),
        image = ProductImageUIModel(
            imageUrl = null,
            productLabel = null,
            productLabelBackgroundColor = 136,
        ),
        priceConfigs = samplePrice(),
        ratingBadgeAndPurchased = ProductRatingBadgeAndBoughtDateUIModel(
            dateTime = "Bought 08/06/2023",
            ratingBadgeState = RatingBadgeState(average = 3.5f, ratingCount = "(255)", id = ""),
            isRated = true,
        ),
        countryOfOriginUIModel = ProductCountryOfOriginUIModel(
            countryOrigin = "United Kingdom",
            accessibilityDescription = "Country of origin: United Kingdom",
            type = ProductUIConfigsSize.Small,
        ),
        alternativeProducts = ProductAlternativeUIModel(
            isAlternatePresent = false,
            viewState = AlternativeProductsButton.ViewState.SHOW_ALTERNATIVES,
            alternativeProductLoadingMsg = "",
        ),
        deliveryMethodTypeIcon = null,
        priorityBadge = ProductCardPriorityBadge(),
        bannersUIModel = ProductBannersUIModel(topBanner = null, bottomBanner = null),
        isPotentiallyAllergic = true,
        cardContainer = CardContainer(
            cardPaddings = CardPaddings(
                topPadding = null,
                bottomPadding = null,
                startPadding = null,
                endPadding = null,
            ),
            isReplacementContainer = true,
            cardBorderStyle = CardBorder(
                strokeWidth = 1,
                strokeColor = colorFor("secondary", "300"),
                cornerRadiusDp = null,
            ),
        ),
        containerLeft = CardContainerLeft(
            cardPaddings = CardPaddings(
                topPadding = ProductUIPaddingSize.SmallPadding,
                bottomPadding = ProductUIPaddingSize.SmallPadding,
                startPadding = ProductUIPaddingSize.SmallPadding,
                endPadding = null,
            ),
        ),
        containerRight = CardContainerRight(
            cardPaddings = CardPaddings(
                topPadding = ProductUIPaddingSize.SmallPadding,
                bottomPadding = ProductUIPaddingSize.SmallPadding,
                startPadding = ProductUIPaddingSize.SmallPadding,
                endPadding = ProductUIPaddingSize.SmallPadding,
            ),
            isClickable = true,
        ),
        productLifeStyleIcons = lifeStyleIcons,
        guaranteedLifeBadge = guaranteedLifeBadge,
    )

/**
 * The default product id keeps zero-argument previews working; the id ends up only in
 * retailerProductId.
 */
fun createDefaultProductUIModel(productId: String = "103128859"): ProductUIModel = createProductUIModel(productId)
/**
 * Each createDefaultProductUIModel call builds a fresh model, so every nested copy starts from the
 * untouched default values and not from the partly modified result.
 */
fun createModifiedProductUIModel(): ProductUIModel {
    val defaultProductUIModel = createDefaultProductUIModel()

    return defaultProductUIModel.copy(
        titleConfigs = createDefaultProductUIModel().titleConfigs.copy(
            subtitle = ProductTitleUIConfigs(2, null),
        ),
        promotion = createDefaultProductUIModel().promotion.copy(
            promotionUIConfigs = createDefaultProductUIModel().promotion.promotionUIConfigs.copy(
                isEnabled = false,
                maxLines = 1,
            ),
        ),
        image = ProductImageUIModel(
            imageUrl = null,
            productLabel = null,
            productLabelBackgroundColor = 80,
        ),
        buttons = createDefaultButtonsUIModel().copy(
            size = ProductUIConfigsSize.Small,
            counter = createDefaultCounterUIModel().copy(maxQuantity = 0),
        ),
        priceConfigs = samplePrice().copy(
            packSizeUIConfigs = PackSizeUIConfigs(PackSizeAndUnitCostPosition.PriceLine, ProductUIConfigsSize.Medium),
        ),
    )
}

/**
 * This keeps the default model but moves the controls to the small style on their own line with a
 * regulars selector limited to 1..99. It also swaps in a price sample built by
 * samplePriceWithoutMain.
 */
fun createRegularProductUIModel(isRegular: Boolean, frequency: String) = createDefaultProductUIModel().copy(
    buttons = createDefaultProductUIModel().buttons.copy(
        controlsContainerPosition = ControlsContainerPosition.OwnLine,
        controlsContainerStyle = ControlsContainerStyle.Small,
        regulars = ProductRegularsUIModel(
            isRegular = isRegular,
            frequency = frequency,
            min = 1,
            max = 99,
        ),
    ),
    priceConfigs = samplePriceWithoutMain(),
)

/**
 * The defaults give a product that is already regular with a weekly frequency.
 */
fun createDefaultRegularProductUIModel(isRegular: Boolean = true, frequency: String = "Weekly") =
    createRegularProductUIModel(isRegular = isRegular, frequency = frequency)

val nutriScoreBadge = LegalBadge(
    imageUrl = "https://www.test.shop.example/images-v3/439caf8d-c672-4596-b3c3-9d3bde5c980b/" +
        "4ef8ef36-ea95-42d2-99b4-ee4872192c79/108x108.jpg",
    description = "Nutri-score A",
)

val lifeStyleIcons = listOf(
    LifeStyleIcon(icon = R.drawable.ic_organic, label = "organic"),
    LifeStyleIcon(icon = R.drawable.ic_vegetarian, label = "vegetarian"),
    LifeStyleIcon(icon = R.drawable.ic_frozen, label = "frozen"),
    LifeStyleIcon(icon = R.drawable.ic_microwavable, label = "microwavable"),
)

/**
 * The badge text is fixed here and is not derived from the item's GuaranteedProductLife of 10
 * days.
 */
val guaranteedLifeBadge = GuaranteedLifeBadge(
    icon = "3 d+",
    contentDescription = "3 days product life guaranteed",
)

/**
 * The label and the content description are the same string, so screen readers announce the
 * visible text.
 */
val depositBadge = ProductCardPriorityBadge(
    label = "Deposit £0.15",
    contentDescription = "Deposit £0.15",
    variant = BadgeVariant.Promotion,
)

/**
 * No variant is given, so this badge uses the ProductCardPriorityBadge default, unlike the deposit
 * badge.
 */
val outOfStockBadge = ProductCardPriorityBadge(
    label = "Out of stock",
    contentDescription = "Out of stock",
)
