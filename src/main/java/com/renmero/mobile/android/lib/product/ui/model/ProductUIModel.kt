/*
 * Builds a card's defaults from its product when a caller leaves them out. The default counter
 * takes the basket quantity and the product's availability, so an available product with nothing
 * in the basket and no max available quantity gets a max of Int.MAX_VALUE and shows ADD, while one
 * not in the current catalog shows NOT_AVAILABLE before OUT_OF_STOCK. The default promotion shows
 * the product's lead promotion on up to two lines. These defaults are worked out only when the
 * model is built, so copy(product = …) keeps the old buttons, promotion and isAvailable rather
 * than reworking them from the new product.
 */
package com.renmero.mobile.android.lib.product.ui.model

import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.core.common.domain.model.order.SubstituteStatus
import com.renmero.mobile.android.lib.product.domain.model.ControlsContainerPosition
import com.renmero.mobile.android.lib.product.domain.model.ControlsContainerStyle
import com.renmero.mobile.android.lib.product.domain.model.PromotionUIConfigs
import com.renmero.mobile.android.lib.product.ui.epoxy.ProductCardBanner
import com.renmero.mobile.android.lib.product.ui.view.AlternativeProductsButton
import com.renmero.mobile.android.lib.product.domain.model.GuaranteedLifeBadge
import com.renmero.mobile.android.lib.product.domain.model.LegalBadge
import com.renmero.mobile.android.lib.product.domain.model.LifeStyleIcon

/**
 * Everything a product card draws for one product, already formatted: the product itself, its
 * title, picture, icons, prices and badges, its promotion line and controls, whether it can be
 * bought and the frame of the card. [hidePrices] keeps the prices off the card (e.g. in an order).
 */
data class ProductUIModel(
    val product: ProductItem,
    val title: ProductTitleUIModel,
    val image: ProductImageUIModel,
    val price: ProductPriceUIModel,
    val topIcons: ProductTopIconsUIModel = ProductTopIconsUIModel(),
    val countryOfOrigin: ProductCountryOfOriginUIModel? = null,
    val ratingBadgeAndBoughtDate: ProductRatingBadgeAndBoughtDateUIModel = ProductRatingBadgeAndBoughtDateUIModel(),
    val legalBadge: LegalBadge? = null,
    val priorityBadge: ProductCardPriorityBadge = ProductCardPriorityBadge(),
    val guaranteedLifeBadge: GuaranteedLifeBadge? = null,
    val lifeStyleIcons: List<LifeStyleIcon> = emptyList(),
    val hideLifeBadges: Boolean = false,
    val orderQuantity: ProductOrderQuantityUIModel? = null,
    val cardContainer: CardContainer = CardContainer(),
    val containerLeft: CardContainerLeft? = null,
    val buttons: ProductButtonsUIModel = ProductButtonsUIModel(
        counter = ProductCounterUIModel(
            timeRestrictedMessage = null,
            isEnabled = product.available,
            state = null,
            quantity = product.basketInfo.itemQuantity,
            isOutOfStock = !product.available,
            maxQuantity = product.maxAvailableQuantity ?: Int.MAX_VALUE,
            isNotAvailable = !product.inCurrentCatalog,
        ),
        controlsContainerPosition = ControlsContainerPosition.OwnLine,
        controlsContainerStyle = ControlsContainerStyle.Default,
        isDisabled = !product.available,
    ),
    val promotion: ProductPromotionUIModel = ProductPromotionUIModel(
        itemPromotion = product.leadPromotion,
        config = PromotionUIConfigs(isEnabled = true, maxLines = 2, size = null),
    ),
    val isAvailable: Boolean = product.available,
    val isRegularEnabled: Boolean = false,
    val hidePrices: Boolean = false,
    val substituteStatus: SubstituteStatus? = null,
    val banner: ProductCardBanner? = null,
) {
    // Without an alternatives model, the card gets a hidden button with empty text, so views can
    // always read one. It takes the style of the buttons, so its width still matches the controls.
    val alternative: ProductAlternativeUIModel
        get() = buttons.alternative ?: ProductAlternativeUIModel(
            showAlternativeButton = false,
            viewState = AlternativeProductsButton.ViewState.SHOW_ALTERNATIVES,
            buttonText = "",
            controlsContainerStyle = buttons.controlsContainerStyle,
        )

    // True for any country model that was given, even one whose text is blank.
    fun isCountryOfOriginVisible(): Boolean = countryOfOrigin != null
}
