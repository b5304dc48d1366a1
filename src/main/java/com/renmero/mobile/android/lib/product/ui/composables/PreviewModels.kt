/*
 * Builds fixed sample data for product card previews. createProductItem makes the domain item, and
 * createProductUIModel wraps it in hard-coded title, promotion, buttons, image, price, rating,
 * origin and padding sections. The other builders start from that default model and copy in
 * changed sections. Counters and buttons come from the builders in ProductCardAddButton.kt, and
 * prices come from sampleProductPriceUiModel and sampleBasicProductPriceUiModel. The top-level
 * badge and icon values are plain constants that a caller can put into a model. Each item reads
 * the current time, so items from separate calls can differ in lastBoughtDate.
 */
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
import com.renmero.mobile.android.core.common.domain.model.analytics.AnalyticsProductListData
import com.renmero.mobile.android.core.common.domain.model.product.ReferencePrice
import com.renmero.mobile.android.core.common.reference.PromotionReference
import com.renmero.mobile.android.core.common.reference.RetailerProductReference
import com.renmero.mobile.android.core.common.reference.RetailerPromotionReference
import com.renmero.mobile.android.core.ui.rating.RatingBadgeState
import com.renmero.mobile.android.core.ui.salt.legacy.badge.BadgeVariant
import com.renmero.mobile.android.lib.product.R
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
import com.renmero.mobile.android.lib.product.ui.model.CardContainer
import com.renmero.mobile.android.lib.product.ui.model.CardContainerLeft
import com.renmero.mobile.android.lib.product.ui.model.CardPaddings
import com.renmero.mobile.android.lib.product.ui.model.ProductAlternativeUIModel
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
 * Only retailerProductId follows the argument; productId, description and every other field are fixed, so items
 * built from different product ids still share the same productId. Money.of with a double needs a value
 * that fits GBP's two decimal places, or joda-money throws, so keep amounts like 2.3 or 2.45.
 * lastBoughtDate reads DateTime.now(), so two calls never build equal items.
 */
fun createProductItem(productId: String) =
    ProductItem(
        productId = "5d4c116c-667e-4887-bb97-418a74d3bd21",
        retailerProductId = RetailerProductReference(productId),
        description = "Alpro Long Life Soya Unsweetened Milk Alternative",
        productSize = "1L",
        isVerifiedPurchase = true,
        price = Price(
            promotionCallToAction = null,
            regularCallToAction = "£0.13 per 100ml",
            promotionPrice = Money.of(CurrencyUnit.GBP, 2.3),
            regularPrice = Money.of(CurrencyUnit.GBP, 2.4),
        ),
        referencePriceForDiscount = ReferencePrice(
            price = Money.of(CurrencyUnit.GBP, 2.2),
            type = ReferenceProductType.DEFAULT,
        ),
        grossPrice = null,
        numberOfAlternatives = 0,
        available = true,
        imageIds = listOf(),
        timeRestriction = null,
        brand = "Alpro",
        leadPromotion = ItemPromotion(
            promotionId = PromotionReference("promotion-id"),
            description = "Combo - breakfast for £2.50",
            type = PromotionType.OFFER,
            presentationMode = PresentationMode.DEFAULT,
            retailerPromotionId = RetailerPromotionReference("retailer-promotion-id"),
        ),
        isFavorite = false,
        isInList = false,
        isFeatured = true,
        categoryPath = listOf(),
        guaranteedProductLife = GuaranteedProductLife(10, GuaranteedProductLife.LifeTimePeriod.DAY),
        quantityRestrictionGroup = null,
        promotedCampaign = PromotedCampaign("570", "promotion-campaign-text"),
        basketInfo = BasketInfo.empty(),
        timeRestricted = false,
        promotions = listOf(
            ItemPromotion(
                promotionId = PromotionReference("promotion-id"),
                description = "promotion-description",
                type = PromotionType.OFFER,
                presentationMode = PresentationMode.DEFAULT,
                retailerPromotionId = RetailerPromotionReference("retailer-promotion-id"),
            ),
        ),
        depositPrice = Money.of(CurrencyUnit.GBP, 1.0),
        productRatingSummary = null,
        lastBoughtDate = DateTime.now(),
        additionalProductCharge = null,
        catchweightProductDetailsInfo = CatchweightProductDetailsInfo(
            title = "Weighed item:",
            message = "the price for this item can vary based on how much it weighs. At the checkout, we add" +
                " the typical price but you will be charged for the weight of the item we deliver.",
            range = "Weight range: 0.8KG - 0.999KG",
        ),
        countryOfOrigin = "United Kingdom",
        inCurrentCatalog = true,
        externalAdvertId = null,
        isCatchWeightItem = false,
    )

