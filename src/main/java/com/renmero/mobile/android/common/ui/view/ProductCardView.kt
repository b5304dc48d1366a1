package com.renmero.mobile.android.common.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import com.renmero.mobile.android.core.common.analytics.ProductInfo
import com.renmero.mobile.android.core.common.domain.model.order.SubstituteStatus
import com.renmero.mobile.android.core.common.ui.Margins
import com.renmero.mobile.android.core.common.ui.widget.ICounter
import com.renmero.mobile.android.core.ui.rating.RatingBadgeState
import com.renmero.mobile.android.lib.product.domain.model.ContainerPaddingsInPx
import com.renmero.mobile.android.lib.product.domain.model.LegalBadge
import com.renmero.mobile.android.lib.product.domain.model.PackSizePositionAndVisibility
import com.renmero.mobile.android.lib.product.domain.model.ProductCardBorder
import com.renmero.mobile.android.lib.product.ui.model.ProductCardPriorityBadge
import com.renmero.mobile.android.lib.product.ui.model.ProductId
import com.renmero.mobile.android.lib.product.ui.model.UnderImageBadges
import com.renmero.mobile.android.lib.product.ui.view.AlternativeProductsButton
import fr.monoprix.ocommerce.R

/**
 * The product card of the product lists, built by ProductCardViewModel_: a
 * [ConfigurableProductCardView] set up attribute by attribute from the model.
 */
class ProductCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val card = ConfigurableProductCardView(context)

    private var dismissActionId: Int? = null

    init {
        addView(card, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun setProductId(productId: ProductId) {
        card.productId = productId
    }

    fun setImpression(impression: ProductInfo) {
        card.impression = impression
    }

    fun setSelectedBackgroundColor(color: Int) {
        setBackgroundColor(color)
    }

    fun setBasketQuantity(quantity: Int) = card.setQuantity(quantity)

    fun setFavourite(favourite: Boolean) = card.setFavouriteVisible(favourite)

    fun setList(list: Boolean) = card.setListIconVisible(list)

    fun setRegular(regular: Boolean) = card.setRegularIconVisible(regular)

    fun setProductTitleText(text: CharSequence?) = card.setProductTitle(text ?: "")

    fun setProductTitleTextAppearance(appearance: Int) {
        if (appearance != 0) card.setProductTitleTextAppearance(appearance)
    }

    fun setTitleNumberOfLines(lines: Int) {
        if (lines > 0) card.setProductTitleLines(lines)
    }

    fun setItemImageUrl(url: CharSequence?) = card.loadItemImage(url)

    fun setImageSize(size: Int) {
        if (size > 0) card.setImageSize(size)
    }

    fun setPromotionText(text: CharSequence?) = card.setPromotionText(text)

    fun setShowPromotionText(show: Boolean) = card.setPromotionTextVisible(show)

    fun setPromotionNumberOfLines(lines: Int) {
        if (lines > 0) card.setPromotionTextLines(lines)
    }

    fun setPromotionClickListener(listener: OnClickListener?) = card.setPromotionClickListener(listener)

    fun setPackSizeText(text: CharSequence?) = card.setPackSizeText(text)

    fun setPackSizeTextAppearance(appearance: Int) {
        if (appearance != 0) card.setPackSizeTextAppearance(appearance)
    }

    fun setPackSizePositionAndVisibility(position: PackSizePositionAndVisibility) = card.setPackSizePosition(position)

    fun setReferencePriceText(text: CharSequence?) = card.setReferencePriceText(text)

    fun setReferencePriceTextAppearance(appearance: Int) {
        if (appearance != 0) card.setReferencePriceTextAppearance(appearance)
    }

    fun setReferencePriceVisibility(visibility: Int) = card.setReferencePriceVisibility(visibility)

    fun setUnitPriceText(text: CharSequence?) = card.setUnitPriceText(text)

    fun setUnitPriceTextAppearance(appearance: Int) {
        if (appearance != 0) card.setUnitCostTextAppearance(appearance)
    }

    fun setCurrentPriceText(text: CharSequence?) = card.setCurrentPriceText(text ?: "")

    fun setPriceTextAppearance(appearance: Int) {
        if (appearance != 0) card.setCurrentPriceTextAppearance(appearance)
    }

    fun setShowPrices(show: Boolean?) = card.setCurrentPriceVisible(show)

    fun setOldPriceText(text: CharSequence?) = card.setOldPriceText(text)

    fun setOldPriceTextAppearance(appearance: Int) {
        if (appearance != 0) card.setOldPriceTextAppearance(appearance)
    }

    fun setShowOldPriceText(show: Boolean) = card.setOldPriceVisible(show)

    fun setGrossPriceText(text: CharSequence?) = card.setGrossPriceText(text)

    fun setGrossPriceTextAppearance(appearance: Int) {
        if (appearance != 0) card.setGrossPriceTextAppearance(appearance)
    }

    fun setShowGrossPriceText(show: Boolean) = card.setGrossPriceVisible(show)

    fun setUnavailable(text: String?) = card.setUnavailableText(text)

    fun setUnavailableAccessibility(importantForAccessibility: Int) =
        card.setButtonImportantForAccessibility(importantForAccessibility)

    fun setShowMaxQuantityReached(reached: Boolean) = card.setMaxQuantityReached(reached)

    fun setAlternativesRemoveOnly(removeOnly: Boolean) = card.setAlternativesRemoveOnly(removeOnly)

    fun setCounterButtonEnabled(enabled: Boolean) = card.resetCounter(enabled)

    fun setCounterListener(callbacks: ICounter.Callbacks?) = card.setCounterCallbacks(callbacks)

    fun setShowTypicallyLabel(show: Boolean) {
        card.setTypicallyLabelVisible(show)
    }

    fun setTypicallyLabelColor(color: Int) {
        if (color != 0) card.setTypicallyLabelColor(color)
    }

    fun setTypicallyLabelTextAppearance(appearance: Int) {
        if (appearance != 0) card.setTypicallyLabelTextAppearance(appearance)
    }

    fun setShowMissingBanner(show: Boolean) = card.setMissingBannerVisible(show)

    fun setMissingBannerText(text: CharSequence?) = card.setLegalBadgeMessage(text)

    fun setSubstituteStatus(status: SubstituteStatus?) = card.setSubstituteStatus(status)

    fun setShowTimeRestrictionBanner(show: Boolean) = card.setTimeRestrictionBannerVisible(show)

    fun setTimeRestrictedText(text: CharSequence?) = card.setTimeRestrictedText(text)

    fun setCardViewForegroundAlpha(alpha: Float) = card.setForegroundAlpha(alpha)

    fun setShowFeaturedLabel(show: Boolean) = card.setFeaturedLabelVisible(show)

    fun setUnderImageBadges(badges: UnderImageBadges) = card.setUnderImageBadges(badges)

    fun setCardMargin(margins: Margins) = card.setCardMargins(margins)

    fun setProductCardLastBought(text: CharSequence?) = card.setBadgeText(text)

    fun setShowLastBought(show: Boolean) = card.setLastBoughtVisible(show)

    fun setRatingBadge(state: RatingBadgeState?) {
        card.setRatingBadge(state)
    }

    fun setShowRatingBadge(show: Boolean) = card.setRatingBadgeVisible(show)

    fun setProductCardPriorityBadge(badge: ProductCardPriorityBadge) = card.setPriorityBadge(badge)

    fun setCountryOfOriginText(text: CharSequence?) = card.setCountryOfOriginText(text)

    fun setCountryOfOriginTextAppearance(appearance: Int) {
        if (appearance != 0) card.setCountryOfOriginTextAppearance(appearance)
    }

    fun setCountryOfOriginAccessibilityDescription(text: CharSequence?) = card.setCountryOfOriginDescription(text)

    fun setShowCountryOfOrigin(show: Boolean) = card.setCountryOfOriginVisible(show)

    fun setAlternativesButtonState(state: AlternativeProductsButton.ViewState) = card.setAlternativesButtonState(state)

    fun setShowAlternativesButton(show: Boolean) = card.setAlternativesButtonVisible(show)

    fun setAlternativeProductsButtonCallback(callbacks: AlternativeProductsButton.Callbacks?) =
        card.setAlternativesCallbacks(callbacks)

    fun setShowQuickAddButton(show: Boolean) = card.setQuickAddVisible(show)

    fun setQuickAddClickListener(listener: OnClickListener?) = card.setQuickAddClickListener(listener)

    fun setIconOnlyButtonWidth(width: Int) {
        if (width > 0) card.setQuickAddWidth(width)
    }

    fun setBottomButtonsHeight(height: Int) {
        if (height > 0) card.setBottomButtonsHeight(height)
    }

    fun setShowMoreButton(show: Boolean) = card.setMoreButtonVisible(show)

    fun setMoreClickListener(listener: OnClickListener?) = card.setMoreButtonClickListener(listener)

    fun setFopClickListener(listener: OnClickListener?) = card.setCardClickListener(listener)

    fun setTopBarIconsClickListener(listener: OnClickListener?) = card.setIconsClickListener(listener)

    fun setCardContentDescription(text: CharSequence?) = card.setCardContentDescription(text ?: "")

    fun setOrderItemQuantity(text: CharSequence?) = card.setOrderItemQuantity(text)

    fun setOrderQuantityAccessibilityDescription(text: CharSequence?) = card.setOrderQuantityDescription(text)

    fun setProductCardShadow(shadow: Int) = card.setElevation(shadow)

    fun setProductCardBorder(border: ProductCardBorder?) = card.setBorder(border)

    fun setProductCardPadding(paddings: ContainerPaddingsInPx?) = card.setBadgePadding(paddings)

    fun setLeftContainerPadding(paddings: ContainerPaddingsInPx?) = card.setQuantityPadding(paddings)

    fun setRightContainerPadding(paddings: ContainerPaddingsInPx?) = card.setBannerContainerPadding(paddings)

    fun setLeftContainerWidth(width: Int?) = card.setControlsWidth(width)

    fun setContainerDividerVisibility(visible: Boolean?) = card.setDividerVisible(visible)

    fun setLegalBadge(legalBadge: LegalBadge?) = card.setLegalBadge(legalBadge)

    /**
     * Offers [action] to screen readers as the card's "dismiss" action; null removes it.
     */
    fun setDismissAction(action: (() -> Unit)?) {
        dismissActionId?.let { ViewCompat.removeAccessibilityAction(this, it) }
        dismissActionId = action?.let {
            ViewCompat.addAccessibilityAction(this, context.getString(R.string.product_card_dismiss)) { _, _ ->
                it()
                true
            }
        }
    }
}
