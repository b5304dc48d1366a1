/*
 * Turns a confirmed-but-not-yet-accepted order change state into a vertical Epoxy list, top to
 * bottom: a header, region, voucher and price alert banners, the old and new slot cards, an
 * out-of-stock section with an alternatives carousel, a time-restricted section, a
 * minimum-threshold banner, confirm and cancel buttons and an optional legal footer. Product rows
 * come either from the composable FOP delegate or from ProductCardFactory, chosen per build by the
 * state's isComposeFopEnabled flag. One Callbacks object, set through setCallbacks, serves every
 * row and is also forwarded to the alternatives delegate. The RecyclerView and the grid column
 * count are captured on attach and used for product spans and the classic carousel.
 */
package com.renmero.mobile.android.feature.slotconfirmation.ui

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyModel
import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.core.common.domain.model.analytics.AnalyticsProductList
import com.renmero.mobile.android.core.common.domain.model.orderchanges.UnavailableItem
import com.renmero.mobile.android.core.common.resources.ResourceMapper
import com.renmero.mobile.android.core.common.ui.Margins
import com.renmero.mobile.android.core.common.ui.ProductAlternativesViewState
import com.renmero.mobile.android.core.common.ui.epoxy.PharmacyBadgeEpoxyViewModel_
import com.renmero.mobile.android.core.common.ui.view.ListSectionHeaderViewModel_
import com.renmero.mobile.android.core.common.ui.view.SectionHeaderViewModel_
import com.renmero.mobile.android.core.common.voucher.InvalidVoucher
import com.renmero.mobile.android.core.ui.salt.divider.SaltDividerViewModel_
import com.renmero.mobile.android.core.ui.salt.legacy.AlertBanner
import com.renmero.mobile.android.core.ui.salt.legacy.AlertBannerModel_
import com.renmero.mobile.android.core.util.BookedSlot
import com.renmero.mobile.android.core.util.epoxy.Fop
import com.renmero.mobile.android.core.util.epoxy.GridCalculator
import com.renmero.mobile.android.core.util.epoxy.RecyclerViewSpacingsHolder
import com.renmero.mobile.android.core.util.epoxy.TypedEpoxyControllerWithGrid
import com.renmero.mobile.android.feature.slotconfirmation.R
import com.renmero.mobile.android.lib.orderchanges.ui.OrderChangesPresentationMapper
import com.renmero.mobile.android.lib.product.domain.model.ProductUIConfigs
import com.renmero.mobile.android.lib.product.ui.AlternativesControllerDelegate
import com.renmero.mobile.android.lib.product.ui.ComposableFopControllerDelegate
import com.renmero.mobile.android.lib.product.ui.IAlternativesControllerDelegate
import com.renmero.mobile.android.lib.product.ui.epoxy.ProductCallbacks
import com.renmero.mobile.android.lib.product.ui.epoxy.ProductCardFactory
import com.renmero.mobile.android.lib.product.ui.model.AlternativesViewState
import com.renmero.mobile.android.lib.product.ui.model.ProductId
import com.renmero.mobile.android.service.analytics.events.AnalyticsProductListImpl.Alternatives
import com.renmero.mobile.android.service.analytics.events.AnalyticsProductListImpl.Sectioned
import com.renmero.mobile.android.service.analytics.events.ImpressionScreenName
import com.renmero.mobile.android.service.analytics.events.ImpressionScreenSection
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * Grid spans come from the TypedEpoxyControllerWithGrid base, and the composable product card and
 * alternatives carousel methods are supplied by Kotlin interface delegation to the two injected
 * delegates, so calls such as createComposableFopEpoxyModel and addAlternativesCarousel run in
 * those objects.
 */