/**
 * Most sections are literals and are not derived from the item: the title repeats the description,
 * the country text repeats countryOfOrigin, and the bought-date label is a fixed string unrelated
 * to lastBoughtDate, so editing the item leaves them unchanged. createProductItem runs a second
 * time only to read its fixed leadPromotion. PromotionUIConfigs is positional, and its first two
 * arguments are the ones createModifiedProductUIModel later copies as isEnabled and maxLines. The
 * counter is the default counter with maxQuantity forced to 0, and the image size of 136 is what
 * the modified model shrinks to 80.
 */
@Suppress("LongMethod")
fun createProductUIModel(productId: String) =
    ProductUIModel(
        product = createProductItem(productId),
        title = ProductTitleUIModel(
            title = "Alpro Long Life Soya Unsweetened Milk Alternative",
            uiConfigs = null,
        ),
        topIcons = ProductTopIconsUIModel(
            isBadgeVisible = true,
            isShoppingCartVisible = true,
            isFavoritesVisible = true,
            isVipFavoritesVisible = true,
        ),
        promotion = ProductPromotionUIModel(
            itemPromotion = createProductItem(productId).leadPromotion,
            config = PromotionUIConfigs(true, 2, ProductUIConfigsSize.Medium),
        ),
        buttons = ProductButtonsUIModel(
            size = null,
            controlsContainerPosition = ControlsContainerPosition.OwnLine,
            controlsContainerStyle = ControlsContainerStyle.Default,
            counter = createDefaultCounterUIModel().copy(maxQuantity = 0),
            isDisabled = false,
            alternative = ProductAlternativeUIModel(
                showAlternativeButton = false,
                viewState = AlternativeProductsButton.ViewState.SHOW_ALTERNATIVES,
                buttonText = "",
            ),
        ),
        image = ProductImageUIModel(
            imageUrl = null,
            paddings = null,
            imageSize = 136,
        ),
        price = sampleProductPriceUiModel(),
        ratingBadgeAndBoughtDate = ProductRatingBadgeAndBoughtDateUIModel(
            lastBoughtDate = "Bought 08/06/2023",
            rating = RatingBadgeState(rating = 3.5f, text = "(255)", contentDescription = ""),
        ),
        countryOfOrigin = ProductCountryOfOriginUIModel(
            text = "United Kingdom",
            contentDescription = "Country of origin: United Kingdom",
            textStyleType = ProductUIConfigsSize.Small,
        ),
        priorityBadge = ProductCardPriorityBadge(),
        cardContainer = CardContainer(
            paddings = CardPaddings(
                top = null,
                bottom = null,
                start = null,
                end = null,
            ),
        ),
        containerLeft = CardContainerLeft(
            paddings = CardPaddings(
                top = ProductUIPaddingSize.SmallPadding,
                bottom = ProductUIPaddingSize.SmallPadding,
                start = ProductUIPaddingSize.SmallPadding,
                end = null,
            ),
        ),
        lifeStyleIcons = lifeStyleIcons,
        guaranteedLifeBadge = guaranteedLifeBadge,
    )

/**
 * The id reaches only retailerProductId, and productId inside the item stays a fixed literal, so
 * models built with different ids still share productId.
 */
fun createDefaultProductUIModel(productId: String = "103128859"): ProductUIModel = createProductUIModel(productId)
/**
 * Starts from the default card and swaps in a denser layout: a title with ProductTitleUIConfigs(2,
 * null), the promotion disabled with maxLines 1, an 80 image instead of 136, Small buttons, and
 * the pack size moved to the price line at Medium. The default model is built four times here,
 * once as the base and three times to read title and promotion. Those sections hold only fixed
 * values, so reading them from fresh models gives the same result as reading them from the base.
 */
