/*
 * Builds the Epoxy models of the checkout basket from a basket that has items or is being edited,
 * top to bottom: title, failed-payment banner, tax warning, layout and empty buttons, instant-shop
 * and regulars removal, products, ad banner and pharmacy badge. Each section is added only when
 * its state has something to show. Clicks go through the callback fields, which are read when the
 * click happens, so callbacks set after a build still receive it. Product cards and the shared
 * section builders come from the base controller, which gets the injected mappers and card
 * factory.
 */
package com.renmero.mobile.android.feature.basket.ui

import com.renmero.mobile.android.core.common.resources.ResourceMapper
import com.renmero.mobile.android.core.common.ui.MarginValues
import com.renmero.mobile.android.feature.basket.ui.mapper.BasketItemMapper
import com.renmero.mobile.android.feature.basket.ui.regulars.removeRegularsButtonView
import com.renmero.mobile.android.lib.advertisement.HorizontalBannerCallbacks
import com.renmero.mobile.android.lib.advertisement.ui.banner.horizontal.horizontalBannersModel
import com.renmero.mobile.android.lib.product.ui.ComposableFopControllerDelegate
import com.renmero.mobile.android.lib.product.ui.epoxy.ProductCallbacks
import com.renmero.mobile.android.lib.product.ui.epoxy.ProductCardFactory
import com.renmero.mobile.android.lib.product.ui.mapper.ProductItemPresentationMapper
import com.renmero.mobile.android.service.analytics.util.ProductItemEventMapper
import com.renmero.mobile.feature.basket.R
import javax.inject.Inject

/**
 * Only resourceMapper is kept here, for the legal footer decision; every other dependency is
 * passed straight to the base controller.
 */
class BasketCheckoutEpoxyController @Inject constructor(
    private val resourceMapper: ResourceMapper,
    mapper: BasketItemMapper,
    fopMapper: ProductItemPresentationMapper,
    productItemEventMapper: ProductItemEventMapper,
    productCardFactory: ProductCardFactory,
    composableFopControllerDelegate: ComposableFopControllerDelegate,
) : BasketEpoxyController(productCardFactory, mapper, fopMapper, productItemEventMapper, composableFopControllerDelegate) {

    /**
     * Both stay null until the screen sets them, and a click made while its field is null does
     * nothing.
     */
    var basketCheckoutCallbacks: BasketCheckoutCallbacks? = null
    var productCallbacks: ProductCallbacks? = null
    /**
     * Starts with the library default rather than null, so the banner always has a listener.
     */
    var horizontalBannerListener: HorizontalBannerCallbacks = HorizontalBannerCallbacks.default

    override fun buildModels(basketState: BasketViewState.Basket.WithItemsOrEditing) = with(basketState) {
        // A basket being edited gets no title.
        if (!isEditing) {
            buildTitle(title)
        }

        // The banner is shown only when at least one order has a failed payment.
        if (failedPayments.orders.isNotEmpty()) {
            buildFailedPaymentsBanner(failedPayments) {
                basketCheckoutCallbacks?.onEmptyBasketClick()
            }
        }

        // A null or empty warning leaves the section out.
        if (!taxesNotIncludedWarning.isNullOrEmpty()) {
            buildTaxesNotIncludedWarning(taxesNotIncludedWarning)
        }

        // With no products, neither the layout switch nor the empty-basket button is shown.
        if (products.isNotEmpty()) {
            buildButtonsView(
                itemViewType = viewType,
                switchLayoutEnabled = switchLayoutEnabled,
                emptyButtonResource = R.string.n,
                onSwitchLayoutClick = { basketCheckoutCallbacks?.onSwitchLayoutClick() },
                onEmptyBasketClick = { basketCheckoutCallbacks?.onEmptyBasketClick() },
            )
        }

        // Items being null and the list being empty are both skipped.
        if (instantShopItems?.isNotEmpty() == true) {
            removeInstantShopItems(instantShopItems.orEmpty()) {
                basketCheckoutCallbacks?.onRemoveInstantShopItems(it)
            }
        }

        if (isRemoveRegularsEnabled) {
            // The list is read at build time, so a click removes the regulars as they were when
            // these models were built.
            val regulars = regularItems
            if (regulars.isNotEmpty()) {
                removeRegularsButtonView {
                    id("remove_regulars_button")
                    onRemoveReguarsClick { basketCheckoutCallbacks?.onRemoveRegularItems(regulars) }
                }
            }
        }

        buildProducts(
            basketState,
            productCallbacks,
            onGridClick = { view, item, analytics ->
                basketCheckoutCallbacks?.onProductClick(view, item, analytics)
            },
        )

        // The model id comes from the image list's hash, so a changed list gets a new id; a null
        // banner or one without images is skipped.
        horizontalBanner?.takeIf { it.images.isNotEmpty() }?.let {
            horizontalBannersModel(
                "horizontal_banner_${it.images.hashCode()}",
                it,
                horizontalBannerListener,
                MarginValues(R.dimen.m, R.dimen.l, R.dimen.l, R.dimen.l),
                // The banner always spans the full width of the grid
                { totalSpanCount, _, _ -> totalSpanCount },
            )
        }

        // The badge needs products as well as the legal footer setting.
        if (products.isNotEmpty() && resourceMapper.shouldShowLegalFooter()) {
            buildPharmacyBadge {
                productCallbacks?.onPharmacyBadgeClicked()
            }
        }
    }

    /**
     * Extends the base basket callbacks with a click on checkout.
     */
    interface BasketCheckoutCallbacks : BasketEpoxyController.BasketCallbacks {
        fun onCheckoutClicked()
    }
}
