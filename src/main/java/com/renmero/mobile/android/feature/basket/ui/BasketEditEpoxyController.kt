/*
 * Builds the Epoxy model list for a basket screen where an existing order is being edited, reusing
 * the builders inherited from BasketEpoxyController and adding cancel-edit and cancel-order
 * buttons plus a slot card. buildModels takes one BasketViewState.Basket.WithItemsOrEditing and
 * adds models in a fixed order: an optional title, the failed-payment banner, the taxes warning,
 * the order buttons, the slot card, the layout buttons, the instant shop items, the products, a
 * horizontal banner and the pharmacy badge. Each click handler reads the mutable callback fields
 * at tap time through a safe call, so the fields can be set after the models are built, and a tap
 * does nothing while its field is null. The slot card shows the booked fulfilment when there is
 * one, and otherwise the next available slot.
 */
package com.renmero.mobile.android.feature.basket.ui

import android.content.Context

import com.renmero.mobile.android.core.common.resources.ResourceMapper
import com.renmero.mobile.android.core.common.ui.MarginValues
import com.renmero.mobile.android.core.featureflags.FeatureFlag
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase
import com.renmero.mobile.android.core.ui.salt.legacy.AlertBanner
import com.renmero.mobile.android.core.ui.salt.legacy.NavigationCardModel_
import com.renmero.mobile.android.core.util.AlternatePronunciationString
import com.renmero.mobile.android.core.util.createSpannableWithIcon
import com.renmero.mobile.android.feature.basket.ui.mapper.BasketItemMapper
import com.renmero.mobile.android.feature.basket.ui.view.cancelEditAndCancelOrderButtonsView
import com.renmero.mobile.android.lib.advertisement.HorizontalBannerCallbacks
import com.renmero.mobile.android.lib.advertisement.ui.banner.horizontal.horizontalBannersModel
import com.renmero.mobile.android.lib.checkout.ui.model.CheckoutDetails
import com.renmero.mobile.android.lib.product.ui.ComposableFopControllerDelegate
import com.renmero.mobile.android.lib.product.ui.epoxy.ProductCallbacks
import com.renmero.mobile.android.lib.product.ui.epoxy.ProductCardFactory
import com.renmero.mobile.android.lib.product.ui.mapper.ProductItemPresentationMapper
import com.renmero.mobile.android.lib.slot.domain.model.NextAvailableSlot
import com.renmero.mobile.android.lib.slot.mapper.BookedSlotPresentationMapper
import com.renmero.mobile.android.lib.slot.mapper.NextAvailableSlotPresentationMapper
import com.renmero.mobile.android.service.analytics.util.ProductItemEventMapper
import com.renmero.mobile.core.basket.domain.model.Fulfillment
import com.renmero.mobile.feature.basket.R

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

/**
 * The first five parameters are kept as fields for this class's own card builders, and the
 * remaining ones are passed straight to BasketEpoxyController.
 */
