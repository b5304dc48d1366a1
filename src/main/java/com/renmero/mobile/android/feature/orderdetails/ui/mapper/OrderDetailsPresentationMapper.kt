/*
 * Turns an OrderDetails into the texts, drawables, flags and card models the order details screen
 * shows, reading every string and dimension from Android resources. Most choices hang on
 * placedOrder.status: the title, the icon, the alert banner, and whether the order counts as
 * delivered, which also sets how substitutes are labelled. The delivery slot's method decides
 * which of the home delivery and collection cards is built, and the other mapper returns null.
 * Both cards take their date line from slotText. getOrderItems flattens the delivered, missing and
 * substitute items into one list in group order.
 */
package com.renmero.mobile.android.feature.orderdetails.ui.mapper

import android.content.res.Resources
import androidx.annotation.DrawableRes
import com.renmero.mobile.android.core.common.domain.model.DeliveryMethod
import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.core.common.domain.model.order.SubstituteStatus
import com.renmero.mobile.android.core.ui.salt.button.enums.SaltButtonType
import com.renmero.mobile.android.core.common.ui.model.Image
import com.renmero.mobile.android.core.ui.salt.legacy.AlertBanner
import com.renmero.mobile.android.feature.orderdetails.R
import com.renmero.mobile.android.feature.orderdetails.domain.model.OrderSummaryButtonContent
import com.renmero.mobile.android.feature.orderdetails.ui.model.OrderItemType
import com.renmero.mobile.android.feature.orderdetails.ui.view.OrderDetailsClickAndCollectCardView
import com.renmero.mobile.android.lib.order.domain.model.OrderDetails
import com.renmero.mobile.android.lib.order.domain.model.Status
import java.util.Locale
import javax.inject.Inject
import org.joda.time.format.DateTimeFormat

/**
 * What the order details screen shows of an order: its title and banner, the delivery or collection
 * card, the refund card, the order reference, its items in groups, and which actions it offers. An
 * order that can still be edited offers editing and cancelling; a delivered one its receipt.
 */
