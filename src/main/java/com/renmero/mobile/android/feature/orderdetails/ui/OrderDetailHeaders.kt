/*
 * Turns one OrderDetails into the header part of an Epoxy list by adding models to a
 * ModelCollector. In order, it adds a title, a spacer, at most one alert banner, and then optional
 * refund, home delivery and click-and-collect cards, each followed by its own spacer.
 * OrderDetailsPresentationMapper decides what every model shows. When it returns null for a card,
 * that card and its spacer are both left out. Clicks on the cards go to the Callbacks object given
 * at construction. The delivery card also calls onOrderClick as soon as it is built.
 */
package com.renmero.mobile.android.feature.orderdetails.ui

import android.content.res.Resources
import android.view.View

import com.airbnb.epoxy.ModelCollector
import com.renmero.mobile.android.core.ui.SpaceModel_
import com.renmero.mobile.android.core.ui.salt.legacy.AlertBanner
import com.renmero.mobile.android.core.ui.salt.legacy.AlertBannerModel_
import com.renmero.mobile.android.feature.orderdetails.R
import com.renmero.mobile.android.feature.orderdetails.ui.mapper.OrderDetailsPresentationMapper
import com.renmero.mobile.android.feature.orderdetails.ui.view.OrderDetailsClickAndCollectCardViewModel_
import com.renmero.mobile.android.feature.orderdetails.ui.view.OrderDetailsHomeDeliveryCardViewModel_
import com.renmero.mobile.android.feature.orderdetails.ui.view.OrderDetailsTitleViewModel_
import com.renmero.mobile.android.feature.orderdetails.ui.view.RefundCardViewModel_
import com.renmero.mobile.android.lib.order.domain.model.OrderDetails

import java.util.UUID

/**
 * Implements the four-argument function type, so a controller can call an instance like a
 * function. Resources, mapper and callbacks are fixed at construction, while each call gets the
 * current order, page view id and tracking flag.
 */
