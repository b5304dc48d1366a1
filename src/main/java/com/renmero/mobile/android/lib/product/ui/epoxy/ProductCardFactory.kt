/*
 * Builds the view-based product card item. productCard runs the product through ProductUiMapper
 * once, then copies the resulting model's fields into a ProductCardViewModel_ through its setters.
 * Listeners on the finished card close over the product, its index, the card id and the analytics
 * list data, so they report the values from that call. Visibility changes report the product as
 * viewed and then its adapter position. The caller's id function and the span size are applied
 * last, to the fully set-up model.
 */
package com.renmero.mobile.android.lib.product.ui.epoxy

import android.content.Context
import android.view.View
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.OnModelClickListener
import com.airbnb.epoxy.VisibilityState
import com.renmero.mobile.android.common.ui.view.ProductCardView
import com.renmero.mobile.android.common.ui.view.ProductCardViewModel_
import com.renmero.mobile.android.core.common.domain.model.CheckoutWalkInfo
import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.core.common.domain.model.analytics.AnalyticsProductList
import com.renmero.mobile.android.core.common.domain.model.analytics.AnalyticsProductListData
import com.renmero.mobile.android.core.common.domain.model.order.SubstituteStatus
import com.renmero.mobile.android.core.common.ui.Margins
import com.renmero.mobile.android.core.common.ui.ProductAlternativesViewState
import com.renmero.mobile.android.core.common.ui.widget.ICounter
import com.renmero.mobile.android.lib.product.analytics.events.ProductImpressionEvent
import com.renmero.mobile.android.lib.product.R
import com.renmero.mobile.android.lib.product.domain.model.ProductUIConfigs
import com.renmero.mobile.android.lib.product.ui.ProductUiMapper
import com.renmero.mobile.android.lib.product.ui.model.ProductId
import com.renmero.mobile.android.lib.product.ui.model.UnderImageBadges
import com.renmero.mobile.android.lib.product.ui.view.AlternativeProductsButton
import com.renmero.mobile.android.service.analytics.util.ProductItemEventMapper
import com.renmero.mobile.core.basket.domain.model.QuickAddCallbacks
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * Builds the Epoxy item of one product card for a list controller: the view card
 * ([ProductCardViewModel_], a ConfigurableProductCardView) that the lists show when their
 * Compose cards are off. [id] gives the item its Epoxy id, [itemPosition] tells where the item
 * now stands in the adapter. The card is mapped from the product with [productUIConfigs];
 * [isCarousel] lays it out for a carousel and [productCardBanner] puts a message on top of it.
 * Its counter reports the first add as an add to the basket and later changes as quantity
 * changes, both made from [addedFromSection].
 */