internal class BasketEditEpoxyController @Inject constructor(
    private val resourceMapper: ResourceMapper,
    private val slotPresentationMapper: BookedSlotPresentationMapper,
    private val nextSlotPresentationMapper: NextAvailableSlotPresentationMapper,
    private val isFeatureEnabled: IsFeatureEnabledUseCase,
    @ApplicationContext private val context: Context,
    mapper: BasketItemMapper,
    fopMapper: ProductItemPresentationMapper,
    productItemEventMapper: ProductItemEventMapper,
    productCardFactory: ProductCardFactory,
    composableFopControllerDelegate: ComposableFopControllerDelegate,
) : BasketEpoxyController(productCardFactory, mapper, fopMapper, productItemEventMapper, composableFopControllerDelegate) {

    /**
     * The click lambdas in buildModels read this field each time they run, not when the models are
     * built, so a value assigned later still takes effect.
     */
    var basketEditCallbacks: BasketEditCallbacks? = null

    /**
     * Passed to buildProducts, and also read when the pharmacy badge is tapped.
     */
    var productCallbacks: ProductCallbacks? = null

    /**
     * Non-null with a default value, so horizontalBannersModel always gets a listener even if the
     * screen never sets one.
     */
    var horizontalBannerListener: HorizontalBannerCallbacks = HorizontalBannerCallbacks.default

    /**
     * The warning text is computed before the model is created, because whether it is empty
     * decides whether the alert banner is shown.
     */
    private fun buildChangeSlotCard(fulfilment: Fulfillment, onChangeOrderSlotClick: () -> Unit) {
        val warningMessage = slotPresentationMapper.getFulfillmentTimeText(R.string.P, fulfilment)

        add(NavigationCardModel_().apply {
            // The fixed id allows only one card of this kind per build, and it differs from the
            // next-available card's id.
            id("change-your-slot-card")
            // The this@ qualifier is needed because inside apply the receiver is the card model,
            // so the controller's context and mappers must be named explicitly.
            val slotString = createSpannableWithIcon(
                this@BasketEditEpoxyController.context,
                this@BasketEditEpoxyController.slotPresentationMapper.getSlotIconRes(fulfilment.slot),
                R.string.O,
            )
            titleWithIcon(slotString)
            // The same fulfilment gives two texts: the title is shown on screen, and the summary
            // is the alternate pronounced form.
            cardDescription(
                AlternatePronunciationString(
                    asWritten = this@BasketEditEpoxyController.slotPresentationMapper.getFulfillmentTitle(fulfilment).toString(),
                    asPronounced = this@BasketEditEpoxyController.slotPresentationMapper.getFulfillmentSummary(fulfilment),
                ),
            )
            margin(R.dimen.l)

            // A null warning and an empty warning both hide the banner.
            if (!warningMessage.isNullOrEmpty()) {
                showAlertBanner(true)
                alertBannerText(warningMessage)
                alertBannerStatus(AlertBanner.Status.ALERT)
            } else {
                // Hidden explicitly, so the model never depends on the banner's default
                // visibility.
                showAlertBanner(false)
            }
            clickListener {
                onChangeOrderSlotClick()
            }
        })
    }

    private fun buildChangeSlotImprovements(
        checkoutDetails: CheckoutDetails,
        nextAvailableSlot: Result<NextAvailableSlot>,
        onChangeOrderSlotClick: () -> Unit,
    ) {
        val fulfillment = checkoutDetails.fulfillment
        // With a booked fulfilment, the card shows that slot. Without one, the code falls back to
        // the next available slot, which may add no card at all.
        if (fulfillment != null) {
            buildChangeSlotCard(
                fulfilment = fulfillment,
                onChangeOrderSlotClick = onChangeOrderSlotClick,
            )
        } else {
            buildNextAvailableSlotCard(
                nextAvailableSlotResult = nextAvailableSlot,
                onChangeOrderSlotClick = onChangeOrderSlotClick,
            )
        }
    }

    private fun buildNextAvailableSlotCard(nextAvailableSlotResult: Result<NextAvailableSlot>, onChangeOrderSlotClick: () -> Unit) {
        // A failed Result adds nothing, so no slot card and no error card appear. When it
        // succeeds, getOrNull returns the slot value.
        if (nextAvailableSlotResult.isSuccess) {
            val nextAvailableSlot = nextAvailableSlotResult.getOrNull()

            add(NavigationCardModel_().apply {
                id("next-available-slot-card")
                titleWithIcon(createSpannableWithIcon(this@BasketEditEpoxyController.context, R.drawable.c, R.string.z))
                cardDescription(this@BasketEditEpoxyController.nextSlotPresentationMapper.describeNextAvailableSlot(nextAvailableSlot))
                margin(R.dimen.l)
                clickListener {
                    onChangeOrderSlotClick()
                }
            })
        }
    }

    private fun buildOrderButtons(
        onCancelEditClick: () -> Unit,
        onCancelOrderClick: () -> Unit,
    ) {
        // This is always added under one fixed id, whatever the basket contents.
        cancelEditAndCancelOrderButtonsView {
            id("cancel_order_edit_and_cancel_order_buttons")
            cancelEditListener { onCancelEditClick() }
            cancelOrderListener { onCancelOrderClick() }
        }
    }

    override fun buildModels(basketState: BasketViewState.Basket.WithItemsOrEditing) {
        // The title is built only while the flag is off.
        if (!isFeatureEnabled(FeatureFlag.SMP_HEADER_REDUCTION_TITLE)) {
            buildTitle(basketState.title)
        }

        // With an empty orders list no banner is added. The banner's action is routed to
        // onEmptyBasketClick.
        if (basketState.failedPayments.orders.isNotEmpty()) {
            buildFailedPaymentsBanner(
                basketState.failedPayments,
            ) {
                basketEditCallbacks?.onEmptyBasketClick()
            }
        }

        // Both null and empty text skip the warning.
        if (!basketState.taxesNotIncludedWarning.isNullOrEmpty()) {
            buildTaxesNotIncludedWarning(basketState.taxesNotIncludedWarning)
        }

        // These buttons are added on every build, ahead of the slot card, so they always appear
        // near the top.
        buildOrderButtons(
            onCancelEditClick = {
                basketEditCallbacks?.onCancelEdit()
            },
            onCancelOrderClick = {
                basketEditCallbacks?.onCancelOrder()
            },
        )

        // When change slot is unavailable, neither slot card is built.
        if (basketState.isChangeSlotAvailable) {
            buildChangeSlotImprovements(
                checkoutDetails = basketState.checkoutDetails,
                nextAvailableSlot = basketState.nextAvailableSlot,
            ) {
                basketEditCallbacks?.onChangeSlot()
            }
        }

        // An empty buttons list hides both the layout buttons and, below, the pharmacy badge.
        if (basketState.buttons.isNotEmpty()) {
            buildButtonsView(
                itemViewType = basketState.viewType,
                switchLayoutEnabled = basketState.switchLayoutEnabled,
                emptyButtonResource = R.string.m,
                onSwitchLayoutClick = { basketEditCallbacks?.onSwitchLayoutClick() },
                onEmptyBasketClick = { basketEditCallbacks?.onEmptyBasketClick() },
            )
        }

        // Copied to a local val, so the null check smart-casts it for the call below.
        val instantShopItems = basketState.instantShopItems

        if (!instantShopItems.isNullOrEmpty()) {
            removeInstantShopItems(instantShopItems) { instantShopItem ->
                basketEditCallbacks?.onRemoveInstantShopItems(instantShopItem)
            }
        }

        // Product taps are forwarded with the view, the item and the section item id.
        buildProducts(basketState, productCallbacks) { view, item, sectionItemId -> basketEditCallbacks?.onProductClick(view, item, sectionItemId) }

        // The model id includes banner.hashCode(), so a banner that hashes differently gets a new
        // id, while equal banners keep the same one.
        basketState.horizontalBanner?.let { banner ->
            horizontalBannersModel(
                "horizontal_banner_${banner.hashCode()}",
                banner,
                horizontalBannerListener,
                MarginValues(R.dimen.m, R.dimen.l, R.dimen.l, R.dimen.l),
                // Banner spans the full width of the grid
                { totalSpanCount, _, _ -> totalSpanCount },
            )
        }

        // Both conditions must hold: at least one button, and a resource mapper that allows the
        // legal footer.
        if (basketState.buttons.isNotEmpty() && resourceMapper.shouldShowLegalFooter()) {
            buildPharmacyBadge {
                productCallbacks?.onPharmacyBadgeClicked()
            }
        }
    }

    /**
     * Implementations receive the base BasketCallbacks plus these four edit-mode actions.
     */
    internal interface BasketEditCallbacks : BasketEpoxyController.BasketCallbacks {

        fun onConfirmClick()

        fun onCancelOrder()

        fun onCancelEdit()

        fun onChangeSlot()
    }
}