internal class OrderDetailHeaders(
    private val resources: Resources,
    private val headerMapper: OrderDetailsPresentationMapper,
    private val callbacks: OrderDetailsEpoxyController.Callbacks,
) : (ModelCollector, UUID?, OrderDetails, Boolean) -> Unit {

    /**
     * The list shows models in the order they are added, so reordering these blocks reorders the
     * screen. Nothing here clears the collector, so the caller decides what comes before and after
     * the header.
     */
    override fun invoke(
        modelCollector: ModelCollector,
        pageViewId: UUID?,
        orderDetails: OrderDetails,
        orderTrackingEnabled: Boolean,
    ) {
        val titleModel = OrderDetailsTitleViewModel_()
        // Epoxy matches models across rebuilds by id. Every literal id in this file must therefore
        // stay distinct within one build, including the banner and spacer ids below.
        titleModel.id("title")
        titleModel.setTitle(headerMapper.mapTitle(orderDetails, orderTrackingEnabled))
        titleModel.setIcon(headerMapper.mapIcon(orderDetails, orderTrackingEnabled))
        modelCollector.add(titleModel)
        val spaceUnderHeader = SpaceModel_()
        spaceUnderHeader.id("spaceUnderHeader")
        // The margin is a pair of 0 and the header spacing. getDimension returns that spacing in
        // pixels as a Float, already scaled for screen density.
        spaceUnderHeader.setMargin(0 to resources.getDimension(R.dimen.order_details_header_spacing))
        modelCollector.add(spaceUnderHeader)
        // Adds nothing, or exactly one banner followed by one header-spaced spacer, depending on
        // the type the mapper returns.
        modelCollector.addAlertBanner(orderDetails)

        val refundModel = headerMapper.mapRefundCard(orderDetails)
        if (refundModel != null) {
            val refundCard = RefundCardViewModel_()
            refundCard.id("refundCard")
            refundCard.description(refundModel.description)
            // The same description is used as visible text and as the accessibility content
            // description, so screen readers announce exactly what is shown.
            refundCard.contentDescription(refundModel.description)
            refundCard.available(refundModel.available)
            refundCard.onClickListener(
                View.OnClickListener {
                    // The URL is read through safe calls only when the card is tapped. If
                    // refundInfo, availability or the URL is missing, null is passed on.
                    callbacks.onRefundUrlClick(
                        orderDetails.refundInfo?.availability?.refundUrl,
                    )
                },
            )
            modelCollector.add(refundCard)
            val spaceUnderRefundCard = SpaceModel_()
            spaceUnderRefundCard.id("spaceUnderRefundCard")
            spaceUnderRefundCard.setMargin(0 to resources.getDimension(R.dimen.order_details_card_spacing))
            modelCollector.add(spaceUnderRefundCard)
        }

        val homeDeliveryModel = headerMapper.mapHomeDeliveryCard(orderDetails, orderTrackingEnabled)
        if (homeDeliveryModel != null) {
            val deliveryCard = OrderDetailsHomeDeliveryCardViewModel_()
            deliveryCard.id("delivery")
            deliveryCard.setTitle(homeDeliveryModel.title)
            deliveryCard.setSubTitle(homeDeliveryModel.date)
            deliveryCard.setIcon(homeDeliveryModel.icon)
            deliveryCard.setAddressText(homeDeliveryModel.address)
            deliveryCard.setAlertBannerText(homeDeliveryModel.alertMessage)
            deliveryCard.setAlertBannerStatus(homeDeliveryModel.alertStatus)
            deliveryCard.setShowAlertBanner(homeDeliveryModel.showAlert)
            deliveryCard.setPageViewId(pageViewId)
            modelCollector.add(deliveryCard)
            // This runs while models are built, not on a tap, so every build that contains a
            // delivery card fires it again. In OrderDetailsEpoxyControllerCallbacks it reports an
            // upcoming-order card impression, but only for PICKING or FUTURE orders.
            callbacks.onOrderClick(orderDetails.placedOrder)
            val spaceUnderDelivery = SpaceModel_()
            spaceUnderDelivery.id("spaceUnderDelivery")
            spaceUnderDelivery.setMargin(0 to resources.getDimension(R.dimen.order_details_card_spacing))
            modelCollector.add(spaceUnderDelivery)
        }

        val clickAndCollectModel = headerMapper.mapClickAndCollectCard(orderDetails)
        if (clickAndCollectModel != null) {
            val clickAndCollectCard = OrderDetailsClickAndCollectCardViewModel_()
            clickAndCollectCard.id("clickAndCollect")
            clickAndCollectCard.title(clickAndCollectModel.title)
            clickAndCollectCard.mapAddress(clickAndCollectModel.mapAddress)
            clickAndCollectCard.date(clickAndCollectModel.date)
            clickAndCollectCard.address(clickAndCollectModel.address)
            clickAndCollectCard.alertMessage(clickAndCollectModel.alertMessage)
            clickAndCollectCard.directions(clickAndCollectModel.directions)
            clickAndCollectCard.onCollectionCodeClickListener(
                View.OnClickListener {
                    // The collection code is read from the placed order when tapped and forwarded
                    // as is, even when it is null.
                    callbacks.onCollectionCodeClick(orderDetails.placedOrder.collectionCode)
                },
            )
            clickAndCollectCard.pageViewId(pageViewId)
            modelCollector.add(clickAndCollectCard)
            val spaceUnderClickAndCollect = SpaceModel_()
            spaceUnderClickAndCollect.id("spaceUnderClickAndCollect")
            spaceUnderClickAndCollect.size(0 to resources.getDimension(R.dimen.order_details_card_spacing))
            modelCollector.add(spaceUnderClickAndCollect)
        }
    }

    /**
     * Each listed mapper result adds one banner; any other result adds nothing. For example,
     * CANCELED leads to addCancelledOrderBanner, which adds an ACTION banner with the cancelled
     * icon, then its spacer.
     */
    fun ModelCollector.addAlertBanner(orderDetails: OrderDetails) {
        when (headerMapper.mapAlertBannerType(orderDetails)) {
            OrderDetailsPresentationMapper.OrderDetailsAlertBannerType.EDITABLE -> addTapToEditOrderBanner()
            OrderDetailsPresentationMapper.OrderDetailsAlertBannerType.CANNOT_EDIT -> addCannotEditOrderBanner()
            OrderDetailsPresentationMapper.OrderDetailsAlertBannerType.NO_MISSING_ITEM -> addNoMissingItemsBanner()
            OrderDetailsPresentationMapper.OrderDetailsAlertBannerType.MISSING_ITEM -> addMissingItemsBanner()
            OrderDetailsPresentationMapper.OrderDetailsAlertBannerType.CANCELED -> addCancelledOrderBanner()
            OrderDetailsPresentationMapper.OrderDetailsAlertBannerType.EXTERNAL_ORDER -> addExternalOrderBanner()
            else -> Unit
        }
    }

    /**
     * An ALERT banner whose message comes from a string resource. It shares the alert text style
     * with the other banners and has no icon.
     */
    fun ModelCollector.addExternalOrderBanner() {
        val banner = AlertBannerModel_()
        banner.id("externalOrderMayLackInfo")
        banner.status(AlertBanner.Status.ALERT)
        banner.message(resources.getString(R.string.external_order_may_lack_info))
        banner.textAppearance(R.style.order_details_alert_banner)
        add(banner)
        val space = SpaceModel_()
        space.id("spaceUnderExternalOrderMayLackInfo")
        space.setMargin(0 to resources.getDimension(R.dimen.order_details_header_spacing))
        add(space)
    }

    /**
     * Uses the same ALERT status as the external-order banner. It differs from
     * addNoMissingItemsBanner only in message, id and status.
     */
    fun ModelCollector.addMissingItemsBanner() {
        val banner = AlertBannerModel_()
        banner.id("orderMissingItems")
        banner.status(AlertBanner.Status.ALERT)
        banner.message(resources.getString(R.string.order_missing_items))
        banner.textAppearance(R.style.order_details_alert_banner)
        add(banner)
        val space = SpaceModel_()
        space.id("spaceUnderOrderMissingItems")
        space.setMargin(0 to resources.getDimension(R.dimen.order_details_header_spacing))
        add(space)
    }

    /**
     * SUCCESS status sets this banner apart visually from the ALERT banner used when items are
     * missing.
     */
    fun ModelCollector.addNoMissingItemsBanner() {
        val banner = AlertBannerModel_()
        banner.id("orderNotMissingItems")
        banner.status(AlertBanner.Status.SUCCESS)
        banner.message(resources.getString(R.string.order_not_missing_items))
        banner.textAppearance(R.style.order_details_alert_banner)
        add(banner)
        val space = SpaceModel_()
        space.id("spaceUnderOrderNotMissingItems")
        space.setMargin(0 to resources.getDimension(R.dimen.order_details_header_spacing))
        add(space)
    }

    /**
     * The only banner helper here with ACTION status.
     */
    fun ModelCollector.addCancelledOrderBanner() {
        val banner = AlertBannerModel_()
        banner.id("sorryWeCancelledYourOrder")
        banner.status(AlertBanner.Status.ACTION)
        banner.icon(R.drawable.ic_order_cancelled)
        banner.message(resources.getString(R.string.sorry_we_cancelled_your_order))
        banner.textAppearance(R.style.order_details_alert_banner)
        add(banner)
        val space = SpaceModel_()
        space.id("spaceUnderSorryWeCancelledYourOrder")
        space.setMargin(0 to resources.getDimension(R.dimen.order_details_header_spacing))
        add(space)
    }

    fun ModelCollector.addTapToEditOrderBanner() {
        val banner = AlertBannerModel_()
        banner.id("tapToEditOrder")
        banner.status(AlertBanner.Status.ALERT)
        // The edit_order string is passed as the format argument of tap_to_edit_order, so the
        // banner text embeds that label.
        banner.message(
            resources.getString(
                R.string.tap_to_edit_order,
                resources.getString(R.string.edit_order),
            ),
        )
        banner.textAppearance(R.style.order_details_alert_banner)
        // The icon is set after the text style; setters on an Epoxy model are independent, so
        // their order does not change the result.
        banner.icon(R.drawable.ic_edit_order)
        add(banner)
        val space = SpaceModel_()
        space.id("spaceUnderTapToEditOrder")
        space.setMargin(0 to resources.getDimension(R.dimen.order_details_header_spacing))
        add(space)
    }

    /**
     * INFO status and no icon, unlike the editable-order banner, which is ALERT with an edit icon.
     */
    fun ModelCollector.addCannotEditOrderBanner() {
        val banner = AlertBannerModel_()
        banner.id("youCannotEditThisOrderAnymore")
        banner.status(AlertBanner.Status.INFO)
        banner.message(resources.getString(R.string.you_cannot_edit_this_order_anymore))
        banner.textAppearance(R.style.order_details_alert_banner)
        add(banner)
        val space = SpaceModel_()
        space.id("spaceUnderYouCannotEditThisOrderAnymore")
        space.setMargin(0 to resources.getDimension(R.dimen.order_details_header_spacing))
        add(space)
    }
}