class ProductCardFactory @Inject constructor(
    @ApplicationContext private val context: Context,
    private val productUiMapper: ProductUiMapper,
    private val productItemEventMapper: ProductItemEventMapper,
) {

    /**
     * Returns a new ProductCardViewModel_ on every call. id and itemPosition are functions of the
     * model: the caller assigns the Epoxy id and looks up where the model currently sits.
     */
    @Suppress("LongParameterList", "UNUSED_PARAMETER")
    fun productCard(
        product: ProductItem,
        productId: ProductId? = null,
        id: (EpoxyModel<*>) -> Unit,
        itemPosition: (EpoxyModel<*>) -> Int,
        index: Int,
        callbacks: ProductCallbacks? = null,
        spanSizeOverrideCallback: EpoxyModel.SpanSizeOverrideCallback? = null,
        showMissingBanner: Boolean = false,
        orderQuantity: String? = null,
        substituteStatus: SubstituteStatus? = null,
        orderQuantityAccessibilityDescription: String? = null,
        showPrices: Boolean? = null,
        isCarousel: Boolean = false,
        clusterNameForImpression: String? = null,
        checkoutWalkInfo: CheckoutWalkInfo? = null,
        oosaState: ProductAlternativesViewState? = null,
        sortId: String? = null,
        missingQuantity: Int? = null,
        showCartActionButton: Boolean = false,
        isEligibleForQuickAdd: Boolean = false,
        quickAddCallbacks: QuickAddCallbacks? = null,
        analyticsProductList: AnalyticsProductList? = null,
        canRemoveIfUnavailable: Boolean = false,
        addedFromSection: String? = null,
        margins: Margins = Margins(R.dimen.t, R.dimen.t),
        productUIConfigs: ProductUIConfigs?,
        productCardBanner: ProductCardBanner? = null,
    ): EpoxyModel<*> {
        // Same mapping as the Compose card, but without regularsEnabled, so the mapper runs
        // without that value here. Nearly every display value below comes from this model; the
        // product itself is read only for list, regular, featured, max quantity and the basket
        // quantity check.
        val uiModel = productUiMapper.map(
            productItem = product,
            alternativesState = oosaState,
            isEligibleForQuickAdd = isEligibleForQuickAdd,
            orderQuantity = orderQuantity,
            configs = productUIConfigs,
            orderQuantityAccessibilityDescription = orderQuantityAccessibilityDescription,
            showPrices = showPrices,
            carouselProductCard = isCarousel,
            substituteStatus = substituteStatus,
            missingQuantity = missingQuantity,
            canRemoveIfUnavailable = canRemoveIfUnavailable,
            showMissingBanner = showMissingBanner,
        )
        // Fallback configs for values the mapped model leaves open: the title's line count when
        // the title has no configs of its own, and the pack size position and visibility.
        val configs = productUIConfigs ?: ProductUIConfigs()
        // One list-data value serves the counter, quick add, card tap and options listeners alike.
        val listData = AnalyticsProductListData(analyticsProductList, index)
        // Same fallback as ComposableProductCard: without productId it is ProductId(reference,
        // index), so both card forms identify a product at a given index in the same way.
        val cardId = productId ?: ProductId(product.retailerProductReference, index)
        val price = uiModel.price
        val alternative = uiModel.alternative
        // A banner passed in wins over the mapper's. Only its text reaches the view, and any
        // banner at all turns the missing banner on.
        val banner = productCardBanner ?: uiModel.banner
        // Each show flag follows its value. The old and gross prices show only when present and
        // prices aren't hidden; an old price with hidePrices true stays hidden. The content
        // description joins the title, the promotion when shown, the price unless hidden and a
        // non-empty pack size with commas, e.g. "Milk, 2 for 3, 1.20, 1 L". The promotion listener
        // is null whenever no promotion shows.
        return ProductCardViewModel_()
            .setProductId(cardId)
            .setImpression(
                ProductImpressionEvent.toProductInfo(
                    product = productItemEventMapper.toProductItemEvent(product, analyticsProductList?.listName),
                    clusterName = clusterNameForImpression,
                    sequence = index,
                    checkoutWalkInfo = checkoutWalkInfo,
                ),
            )
            .setProductTitleText(uiModel.title.title)
            .setTitleNumberOfLines(uiModel.title.uiConfigs?.numberOfLines ?: configs.title.numberOfLines)
            .setItemImageUrl(uiModel.image.imageUrl)
            .setFavourite(uiModel.topIcons.isFavoritesVisible)
            .setList(product.isInList)
            .setRegular(product.regular?.isActive == true)
            .setCurrentPriceText(price.price)
            .setShowPrices(!uiModel.hidePrices)
            .setOldPriceText(price.oldPrice)
            .setShowOldPriceText(price.oldPrice != null && !uiModel.hidePrices)
            .setGrossPriceText(price.grossPrice)
            .setShowGrossPriceText(price.grossPrice != null && !uiModel.hidePrices)
            .setUnitPriceText(price.unitPrice)
            .setPackSizeText(price.packSize)
            .setPackSizePositionAndVisibility(configs.packSizePositionAndVisibility)
            .setShowTypicallyLabel(price.hasTypicallyLabel)
            .setPromotionText(uiModel.promotion.itemPromotion?.description)
            .setShowPromotionText(uiModel.promotion.hasPromotion)
            .setPromotionNumberOfLines(uiModel.promotion.config.maxLines)
            .setPromotionClickListener(
                uiModel.promotion.itemPromotion?.takeIf { uiModel.promotion.hasPromotion }?.let { promotion ->
                    View.OnClickListener {
                        // The list name falls back to empty when no analytics list is given.
                        callbacks?.onPromotionClicked(
                            product,
                            promotion.promotionId,
                            index,
                            analyticsProductList?.listName.orEmpty(),
                            promotion.retailerPromotionId,
                        )
                    }
                },
            )
            .setCountryOfOriginText(uiModel.countryOfOrigin?.text)
            .setCountryOfOriginAccessibilityDescription(uiModel.countryOfOrigin?.contentDescription)
            .setShowCountryOfOrigin(uiModel.isCountryOfOriginVisible())
            .setProductCardLastBought(uiModel.ratingBadgeAndBoughtDate.lastBoughtDate)
            .setShowLastBought(uiModel.ratingBadgeAndBoughtDate.lastBoughtDate != null)
            .setRatingBadge(uiModel.ratingBadgeAndBoughtDate.rating)
            .setShowRatingBadge(uiModel.ratingBadgeAndBoughtDate.rating != null)
            .setProductCardPriorityBadge(uiModel.priorityBadge)
            .setLegalBadge(uiModel.legalBadge)
            .setUnderImageBadges(UnderImageBadges())
            .setShowFeaturedLabel(product.isFeatured)
            .setSubstituteStatus(uiModel.substituteStatus)
            .setShowMissingBanner(banner != null)
            .setMissingBannerText(banner?.text)
            .setOrderItemQuantity(uiModel.orderQuantity?.quantityText)
            .setOrderQuantityAccessibilityDescription(orderQuantityAccessibilityDescription)
            .setBasketQuantity(uiModel.buttons.counter.quantity)
            .setCounterButtonEnabled(uiModel.buttons.isCounterEnabled)
            .setTimeRestrictedText(uiModel.buttons.counter.timeRestrictedMessage)
            .setShowMaxQuantityReached(product.basketInfo.maxQuantityReached)
            .setUnavailable(
                when {
                    // Not-available is tested first, so a counter that is both not available and
                    // out of stock shows the not-available text. A counter that is neither gives
                    // null.
                    uiModel.buttons.counter.isNotAvailable -> context.getString(R.string.counter_not_available)
                    uiModel.buttons.counter.isOutOfStock -> context.getString(R.string.counter_out_of_stock)
                    else -> null
                },
            )
            .setAlternativesButtonState(alternative.viewState)
            .setShowAlternativesButton(alternative.showAlternativeButton)
            .setAlternativesRemoveOnly(alternative.viewState == AlternativeProductsButton.ViewState.NO_ALTERNATIVES)
            .setAlternativeProductsButtonCallback(
                object : AlternativeProductsButton.Callbacks {
                    override fun onShowAlternativeProductsClicked() {
                        // The alternatives button toggles on the oosaState given at build time.
                        // While the list shows alternatives, a tap closes them; otherwise a tap
                        // opens them for this card.
                        if (oosaState == ProductAlternativesViewState.DISPLAYING_ALTERNATIVES) {
                            callbacks?.onAlternativesClosed()
                        } else {
                            callbacks?.onAlternativesClick(product, index, cardId)
                        }
                    }

                    override fun onRemoveClicked() {
                        // The button's remove-only state (NO_ALTERNATIVES) reports the product
                        // removed with its index and card id.
                        callbacks?.onProductRemoved(product, index, cardId)
                    }
                },
            )
            .setCounterListener(
                object : ICounter.Callbacks {
                    override fun onQuantityChanged(delta: Int) {
                        // Only a positive change from an empty basket counts as an add. With
                        // itemQuantity 0, +1 calls onAddToBasket; with 2, +1 calls
                        // onQuantityChanged(1, …); a negative delta always goes to
                        // onQuantityChanged. itemQuantity is read from the product captured when
                        // this card was built.
                        if (delta > 0 && product.basketInfo.itemQuantity == 0) {
                            callbacks?.onAddToBasket(product, addedFromSection, listData)
                        } else {
                            callbacks?.onQuantityChanged(delta, product, addedFromSection, listData)
                        }
                    }

                    override fun onAlternativesClicked() {
                        // Unlike the alternatives button, the counter's alternatives tap always
                        // opens alternatives, whatever oosaState says.
                        callbacks?.onAlternativesClick(product, index, cardId)
                    }

                    override fun onRemoveClicked() {
                        // Same report as the alternatives button's remove.
                        callbacks?.onProductRemoved(product, index, cardId)
                    }
                },
            )
            .setShowQuickAddButton(uiModel.buttons.showQuickAdd)
            .setQuickAddClickListener(
                quickAddCallbacks?.let { quickAdd -> View.OnClickListener { quickAdd.onQuickAddClicked(product, listData) } },
            )
            .setFopClickListener { callbacks?.onProductSelected(product, index, listData) }
            .setTopBarIconsClickListener(optionsClickListener(callbacks, product, listData))
            .setMoreClickListener(optionsClickListener(callbacks, product, listData))
            .setCardMargin(margins)
            .setContentDescription(
                listOfNotNull(
                    uiModel.title.title,
                    uiModel.promotion.itemPromotion?.description?.takeIf { uiModel.promotion.hasPromotion },
                    price.price.takeIf { !uiModel.hidePrices },
                    price.packSize.takeIf { it.isNotEmpty() },
                ).joinToString(", "),
            )
            .onVisibilityStateChanged { visibleModel, _, visibilityState ->
                if (visibilityState == VisibilityState.VISIBLE) {
                    // onProductViewed comes before the position report on each change to VISIBLE.
                    callbacks?.onProductViewed(product, index)
                    // A negative position from itemPosition is dropped, so only 0 or more reaches
                    // onPositionChanged.
                    itemPosition(visibleModel).takeIf { it >= 0 }?.let { callbacks?.onPositionChanged(it) }
                }
            }
            .also { card ->
                id(card)
                // id runs after every setter, and then the span size override is applied; a null
                // override is passed through as given.
                card.spanSizeOverride(spanSizeOverrideCallback)
            }
    }

    /**
     * The card's top icons and options (ellipsis): the lists take them as the product's add-to-lists, the other
     * screens as its options ([ProductCallbacks.onProductClicked]); a screen implements one of the two.
     */
    private fun optionsClickListener(callbacks: ProductCallbacks?, product: ProductItem, listData: AnalyticsProductListData) =
        OnModelClickListener<ProductCardViewModel_, ProductCardView> { _, _, _, _ ->
            callbacks?.onProductClicked(product, listData)
            // Both calls happen on every tap, options first. Both default to doing nothing, so a
            // screen sees only the one it implements.
            callbacks?.onAddToShoppingList(product, listData)
        }
}