class OrderDetailsPresentationMapper @Inject constructor(
    private val resources: Resources,
) {

    /**
     * The banner kinds mapAlertBannerType picks from; NONE is what an order gets when no banner
     * case matches it.
     */
    enum class OrderDetailsAlertBannerType {
        EDITABLE,
        CANNOT_EDIT,
        NO_MISSING_ITEM,
        MISSING_ITEM,
        CANCELED,
        EXTERNAL_ORDER,
        NONE,
    }

    /**
     * One row of the item list, whose quantity means what type says: delivered, missing or
     * substituted units, as getOrderItems sets it.
     */
    data class OrderItem(
        val product: ProductItem,
        val quantity: Int,
        val isMissing: Boolean,
        val substituteStatus: SubstituteStatus?,
        val type: OrderItemType,
    )

    data class HomeDeliveryCard(
        val title: CharSequence,
        val date: CharSequence?,
        val address: CharSequence?,
        val showAlert: Boolean,
        val alertMessage: CharSequence?,
        val alertStatus: AlertBanner.Status?,
        val icon: Image? = null,
    )

    data class ClickAndCollectCard(
        val title: CharSequence,
        val mapAddress: OrderDetailsClickAndCollectCardView.Model.MapAddress?,
        val date: CharSequence?,
        val address: CharSequence?,
        val alertMessage: CharSequence?,
        val directions: CharSequence?,
    )

    /**
     * available is true only when the refund's availability carries a refund URL.
     */
    data class RefundCard(val description: CharSequence, val available: Boolean)

    fun mapTitle(orderDetails: OrderDetails, orderTrackingEnabled: Boolean): CharSequence =
        resources.getString(
            when (orderDetails.placedOrder.status) {
                Status.FUTURE -> R.string.order_details_title_future
                /**
                 * With order tracking on, a picking order takes the on-its-way title rather than
                 * the picking one; every other status ignores the flag.
                 */
                Status.PICKING -> if (orderTrackingEnabled) R.string.order_details_title_on_its_way else R.string.order_details_title_picking
                Status.DELIVERED -> R.string.order_details_title_delivered
                Status.CANCELLED -> R.string.order_details_title_cancelled
                Status.SCRATCHED -> R.string.order_details_title_payment_failed
                Status.UNKNOWN -> R.string.order_details_title_unknown
            },
        )

    @DrawableRes
    fun mapIcon(orderDetails: OrderDetails, orderTrackingEnabled: Boolean): Int =
        when (orderDetails.placedOrder.status) {
            // The when has no else, so it covers each Status: both failed states share the alert
            // icon, and the unfinished and unknown ones share the clock icon.
            Status.CANCELLED, Status.SCRATCHED -> R.drawable.ic_banner_alert
            Status.DELIVERED -> R.drawable.ic_banner_success
            Status.FUTURE, Status.PICKING, Status.UNKNOWN -> R.drawable.ic_time
        }

    /**
     * An external order may lack information, which is said before anything else; then a cancelled
     * order, an order that can or can no longer be edited, and a delivered one with or without
     * missing items.
     */
    fun mapAlertBannerType(orderDetails: OrderDetails): OrderDetailsAlertBannerType {
        val order = orderDetails.placedOrder
        // Branches are tried top to bottom, so an external cancelled order gets EXTERNAL_ORDER,
        // and a FUTURE order that is not editable falls through to CANNOT_EDIT along with PICKING.
        return when {
            order.isExternal -> OrderDetailsAlertBannerType.EXTERNAL_ORDER
            order.status == Status.CANCELLED -> OrderDetailsAlertBannerType.CANCELED
            order.status == Status.FUTURE && order.isEditable -> OrderDetailsAlertBannerType.EDITABLE
            order.status == Status.FUTURE || order.status == Status.PICKING -> OrderDetailsAlertBannerType.CANNOT_EDIT
            // missingItems splits the delivered case: an empty list gives NO_MISSING_ITEM and any
            // entry gives MISSING_ITEM. SCRATCHED and UNKNOWN orders reach the else and get NONE.
            order.status == Status.DELIVERED && orderDetails.missingItems.isEmpty() -> OrderDetailsAlertBannerType.NO_MISSING_ITEM
            order.status == Status.DELIVERED -> OrderDetailsAlertBannerType.MISSING_ITEM
            else -> OrderDetailsAlertBannerType.NONE
        }
    }

    fun mapRefundCard(orderDetails: OrderDetails): RefundCard? =
        orderDetails.refundInfo?.let { refund ->
            RefundCard(description = refund.description, available = refund.availability?.refundUrl != null)
        }

    /** Only for an order delivered to an address; a failed payment is shown on it. */
    fun mapHomeDeliveryCard(orderDetails: OrderDetails, orderTrackingEnabled: Boolean): HomeDeliveryCard? {
        // No slot, or a slot for another method, gives no card. mapClickAndCollectCard checks the
        // same slot for CUSTOMER_COLLECTION, so at most one of the two cards is non-null.
        val slot = orderDetails.placedOrder.deliverySlot ?: return null
        if (slot.deliveryMethod != DeliveryMethod.HOME_DELIVERY) return null
        // isFailed drives all three alert fields together: with a failed payment showAlert is true
        // and the message and status are set, otherwise both are null.
        val failed = orderDetails.placedOrder.isFailed
        // The title takes the delivered-to string only for a DELIVERED order, and an empty address
        // name becomes null rather than a blank line.
        return HomeDeliveryCard(
            title = resources.getString(
                if (orderDetails.placedOrder.status == Status.DELIVERED) R.string.order_details_delivered_to else R.string.order_details_delivery_to,
            ),
            date = slotText(orderDetails),
            address = slot.address.name.takeIf { it.isNotEmpty() },
            showAlert = failed,
            alertMessage = if (failed) resources.getString(R.string.order_details_payment_failed) else null,
            alertStatus = if (failed) AlertBanner.Status.ALERT else null,
        )
    }

    /**
     * Only for an order collected from a store. The map and the directions (what a map app is asked
     * for) need the collection point's position.
     */
    fun mapClickAndCollectCard(orderDetails: OrderDetails): ClickAndCollectCard? {
        val slot = orderDetails.placedOrder.deliverySlot ?: return null
        if (slot.deliveryMethod != DeliveryMethod.CUSTOMER_COLLECTION) return null
        // The map address exists only when the address has a position; its label is the full
        // address, or the name when the full address is empty.
        val mapAddress = slot.address.latLng?.let {
            OrderDetailsClickAndCollectCardView.Model.MapAddress(slot.address.fullAddress.ifEmpty { slot.address.name }, it)
        }
        // directions reuse the map address's query, so they are null whenever mapAddress is; the
        // address line is null for an empty name.
        return ClickAndCollectCard(
            title = resources.getString(R.string.order_details_collection_from),
            mapAddress = mapAddress,
            directions = mapAddress?.query,
            date = slotText(orderDetails),
            address = slot.address.name.takeIf { it.isNotEmpty() },
            alertMessage = orderDetails.placedOrder.collectionCode?.let {
                // The message appears as soon as the order has any collection code, but the code
                // itself is not put in it; without a code the message is null.
                resources.getString(R.string.order_details_collection_code_ready)
            },
        )
    }

    /**
     * The order id's value fills the reference string, and an empty id gives null instead of a
     * reference with nothing in it.
     */
    fun getOrderReferenceText(orderDetails: OrderDetails): CharSequence? =
        orderDetails.placedOrder.id.id.takeIf { it.isNotEmpty() }
            ?.let { resources.getString(R.string.order_details_order_reference, it) }

    fun isDelivered(orderDetails: OrderDetails): Boolean = orderDetails.placedOrder.status == Status.DELIVERED

    /** The receipt of a delivered order. */
    fun shouldShowActionButtons(orderDetails: OrderDetails): Boolean = isDelivered(orderDetails)

    /** A fiscal invoice is issued once the order is delivered and paid. */
    fun shouldShowFiscalInvoice(orderDetails: OrderDetails): Boolean =
        isDelivered(orderDetails) && !orderDetails.placedOrder.isFailed

    /**
     * An editable order that is already being edited is not amendable, so summaryButtonContent
     * falls back to the default button for it.
     */
    fun isAmendable(orderDetails: OrderDetails): Boolean =
        orderDetails.placedOrder.isEditable && !orderDetails.status.isBeingEdited

    fun checkoutButtonText(): CharSequence = resources.getString(R.string.order_details_button_checkout)

    fun amendButtonText(): CharSequence = resources.getString(R.string.edit_order)

    fun defaultButtonText(): CharSequence = resources.getString(R.string.order_details_button_default)

    /** The same choice as the legacy widget's: a pending checkout first, then an amendable order. */
    fun summaryButtonContent(orderDetails: OrderDetails): OrderSummaryButtonContent =
        when {
            // A pending checkout wins over amendability: an order that is both gets the checkout
            // button.
            orderDetails.status.isPendingCheckout ->
                OrderSummaryButtonContent(R.string.order_details_button_checkout, SaltButtonType.Primary)
            isAmendable(orderDetails) -> OrderSummaryButtonContent(R.string.edit_order, SaltButtonType.Action)
            else -> OrderSummaryButtonContent(R.string.order_details_button_default, SaltButtonType.PrimaryLight)
        }

    /**
     * The delivered items with the quantity delivered, then the missing ones with the quantity
     * missing, then the substitutes, accepted once the order is delivered.
     */
    fun getOrderItems(orderDetails: OrderDetails): List<OrderItem> {
        // Delivered rows count what actually arrived: an item with quantity 5 and missingQuantity
        // 2 is listed here with 3.
        val delivered = orderDetails.deliveredItems.map {
            OrderItem(it.product, it.quantity - it.missingQuantity, false, null, OrderItemType.DELIVERED)
        }
        // Missing rows carry only the missing quantity, never the ordered one.
        val missing = orderDetails.missingItems.map {
            OrderItem(it.product, it.missingQuantity, true, null, OrderItemType.MISSING)
        }
        // One status serves every substitute: ACCEPTED once the order is delivered, and
        // BEFORE_DELIVERY in every other status, including cancelled.
        val substituteStatus = if (isDelivered(orderDetails)) SubstituteStatus.ACCEPTED else SubstituteStatus.BEFORE_DELIVERY
        val substitutes = orderDetails.substituteItems.map {
            OrderItem(it.product, it.quantity, false, substituteStatus, OrderItemType.SUBSTITUTE)
        }
        // Concatenation keeps the group order delivered, missing, substitutes, and a product found
        // in two groups stays as separate rows.
        return delivered + missing + substitutes
    }

    fun getOrderQuantityAccessibilityDescription(
        quantity: Int,
        delivered: Boolean,
        missing: Boolean,
        substituteStatus: SubstituteStatus?,
    ): String = when {
        // Checks run missing first, then substitute, then delivered, so a missing row reads as
        // missing even when delivered is also true. quantity both picks the plural form and fills
        // in the number.
        missing -> resources.getQuantityString(R.plurals.order_details_quantity_missing, quantity, quantity)
        substituteStatus != null -> resources.getQuantityString(R.plurals.order_details_quantity_substituted, quantity, quantity)
        delivered -> resources.getQuantityString(R.plurals.order_details_quantity_delivered, quantity, quantity)
        else -> resources.getQuantityString(R.plurals.order_details_quantity_ordered, quantity, quantity)
    }

    fun getDeliveredItemsHeader(): CharSequence = resources.getString(R.string.order_details_group_delivered)

    fun getMissingItemsHeader(): CharSequence = resources.getString(R.string.order_details_group_missing)

    fun getSubstitutesHeader(): CharSequence = resources.getString(R.string.order_details_group_substitutes)

    @DrawableRes
    fun getChevronIconResId(expanded: Boolean): Int = if (expanded) R.drawable.ic_expand_less else R.drawable.ic_expand_more

    /** The missing items' header stands further from the group above it. */
    fun getPaddingTopSize(isMissing: Boolean): Int =
        resources.getDimensionPixelSize(
            if (isMissing) R.dimen.order_details_group_header_padding_missing else R.dimen.order_details_group_header_padding,
        )

    private fun slotText(orderDetails: OrderDetails): CharSequence? {
        // No delivery slot or no time window gives no date line.
        val window = orderDetails.placedOrder.deliverySlot?.timeWindow ?: return null
        // The first configured locale names the day and month, and Locale.getDefault() is used
        // when the configuration gives none.
        val locale = resources.configuration.locales.get(0) ?: Locale.getDefault()
        // The day prints as abbreviated weekday, day of month and abbreviated month, and the times
        // in 24-hour form. Only the start's date is printed, so a window crossing midnight shows
        // the start day with both times.
        val day = DateTimeFormat.forPattern("EEE d MMM").withLocale(locale)
        val time = DateTimeFormat.forPattern("HH:mm").withLocale(locale)
        return resources.getString(
            R.string.order_details_slot,
            day.print(window.start),
            time.print(window.start),
            time.print(window.end),
        )
    }
}