fun createModifiedProductUIModel(): ProductUIModel {
    val defaultProductUIModel = createDefaultProductUIModel()

    // The buttons start from createDefaultButtonsUIModel and not from the default card's buttons.
    // As a result, the alternative section set in createProductUIModel is not carried over and
    // falls back to ProductButtonsUIModel's own default. The counter again gets maxQuantity 0.
    return defaultProductUIModel.copy(
        title = createDefaultProductUIModel().title.copy(
            uiConfigs = ProductTitleUIConfigs(2, null),
        ),
        promotion = createDefaultProductUIModel().promotion.copy(
            config = createDefaultProductUIModel().promotion.config.copy(
                isEnabled = false,
                maxLines = 1,
            ),
        ),
        image = ProductImageUIModel(
            imageUrl = null,
            paddings = null,
            imageSize = 80,
        ),
        buttons = createDefaultButtonsUIModel().copy(
            size = ProductUIConfigsSize.Small,
            counter = createDefaultCounterUIModel().copy(maxQuantity = 0),
        ),
        price = sampleProductPriceUiModel().copy(
            packSizeUIConfigs = PackSizeUIConfigs(PackSizeAndUnitCostPosition.PriceLine, ProductUIConfigsSize.Medium),
        ),
    )
}

/**
 * This keeps the default model but moves the controls to the small style on their own line with a
 * regulars selector limited to 1..99. It also swaps in a price sample built by
 * sampleBasicProductPriceUiModel.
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
    price = sampleBasicProductPriceUiModel(),
)

/**
 * The defaults make a regular product on a weekly frequency, so a preview can call this without
 * arguments. The frequency string is stored as given and is not checked against the 1..99 range.
 */
fun createDefaultRegularProductUIModel(isRegular: Boolean = true, frequency: String = "Weekly") =
    createRegularProductUIModel(isRegular = isRegular, frequency = frequency)

/**
 * Preview cards belong to no product list and stand first.
 */
fun getDefaultProductListData() = AnalyticsProductListData(null, 0)

/**
 * A legal badge with a remote image and its accessibility text. It is not part of the default
 * model, so a caller has to add it to a model with copy.
 */
val nutriScoreBadge = LegalBadge(
    imageUrl = "https://www.test.shop.example/images-v3/439caf8d-c672-4596-b3c3-9d3bde5c980b/" +
        "4ef8ef36-ea95-42d2-99b4-ee4872192c79/108x108.jpg",
    contentDescription = "Nutri-score A",
)

/**
 * Four icons from this library's drawables, each with its own content description;
 * createProductUIModel puts this whole list on the default card.
 */
val lifeStyleIcons = listOf(
    LifeStyleIcon(iconRes = R.drawable.ic_organic, contentDescription = "organic"),
    LifeStyleIcon(iconRes = R.drawable.ic_vegetarian, contentDescription = "vegetarian"),
    LifeStyleIcon(iconRes = R.drawable.ic_frozen, contentDescription = "frozen"),
    LifeStyleIcon(iconRes = R.drawable.ic_microwavable, contentDescription = "microwavable"),
)

/**
 * The guaranteed-life badge used by the default card. Its three-day text is fixed and separate
 * from the item's guaranteedProductLife of 10 DAY, so changing one does not change the other.
 */
val guaranteedLifeBadge = GuaranteedLifeBadge(
    text = "3 d+",
    contentDescription = "3 days product life guaranteed",
)

/**
 * A priority badge sample in the Promotion variant. Its amount is fixed text and does not follow
 * the item's depositPrice of 1.0.
 */
val depositBadge = ProductCardPriorityBadge(
    text = "Deposit £0.15",
    contentDescription = "Deposit £0.15",
    variant = BadgeVariant.Promotion,
)

/**
 * No variant is given here, so this badge takes ProductCardPriorityBadge's default variant, as
 * does the empty ProductCardPriorityBadge() on the default card.
 */
val outOfStockBadge = ProductCardPriorityBadge(
    text = "Out of stock",
    contentDescription = "Out of stock",
)