class SlotConfirmationController @Inject constructor(
    private val mapper: OrderChangesPresentationMapper,
    private val productCardFactory: ProductCardFactory,
    spacingsHolder: RecyclerViewSpacingsHolder,
    @ApplicationContext private val context: Context,
    private val gridCalculator: GridCalculator,
    private val resourceMapper: ResourceMapper,
    private val alternativesControllerDelegate: AlternativesControllerDelegate,
    composableFopControllerDelegate: ComposableFopControllerDelegate,
) : TypedEpoxyControllerWithGrid<SlotConfirmationViewState.State.SuccessUnconfirmed>(context, gridCalculator, spacingsHolder),
    ComposableFopControllerDelegate by composableFopControllerDelegate,
    IAlternativesControllerDelegate by alternativesControllerDelegate {

    /**
     * Stays null until setCallbacks is called; the button and badge click handlers read it at
     * click time through a safe call, so clicks before it is set do nothing, while product rows
     * receive whatever value it holds when the models are built.
     */
    private var callbacks: Callbacks? = null

    /**
     * Held only between onAttachedToRecyclerView and onDetachedFromRecyclerView; it is null
     * outside that window and is passed to the classic alternatives carousel as is.
     */
    private var recyclerView: RecyclerView? = null

    /**
     * Added only when a threshold text exists; the fixed id means at most one such banner per
     * build.
     */
    private fun buildBottomBanner(minimumThresholdText: CharSequence?) {
        if (minimumThresholdText != null) {
            AlertBannerModel_()
                .id("bottomBanner")
                .message(minimumThresholdText)
                .status(AlertBanner.Status.ALERT)
                .horizontalMargins(mapper.pixelOffset)
                .bottomMargin(mapper.pixelOffset)
                .addTo(this)
        }
    }

    /**
     * Always added, whatever the state; the anonymous callback looks up callbacks on each tap, so
     * replacing the callbacks later takes effect without rebuilding the models.
     */
    private fun buildChangeConfirmButtons() {
        ConfirmChangeButtonsViewModel_()
            .id("changeConfirmButtons")
            .setHorizontalMargin(mapper.pixelOffset)
            .setCallback(
                object : ConfirmChangeButtonsView.Callback {
                    override fun onConfirm() {
                        callbacks?.onConfirm()
                    }

                    override fun onCancel() {
                        callbacks?.onCancel()
                    }
                },
            )
            .addTo(this)
    }

    /**
     * When an old slot exists, the header switches to the slot-changed text, matching the two-card
     * layout built by buildSlotModel.
     */
    private fun buildHeader(oldSlot: BookedSlot?) {
        SectionHeaderViewModel_()
            .id("slot-confirmation-header")
            .headerTextRes(if (oldSlot != null) R.string.slot_confirmation_header_slot_changed else R.string.slot_confirmation_header)
            .margin(mapper.pixelOffset)
            .addTo(this)
    }

    // Builds one product model per item and adds the alternatives carousel for them; the caller adds the returned models.
    private fun buildIndexedProducts(
        unavailableItems: List<UnavailableItem>,
        productIds: List<ProductId>,
        alternativesViewState: AlternativesViewState,
        analyticsProductList: Sectioned,
        productUIConfigs: ProductUIConfigs,
        isComposeFopEnabled: Boolean,
    ): List<EpoxyModel<*>> {
        // Items and ids are paired by position, so a length mismatch fails here with an
        // IllegalStateException; without it, too few ids would throw an index error mid-build and
        // extra ids would be silently ignored.
        check(unavailableItems.size == productIds.size) { "Sizes should be the same" }
        // Each product's alternatives state is looked up by its ProductId, and its index comes
        // from that id rather than from its position in this list. The list is made mutable
        // because it is handed to the carousel call as productModels before being returned.
        val models: MutableList<EpoxyModel<*>> =
            unavailableItems.mapIndexed { index, unavailableItem ->
                createFopModels(
                    product = unavailableItem.product,
                    index = productIds[index].index,
                    productCardFactory = productCardFactory,
                    analyticsProductList = analyticsProductList,
                    oosaState = getOosaStateForProduct(productIds[index], alternativesViewState),
                    missingQuantity = unavailableItem.missingQuantity,
                    productUIConfigs = productUIConfigs,
                    isComposeFopEnabled = isComposeFopEnabled,
                    productId = productIds[index],
                )
            }.toMutableList()
        // The products in the order of their models, which the carousel matches its alternatives to.
        val productItems = unavailableItems.map { it.product }
        // Alternatives impressions are reported under the same screen as the section's products,
        // without the section.
        val analyticsAlternatives = Alternatives(analyticsProductList.screen)
        // The composable carousel is added even when callbacks is null, since it accepts nullable
        // product callbacks; the classic carousel below needs non-null callbacks.
        if (isComposeFopEnabled) {
            addComposableAlternativesCarouselEpoxyModel(
                spanCount = spanCount,
                productItems = productItems,
                productModels = models,
                alternativesViewState = alternativesViewState,
                productCallbacks = callbacks,
                quickAddClickCallbacks = null,
                productUIConfigs = productUIConfigs,
                isEligibleForQuickAdd = false,
                analyticsProductList = analyticsAlternatives,
            )
        } else {
            // With no callbacks set, the classic path adds no carousel at all, but the product
            // models are still returned and shown.
            callbacks?.let { productCallbacks ->
                addAlternativesCarousel(
                    spanCount = spanCount,
                    productItems = productItems,
                    alternativesViewState = alternativesViewState,
                    isEligibleForQuickAdd = false,
                    productModels = models,
                    recyclerView = recyclerView,
                    callbacks = productCallbacks,
                    analyticsProductList = analyticsAlternatives,
                    itemPosition = {},
                    productUIConfigs = productUIConfigs,
                )
            }
        }
        // The caller adds these models itself, after the carousel call has run.
        return models
    }

    /**
     * One error banner per invalid voucher; putting the index in the id keeps ids distinct even
     * when two vouchers would format to the same message. Each banner uses the same view id.
     */
    private fun buildInvalidVouchersModel(invalidVouchers: List<InvalidVoucher>) {
        invalidVouchers.forEachIndexed { index, invalidVoucher ->
            AlertBannerModel_()
                .id("invalid-voucher-$index")
                .viewId(R.id.slot_confirmation_alert_banner)
                .message(mapper.formatInvalidVoucher(invalidVoucher))
                .status(AlertBanner.Status.ERROR)
                .horizontalMargins(mapper.pixelOffset)
                .bottomMargin(mapper.pixelOffset)
                .addTo(this)
        }
    }

    private fun buildLegalFooter(
        outOfStockItems: List<UnavailableItem>,
        timeRestrictedItems: List<UnavailableItem>,
    ) {
        // No footer when there are no unavailable items of either kind, whatever the resource
        // mapper says.
        val isEmpty = outOfStockItems.isEmpty() && timeRestrictedItems.isEmpty()
        if (isEmpty) return

        // The divider and pharmacy badge are added together or not at all, only when the resource
        // mapper allows the footer.
        if (resourceMapper.shouldShowLegalFooter()) {
            SaltDividerViewModel_()
                .id("legalSeparator")
                .setMargins(Margins(R.dimen.slot_confirmation_legal_separator_margin_top, R.dimen.slot_confirmation_legal_separator_margin_bottom))
                .addTo(this)

            PharmacyBadgeEpoxyViewModel_()
                .id("pharmacyBadgeEpoxyView")
                .clickListener { view -> callbacks?.onPharmacyBadgeClicked() }
                .addTo(this)
        }
    }

    private fun buildOutOfStockItemModels(
        items: List<UnavailableItem>,
        productIds: List<ProductId>,
        alternativesViewState: AlternativesViewState,
        productUIConfigs: ProductUIConfigs,
        isComposeFopEnabled: Boolean,
    ) {
        // An empty list adds neither the section header nor any products, so no carousel is
        // created.
        if (items.isEmpty()) return

        ListSectionHeaderViewModel_()
            .id("out-of-stock")
            .listHeaderTextRes(R.string.slot_confirmation_out_of_stock_header)
            .margin(mapper.pixelOffset)
            .addTo(this)

        // Impressions for these products are tagged with the slot booking screen and the
        // out-of-stock section.
        val models = buildIndexedProducts(
            unavailableItems = items,
            productIds = productIds,
            alternativesViewState = alternativesViewState,
            analyticsProductList = Sectioned(
                ImpressionScreenName.SLOT_BOOKING,
                ImpressionScreenSection.OUT_OF_STOCK,
            ),
            productUIConfigs = productUIConfigs,
            isComposeFopEnabled = isComposeFopEnabled,
        )

        // Added in list order after the header, so the products appear directly below it.
        models.forEach { it.addTo(this) }
    }

    private fun buildPriceChangedBannerModel(newTotal: CharSequence?) {
        // The non-null text is itself the banner message; null means no price change and no
        // banner.
        newTotal?.let {
            AlertBannerModel_()
                .id("price-changed-banner")
                .viewId(R.id.slot_confirmation_alert_banner)
                .message(it)
                .status(AlertBanner.Status.ALERT)
                .horizontalMargins(mapper.pixelOffset)
                .bottomMargin(mapper.pixelOffset)
                .addTo(this)
        }
    }

    /**
     * Uses a fixed string resource and error status, unlike the price banner, which shows a
     * caller-supplied text with alert status.
     */
    private fun buildRegionChangedBannerModel(hasRegionChanged: Boolean) {
        if (hasRegionChanged) {
            AlertBannerModel_()
                .id("region-change-banner")
                .viewId(R.id.slot_confirmation_alert_banner)
                .message(R.string.slot_confirmation_region_changed)
                .status(AlertBanner.Status.ERROR)
                .horizontalMargins(mapper.pixelOffset)
                .bottomMargin(mapper.pixelOffset)
                .addTo(this)
        }
    }

    /**
     * Draws up to two cards. With both slots, the old card gets a badge and a down-arrow, and the
     * new card below it gets the new badge. With only newSlot, one card without badge or arrow is
     * shown. With neither, nothing is added.
     */
    private fun buildSlotModel(
        newSlot: BookedSlot? = null,
        oldSlot: BookedSlot? = null,
        hasOutOfStockItems: Boolean,
    ) {
        if (oldSlot != null) {
            SlotConfirmationCardEpoxyViewModel_()
                .id("oldSlot")
                .setTitleWithIcon(mapper.buildSlotText(oldSlot))
                .setCardSubtitle(mapper.describeSlotAddress(oldSlot))
                .setShowAlertBanner(false)
                .setShowDoubleArrowDownIcon(true)
                .setBadgeTextRes(R.string.slot_confirmation_old_slot_badge)
                .addTo(this)
        }
        if (newSlot != null) {
            SlotConfirmationCardEpoxyViewModel_()
                .id("newSlot")
                .setTitleWithIcon(mapper.buildSlotText(newSlot))
                .setCardSubtitle(mapper.describeSlotAddress(newSlot))
                .setShowAlertBanner(hasOutOfStockItems)
                .setShowDoubleArrowDownIcon(false)
                .apply { if (oldSlot != null) setBadgeTextRes(R.string.slot_confirmation_new_slot_badge) }
                .addTo(this)
        }
    }

    /**
     * Time-restricted items never offer alternatives and get no carousel, and their impressions
     * use the OTHER section.
     */
    private fun buildTimeRestrictedModels(
        items: List<UnavailableItem>,
        productUIConfigs: ProductUIConfigs,
        isComposeFopEnabled: Boolean,
    ) {
        if (items.isEmpty()) return

        val analyticsProductList = Sectioned(
            ImpressionScreenName.SLOT_BOOKING,
            ImpressionScreenSection.OTHER,
        )

        ListSectionHeaderViewModel_()
            .id("time-restricted")
            .listHeaderTextRes(R.string.slot_confirmation_time_restricted_header)
            .margin(mapper.pixelOffset)
            .addTo(this)

        // The index here is the position within this list, starting from zero, and no ProductId is
        // passed, unlike out-of-stock items, whose index comes from their ProductId.
        items.forEachIndexed { index, item ->
            createFopModels(
                index = index,
                product = item.product,
                productCardFactory = productCardFactory,
                analyticsProductList = analyticsProductList,
                oosaState = ProductAlternativesViewState.NOT_DISPLAYING_ALTERNATIVES,
                missingQuantity = item.missingQuantity,
                productUIConfigs = productUIConfigs,
                isComposeFopEnabled = isComposeFopEnabled,
            ).addTo(this)
        }
    }

    /**
     * Builds one product row, composable or classic, with quick add turned off and a Fop span size
     * in both branches. oosaState is used only by the classic card, and productId only by the
     * composable one.
     */
    private fun createFopModels(
        index: Int,
        product: ProductItem,
        productCardFactory: ProductCardFactory,
        analyticsProductList: AnalyticsProductList,
        oosaState: ProductAlternativesViewState,
        missingQuantity: Int,
        productUIConfigs: ProductUIConfigs,
        isComposeFopEnabled: Boolean,
        productId: ProductId? = null,
    ): EpoxyModel<*> =
        if (isComposeFopEnabled) {
            createComposableFopEpoxyModel(
                index = index,
                product = product,
                isEligibleForQuickAdd = false,
                quickAddClickCallbacks = null,
                callbacks = callbacks,
                analyticsProductList = analyticsProductList,
                productId = productId,
                productUIConfigs = productUIConfigs,
                spanSizeOverrideCallback = spanSizeCallback(Fop),
                missingQuantity = missingQuantity,
                showMissingBanner = true,
            )
        } else {
            productCardFactory.productCard(
                product = product,
                oosaState = oosaState,
                callbacks = callbacks,
                index = index,
                isEligibleForQuickAdd = false,
                missingQuantity = missingQuantity,
                productUIConfigs = productUIConfigs,
                analyticsProductList = analyticsProductList,
                spanSizeOverrideCallback = spanSizeCallback(Fop),
                id = {
                    it.id("${product.retailerProductReference}-$index")
                },
                itemPosition = { adapter.getModelPosition(it) },
            )
        }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Refreshes the span count from the grid calculator each time the controller is attached,
        // so a new layout or screen width is picked up before the next build.
        spanCount = gridCalculator.columnCount
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // Dropping the reference lets the detached RecyclerView be released; builds after this
        // pass null to the classic carousel.
        this.recyclerView = null
    }

    /**
     * A non-null value is also handed to the alternatives delegate for its carousel; passing null
     * clears only the local reference. Callbacks must be set before a build for product rows and
     * the classic carousel to receive them.
     */
    fun setCallbacks(callbacks: Callbacks?) {
        this.callbacks = callbacks
        callbacks?.let(::setAlternativesProductCallbacks)
    }

    /**
     * The call order below is the on-screen order of the rows, so moving a call moves its section.
     * The slot card's alert flag is computed from the same out-of-stock list that the out-of-stock
     * section receives.
     */
    override fun buildModels(state: SlotConfirmationViewState.State.SuccessUnconfirmed) {
        val unconfirmed = state.orderChanges
        buildHeader(oldSlot = unconfirmed.oldSlot)
        buildRegionChangedBannerModel(hasRegionChanged = unconfirmed.hasRegionChanged)
        buildInvalidVouchersModel(invalidVouchers = unconfirmed.invalidVouchers)
        buildPriceChangedBannerModel(newTotal = unconfirmed.newTotal)
        buildSlotModel(
            newSlot = unconfirmed.newSlot,
            oldSlot = unconfirmed.oldSlot,
            hasOutOfStockItems = state.orderChanges.outOfStockItems.isNotEmpty(),
        )
        buildOutOfStockItemModels(
            items = unconfirmed.outOfStockItems,
            productIds = state.productIds,
            alternativesViewState = state.alternativesViewState,
            productUIConfigs = state.productUIConfigs,
            isComposeFopEnabled = state.isComposeFopEnabled,
        )
        buildTimeRestrictedModels(
            items = unconfirmed.timeRestrictedItems,
            productUIConfigs = state.productUIConfigs,
            isComposeFopEnabled = state.isComposeFopEnabled,
        )
        buildBottomBanner(unconfirmed.minimumThresholdText)
        buildChangeConfirmButtons()
        buildLegalFooter(
            outOfStockItems = unconfirmed.outOfStockItems,
            timeRestrictedItems = unconfirmed.timeRestrictedItems,
        )
    }

    /**
     * Extends the product card callbacks with the two actions of the confirm and cancel buttons,
     * so one object serves both the buttons and the product rows.
     */
    interface Callbacks : ProductCallbacks {
        fun onConfirm()

        fun onCancel()
    }
}
