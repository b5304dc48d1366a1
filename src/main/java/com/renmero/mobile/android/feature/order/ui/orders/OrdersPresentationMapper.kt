/*
 * Turns order domain data (upcoming V2 orders, paginated past orders and single OrderItem rows)
 * into screen list models, banner states, icon resources and formatted text, reading strings
 * through Resources and querying the feature-flag use case on each call that depends on a flag.
 * buildOrdersList is the main path: upcoming orders become a title plus one block, past orders a
 * retention title plus dated sub-header and block pairs, and a past-orders failure an inline error
 * model. Row banners come from getBannerStatus, which checks error, then edit alert, then live
 * tracking, in that order. toPastOrdersState and toUpcomingOrdersState build the parallel
 * view-state structures from the same inputs.
 */
package com.renmero.mobile.android.feature.order.ui.orders

import android.content.res.Resources
import com.renmero.mobile.android.core.common.datamodel.MoneyPresentationFormatter
import com.renmero.mobile.android.core.common.domain.Taxation
import com.renmero.mobile.android.core.common.domain.model.DeliveryMethod
import com.renmero.mobile.android.core.common.domain.model.SlotType
import com.renmero.mobile.android.core.common.domain.model.order.OrderItem
import com.renmero.mobile.android.core.common.domain.model.order.OrderStatus
import com.renmero.mobile.android.core.common.domain.model.order.OrderTracking
import com.renmero.mobile.android.core.common.ui.mapper.ErrorStatePresentationMapper
import com.renmero.mobile.android.core.featureflags.FeatureFlag
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase
import com.renmero.mobile.android.core.ui.deliverydetails.CarriersTimeSlotMapper
import com.renmero.mobile.android.core.ui.salt.legacy.AlertBanner
import com.renmero.mobile.android.core.ui.salt.legacy.AlertBannerStatus
import com.renmero.mobile.android.core.util.DateAndTimePresentationFormatter
import com.renmero.mobile.android.core.util.time.TimeWindow
import com.renmero.mobile.android.core.util.time.containsNow
import com.renmero.mobile.android.feature.order.R
import com.renmero.mobile.android.feature.order.ui.mapper.OrderTrackingPresentationMapper
import com.renmero.mobile.android.feature.order.ui.model.BannerStatus
import com.renmero.mobile.android.feature.order.ui.model.OrderItemModel
import com.renmero.mobile.android.feature.order.ui.model.OrderScreenModel
import com.renmero.mobile.android.lib.order.domain.mapper.CardOrderStatusMapper
import com.renmero.mobile.android.lib.order.domain.model.PaginatedPastOrders
import com.renmero.mobile.android.lib.order.domain.model.PastOrder
import com.renmero.mobile.android.lib.order.domain.model.V2Orders
import com.renmero.mobile.android.lib.order.domain.model.isCurrentOrder
import com.renmero.mobile.android.lib.order.domain.model.isExternalOrder
import com.renmero.mobile.android.lib.order.domain.model.isFailedOrder
import com.renmero.mobile.android.lib.order.domain.model.toPastOrderItem
import com.renmero.mobile.android.lib.order.domain.model.toUpcomingOrderItem
import javax.inject.Inject
import org.joda.money.Money
import org.joda.time.DateTime

/**
 * Maps domain models and error types to UI presentation models and string resources.
 */
class OrdersPresentationMapper @Inject constructor(
    private val resources: Resources,
    private val isFeatureEnabled: IsFeatureEnabledUseCase,
    private val moneyPresentationFormatter: MoneyPresentationFormatter,
    private val dateAndTimePresentationFormatter: DateAndTimePresentationFormatter,
    private val orderTrackingPresentationMapper: OrderTrackingPresentationMapper,
    private val errorStatePresentationMapper: ErrorStatePresentationMapper,
    private val cardOrderStatusMapper: CardOrderStatusMapper,
    private val carriersTimeSlotMapper: CarriersTimeSlotMapper,
) {
    /**
     * Shares createErrorModel with buildOrdersList, so a full-screen failure and an inline
     * past-orders failure get the same icon, title, content and action.
     */
    fun mapError(throwable: Throwable): OrderScreenModel.OrderErrorModel {
        return createErrorModel(throwable)
    }

    /**
     * Returns a tax note string if TAX_NOTES feature flag is enabled; otherwise, returns null.
     */
    fun getTaxNote(taxation: Taxation?): String? = if (isFeatureEnabled(FeatureFlag.TAX_NOTES)) {
        // The when covers both Taxation values plus null, so with the flag on a null taxation
        // still yields no note; getTaxationStringId holds the same mapping but returns resource
        // ids and takes the flag from its caller.
        when (taxation) {
            Taxation.TAX_INCLUDED -> resources.getString(R.string.ActiveOrders_TotalPriceWithTax)
            Taxation.TAX_EXCLUDED -> resources.getString(R.string.ActiveOrders_TotalPriceWithoutTax)
            null -> null
        }
    } else {
        null
    }

    // Formats total price, optionally appending delivery address if provided.
    private fun formatTotalPrice(totalPrice: Money, addressName: String?): String {
        // Used only for list rows, and always with the plain delivery format whatever the status,
        // unlike getTotalPriceText.
        var formattedPrice = moneyPresentationFormatter.format(totalPrice)
        if (!addressName.isNullOrEmpty()) {
            // Example: address name "Home" and a price formatted by moneyPresentationFormatter are
            // passed as the two format arguments; a null or empty name leaves just the bare price.
            formattedPrice = resources.getString(R.string.ActiveOrders_DeliveryPriceFormat, addressName, formattedPrice)
        }
        return formattedPrice
    }

    // Formats the order's total price together with its carrier address or delivery address name.
    // Picked and future orders use their own format string.
    fun getTotalPriceText(orderItem: OrderItem): String {
        var formattedPrice = moneyPresentationFormatter.format(orderItem.totalPrice)
        // Only the resource changes with status; the same two arguments (address text, formatted
        // price) are passed to either format.
        val priceFormatRes = when (orderItem.status) {
            OrderStatus.PICKED,
            OrderStatus.FUTURE,
            -> R.string.ActiveOrders_UpcomingDeliveryPriceFormat

            else -> R.string.ActiveOrders_DeliveryPriceFormat
        }
        val externalAddress = orderItem.externalAddress
        // The carrier branch needs both carrierInfo and externalAddress; a carrier order without
        // an external address falls back to addressName, and with neither the bare price is
        // returned.
        if (orderItem.carrierInfo != null && externalAddress != null) {
            val carrierAddress = resources.getString(R.string.ActiveOrders_CarrierAddressFormat, externalAddress.displayName)
            formattedPrice = resources.getString(priceFormatRes, carrierAddress, formattedPrice)
        } else if (!orderItem.addressName.isNullOrEmpty()) {
            formattedPrice = resources.getString(priceFormatRes, orderItem.addressName, formattedPrice)
        }
        return formattedPrice
    }

    /**
     * Returns an empty string instead of null when either end is missing, so list models always
     * get a String; it never uses carrier formatting.
     */
    fun formatDateRange(startDate: DateTime?, endDate: DateTime?): String {
        return if (startDate != null && endDate != null) {
            dateAndTimePresentationFormatter
                .formatTimeRange(startDate, endDate).toString()
        } else {
            ""
        }
    }

    // Formats the delivery time. Prefers carrier-specific formatting when carrier info is present.
    private fun formatDeliveryRange(orderItem: OrderItem): CharSequence? {
        val startTimeSlot = orderItem.startDate
        val endTimeSlot = orderItem.endDate
        // A half-known slot gives no text at all rather than an open-ended range.
        if (startTimeSlot == null || endTimeSlot == null) return null

        val hasCarrier = orderItem.carrierInfo != null
        // Carrier orders use the formatter's carrier-specific range; every other order uses the
        // standard time range.
        return if (hasCarrier) {
            dateAndTimePresentationFormatter.formatCarrierTimeRange(startTimeSlot, endTimeSlot)
        } else {
            dateAndTimePresentationFormatter.formatTimeRange(startTimeSlot, endTimeSlot)
        }
    }

    /**
     * Public entry point for row delivery time; it returns null when either slot bound is missing.
     */
    fun getDeliveryTimeText(orderItem: OrderItem): CharSequence? = formatDeliveryRange(orderItem)

    /**
     * Maps OrderStatus to UI AlertBannerStatus.
     * Returns null for statuses that show no alert banner.
     */
    private fun toAlertBannerStatus(status: OrderStatus): AlertBannerStatus? {
        // The when is exhaustive, so adding an OrderStatus value fails compilation until it is
        // mapped here. This legacy status is set on list models separately from the
        // AlertBanner.Status that getBannerStatus picks.
        return when (status) {
            OrderStatus.PICKED,
            OrderStatus.UNKNOWN,
            OrderStatus.DELIVERED,
            -> null

            OrderStatus.FUTURE -> AlertBannerStatus.Alert
            OrderStatus.SCRATCHED,
            OrderStatus.CANCELLED,
            -> AlertBannerStatus.Error
        }
    }

    /**
     * Builds the error model for order loading failures.
     */
    private fun createErrorModel(throwable: Throwable): OrderScreenModel.OrderErrorModel {
        // The action comes from getErrorAction with no argument, so it is the same for every
        // throwable; only icon, title and content vary.
        return OrderScreenModel.OrderErrorModel(
            errorStatePresentationMapper.iconRes(throwable),
            errorStatePresentationMapper.getTitle(throwable),
            errorStatePresentationMapper.getContent(throwable),
            errorStatePresentationMapper.getErrorAction(),
        )
    }

    /**
     * Converts past orders grouped by date to UI blocks, each preceded by a sub header
     * unless the formatted date matches [lastHeader].
     *
     * @param lastHeader The sub header already shown before these orders.
     */
    private fun buildPastOrderBlocks(
        retrievedPastOrders: Map<String, List<PastOrder>>,
        lastHeader: String? = "",
    ): List<OrderScreenModel> {
        // Blocks follow the iteration order of the map passed in; no sorting is done here.
        return buildList {
            retrievedPastOrders.forEach { (date, orders) ->

                val formattedDate = dateAndTimePresentationFormatter.formatHeaderDate(date)
                // lastHeader is never updated inside the loop, so it is compared with every group:
                // only groups whose formatted date equals it lose their header. Example: if the
                // previous page ended under "Monday 3 June" and the first new group formats to the
                // same text, its block follows that existing header directly.
                if (formattedDate != lastHeader) {
                    add(
                        OrderScreenModel.SubHeader(formattedDate),
                    )
                }

                // A block is added for every group even when its header was skipped, and an empty
                // order list still produces an empty block.
                add(
                    OrderScreenModel.PastOrdersBlock(
                        orders.map { toPastOrderModel(it) },
                    ),
                )
            }
        }
    }

    // Builds a single past order UI model.
    private fun toPastOrderModel(order: PastOrder): OrderItemModel {
        // Reads the slot through delivery, so a past order with no delivery or no slot gets an
        // empty delivery range.
        val deliveryTimeSlot = order.delivery
        val internalDeliveryTimeSlot = deliveryTimeSlot?.slot
        // With isCurrent false, getDeliveryIconRes returns only the failed-payment icon or 0, so
        // past rows never show a delivery-method icon; external is always false here.
        return OrderItemModel(
            orderIcon = getDeliveryIconRes(
                isFailed = order.failed,
                isCurrent = false,
                slotType = null,
                deliveryMethod = order.delivery?.deliveryMethod,
            ),
            editable = order.editable,
            failed = order.failed,
            status = order.orderReference,
            external = false,
            formattedTotalPrice = formatTotalPrice(order.totalPrice, order.delivery?.address?.name),
            formattedOrderDate = order.orderDate,
            bannerStatus = toAlertBannerStatus(order.status),
            contentDescriptionStatus = getBannerStatus(toPastOrderItem(order))?.message
                ?: "",
            hasCarrier = order.carrier != null,
            deliveryRange = formatDateRange(
                internalDeliveryTimeSlot?.startTime,
                internalDeliveryTimeSlot?.endTime,
            ),
            cardOrderStatus = cardOrderStatusMapper.fromPastOrder(order),
        )
    }

    // Returns the upcoming orders header title.
    fun getUpcomingOrdersTitle(): String = resources.getString(R.string.ActiveOrders_UpcomingOrders)

    /**
     * Upcoming rows feed the icon through isFailedOrder and isCurrentOrder, while the failed field
     * copies order.failed; the banner text comes from converting to an OrderItem and running
     * getBannerStatus, falling back to "" when no banner applies. deliveryRange uses
     * formatDateRange, so carrier formatting is not applied even when hasCarrier is true.
     */
    private fun toUpcomingOrderModel(order: V2Orders.Order): OrderItemModel {
        val deliveryTimeSlot = order.delivery.slot
        return OrderItemModel(
            orderIcon = getDeliveryIconRes(
                isFailed = isFailedOrder(order),
                isCurrent = isCurrentOrder(order),
                slotType = order.delivery.slot?.type,
                deliveryMethod = order.delivery.deliveryMethod,
            ),
            editable = order.editable,
            failed = order.failed,
            status = order.orderReference,
            external = isExternalOrder(order),
            formattedTotalPrice = formatTotalPrice(order.totalPrice, order.delivery.address?.name),
            formattedOrderDate = order.orderDate,
            bannerStatus = toAlertBannerStatus(order.status),
            contentDescriptionStatus = getBannerStatus(toUpcomingOrderItem(order))?.message
                ?: "",
            hasCarrier = order.carrier != null,
            deliveryRange = formatDateRange(
                deliveryTimeSlot?.startTime,
                deliveryTimeSlot?.endTime,
            ),
            cardOrderStatus = cardOrderStatusMapper.fromV2Order(order),
        )
    }

    /**
     * Sections are appended in a fixed order: upcoming title and block, then past-orders title and
     * dated blocks, then an optional past-orders error at the end.
     */
    fun buildOrdersList(
        upcomingOrders: List<V2Orders.Order>,
        pastOrdersData: PaginatedPastOrders?,
        pastOrdersException: Throwable?,
    ): List<OrderScreenModel> {
        return buildList {
            // No upcoming orders means neither the title nor an empty block is added.
            if (upcomingOrders.isNotEmpty()) {
                add(
                    OrderScreenModel.OrdersTitle(getUpcomingOrdersTitle()),
                )
                add(
                    OrderScreenModel.UpcomingOrdersBlock(
                        orders = upcomingOrders.map { toUpcomingOrderModel(it) },
                    ),
                )
            }

            // A null response or an empty orders map adds no past-orders title at all.
            if (pastOrdersData != null && pastOrdersData.orders.isNotEmpty()) {
                // Transform past orders into dated blocks with titles

                OrderScreenModel.OrdersTitle(getRetentionPeriodTitle(pastOrdersData.retentionPeriod))
                    .let(::add)
                addAll(
                    buildPastOrderBlocks(pastOrdersData.orders),
                )
            }

            // The error is shown only when no data arrived: if both data and an exception are
            // passed, the data wins and the exception is ignored; an empty map with an exception
            // shows nothing.
            if (pastOrdersData == null && pastOrdersException != null) {
                add(
                    createErrorModel(pastOrdersException),
                )
            }
        }
    }

    /**
     * Gets the order label text and content description for an order item.
     *
     * @param orderItem The order item containing status and delivery information.
     * @return A pair of (labelText, contentDescription).
     */
    fun getOrderLabelPair(orderItem: OrderItem): Pair<String?, String> {
        // The label may be null, while the content description is always built from the status
        // format string with the same message.
        val labelText = orderItem.statusMessage
        val contentDescription = resources.getString(
            R.string.cd_order_status,
            orderItem.statusMessage,
        )
        return labelText to contentDescription
    }

    /**
     * Returns the error banner message for orders with a failed payment, scratched or cancelled orders,
     * or an empty string otherwise.
     */
    fun getStatusMessage(orderItem: OrderItem): String {
        // Failed payment is checked before status. Example: with the flag on, a failed SCRATCHED
        // order gets the failed-payment text, not the payment-failure text.
        val failedPaymentsEnabled = isFailedPaymentsFeatureEnabled()
        if (failedPaymentsEnabled && orderItem.isFailed) {
            return resources.getString(R.string.ActiveOrders_OrderFailedPayment)
        }
        return when (orderItem.status) {
            OrderStatus.SCRATCHED -> resources.getString(R.string.ActiveOrders_PaymentFailure)
            OrderStatus.CANCELLED -> resources.getString(R.string.ActiveOrders_YourOrderWasCancelled)
            else -> {
                ""
            }
        }
    }

    // Determines if the given status should be displayed as an error.
    // Used to determine the banner color/type for the order item.
    fun isErrorStatus(orderItem: OrderItem): Boolean {
        // Keeps the same conditions as getStatusMessage, so an error banner from getBannerStatus
        // always gets one of the three non-empty messages; change both together.
        val failedPaymentsEnabled = isFailedPaymentsFeatureEnabled()
        if (failedPaymentsEnabled && orderItem.isFailed) return true

        return when (orderItem.status) {
            OrderStatus.SCRATCHED,
            OrderStatus.CANCELLED,
            -> true
            else -> false
        }
    }

    /**
     * True for orders still editable or being edited; getBannerStatus checks it only after
     * isErrorStatus.
     */
    fun isAlertStatus(orderItem: OrderItem) = orderItem.isEditable || orderItem.isUnderEdit

    // Constructs informational message for orders eligible for edit or currently under edit.
    fun getFutureDeliveryText(orderItem: OrderItem): String? {
        // Being under edit takes priority over the cut-off message.
        if (orderItem.isUnderEdit) {
            return resources.getString(R.string.Order_Editing_BottomSheetTitle)
        }
        // A null cutOffItem yields null, which makes getBannerStatus return no banner for the
        // alert case.
        return orderItem.cutOffItem
            ?.let {
                resources.getString(
                    R.string.Order_EditableInfoMessage,
                    dateAndTimePresentationFormatter.formatDateTime(
                        it,
                        DateAndTimePresentationFormatter.DateFormat.FUTURE_SHORT,
                        DateAndTimePresentationFormatter.HumanDisplay.RELATIVE,
                        DateAndTimePresentationFormatter.UseTimezone.DEVICE,
                    ),
                )
            }
    }

    // Returns a BannerStatus if the OrderItem requires displaying one.
    fun getBannerStatus(orderItem: OrderItem): BannerStatus? {
        // The first matching branch wins, so an erroring order never shows an edit or tracking
        // banner, and an editable order never shows tracking.
        return when {
            isErrorStatus(orderItem) -> BannerStatus(
                message = getStatusMessage(orderItem),
                status = AlertBanner.Status.ERROR,
            )

            // If this branch matches but no text is available, the result is null; the tracking
            // branch is not tried as a fallback.
            isAlertStatus(orderItem) -> {
                val text = getFutureDeliveryText(orderItem)
                text?.let {
                    BannerStatus(
                        message = text,
                        status = AlertBanner.Status.ALERT,
                        iconResId = R.drawable.ds_ic_24_calendar_purple,
                    )
                }
            }

            // Both the tracking message and the tracking banner status must be non-null, otherwise
            // no banner is shown.
            hasActiveTracking(orderItem) -> {
                val trackingText = getTrackingMessage(orderItem)
                val trackingStatus = getTrackingBannerStatus(orderItem)
                if (trackingText != null && trackingStatus != null) {
                    BannerStatus(
                        message = trackingText,
                        status = trackingStatus,
                    )
                } else {
                    null
                }
            }

            else -> null
        }
    }

    /**
     * Delegates to OrderTrackingPresentationMapper with the row's tracking data, which may be
     * null.
     */
    private fun getTrackingBannerStatus(orderItem: OrderItem): AlertBanner.Status? =
        orderTrackingPresentationMapper.mapBannerStatus(orderItem.orderTracking)

    /**
     * Message counterpart of getTrackingBannerStatus, delegated in the same way.
     */
    private fun getTrackingMessage(orderItem: OrderItem): String? =
        orderTrackingPresentationMapper.mapMessage(orderItem.orderTracking)
    // Order Tracking

    private fun hasActiveTracking(orderItem: OrderItem): Boolean {
        // With the ORDER_TRACKING flag off, no tracking banner is shown whatever the tracking data
        // says.
        if (!isOrderTrackingEnabled()) {
            return false
        }
        val tracking = orderItem.orderTracking ?: return false
        return when (tracking.state) {
            // The on-the-way state counts only once an estimated arrival exists; the arrived and
            // next states count unconditionally.
            OrderTracking.State.WE_ARE_ON_THE_WAY -> tracking.estimatedArrival != null
            OrderTracking.State.WE_ARE_HERE,
            OrderTracking.State.YOU_ARE_NEXT,
            -> true

            OrderTracking.State.NOT_APPLICABLE -> false
        }
    }

    fun isOrderTrackingEnabled() = isFeatureEnabled(FeatureFlag.ORDER_TRACKING)

    // Additional Util / Format Functions

    /**
     * Determines the icon for an order item: failed payment first, then carrier,
     * then slot type and delivery method for current orders.
     */
    fun getOrderIconRes(orderItem: OrderItem): Int {
        // Order of checks: failed payment with the flag on, then any carrier, then a 0 resource
        // for non-current orders, then on-demand slots, then collection, otherwise home delivery.
        val isFailedPaymentsEnabled = isFailedPaymentsFeatureEnabled()
        return when {
            isFailedPaymentsEnabled && orderItem.isFailed -> R.drawable.ic_failed_order_24
            orderItem.carrierInfo != null -> R.drawable.ic_carrier
            // 0 is returned as "no icon" for orders that are not current.
            !orderItem.isCurrent -> 0 // Historic orders
            orderItem.slotType == SlotType.ON_DEMAND -> {
                if (orderItem.deliveryMethod == DeliveryMethod.CUSTOMER_COLLECTION) {
                    R.drawable.ic_in_store_now
                } else {
                    R.drawable.ic_home_delivery_now
                }
            }

            orderItem.deliveryMethod == DeliveryMethod.CUSTOMER_COLLECTION -> {
                val startDate = orderItem.startDate
                val endDate = orderItem.endDate
                // Both dates must exist; the window is compared with the current time. Example: a
                // collection slot from 10:00 to 12:00 checked at 11:00 gives the in-store-now
                // icon, and at 13:00 the plain in-store icon.
                val isNow = startDate != null && endDate != null &&
                    TimeWindow(startDate, endDate).containsNow()
                if (isNow) {
                    R.drawable.ic_in_store_now
                } else {
                    R.drawable.ic_in_store
                }
            }

            else -> R.drawable.ic_home_delivery_now
        }
    }

    /**
     * Determines the icon to shown for an order item in the list.
     *
     */
    fun getDeliveryIconRes(
        isFailed: Boolean,
        isCurrent: Boolean,
        slotType: SlotType?,
        deliveryMethod: DeliveryMethod?,
    ): Int {
        // Unlike getOrderIconRes, this has no carrier branch and no time-window check, so a
        // scheduled collection always gets the plain in-store icon.
        val isOnDemand = slotType == SlotType.ON_DEMAND
        val isCustomerCollection = deliveryMethod == DeliveryMethod.CUSTOMER_COLLECTION
        return when {
            isFailedPaymentsFeatureEnabled() && isFailed -> R.drawable.ic_failed_order_24
            !isCurrent -> 0
            isOnDemand -> {
                if (isCustomerCollection) {
                    R.drawable.ic_in_store_now
                } else {
                    R.drawable.ic_home_delivery_now
                }
            }

            isCustomerCollection -> R.drawable.ic_in_store

            else -> R.drawable.ic_home_delivery_now
        }
    }

    /**
     * The retention period string is inserted as the only argument of the past-orders title
     * format.
     */
    fun getRetentionPeriodTitle(retentionPeriod: String): String = resources.getString(R.string.ActiveOrders_PastOrdersTitleFormat, retentionPeriod)

    /**
     * Gates the failed-payment icon, error status and message checks in this class.
     */
    fun isFailedPaymentsFeatureEnabled() = isFeatureEnabled(FeatureFlag.FAILED_PAYMENTS_PREVENT_CHECKOUT)
    // Past Orders

    fun formatSubHeaderDate(subHeaderDate: String): String = dateAndTimePresentationFormatter.formatHeaderDate(subHeaderDate)

    /**
     * previousSubtitle is compared with formatted dates, so it must be in the form
     * formatSubHeaderDate produces; a raw date key will not match and the header repeats.
     */
    fun mapPastOrderBlocks(
        orders: Map<String, List<PastOrder>>,
        previousSubtitle: String,
    ) = buildPastOrderBlocks(
        retrievedPastOrders = orders,
        lastHeader = previousSubtitle,
    )

    /**
     * Returns the tax label string resource for the given taxation.
     *
     * @param taxation The taxation of the order prices, or null.
     * @param isTaxFeatureEnabled Whether tax display is enabled by feature flag.
     * @return The tax label string ID, or null if not applicable.
     */
    fun getTaxationStringId(taxation: Taxation?, isTaxFeatureEnabled: Boolean): Int? {
        // A disabled flag returns null before taxation is examined.
        if (!isTaxFeatureEnabled) {
            return null
        }

        return when (taxation) {
            Taxation.TAX_INCLUDED -> R.string.ActiveOrders_TotalPriceWithTax
            Taxation.TAX_EXCLUDED -> R.string.ActiveOrders_TotalPriceWithoutTax
            null -> null
        }
    }

    /**
     * Whether both the subtitle and the status text are present and not blank.
     */
    fun hasSubtitleAndStatus(
        subtitleText: String?,
        statusText: String,
    ): Boolean {
        // Null, empty and whitespace-only values all count as absent.
        return subtitleText != null && subtitleText.isNotBlank() && statusText.isNotBlank()
    }

    /**
     * A null response gives the default PastOrder state, with no orders, page, retention period or
     * taxation passed in.
     */
    fun toPastOrdersState(pastOrderResponse: PaginatedPastOrders?): OrdersViewState.OrdersState.OrderStatus.PastOrder {
        return if (pastOrderResponse != null) {
            val nextPage = pastOrderResponse.nextPage
            val retentionPeriod = pastOrderResponse.retentionPeriod
            val taxation = pastOrderResponse.taxation
            OrdersViewState.OrdersState.OrderStatus.PastOrder(
                toOrderWithSubHeaders(pastOrderResponse.orders),
                nextPage,
                retentionPeriod,
                taxation,
            )
        } else {
            OrdersViewState.OrdersState.OrderStatus.PastOrder()
        }
    }

    /**
     * Each order becomes an OrderItem through toUpcomingOrderItem, in input order; no sections or
     * titles are added.
     */
    fun toUpcomingOrdersState(upcomingOrders: List<V2Orders.Order>): OrdersViewState.OrdersState.OrderStatus.UpcomingOrder {
        return OrdersViewState.OrdersState.OrderStatus.UpcomingOrder(
            order = upcomingOrders.map { toUpcomingOrderItem(it) },
        )
    }

    /**
     * Unlike buildPastOrderBlocks, this keeps the raw date keys, does not format them, and adds a
     * sub-header before every group with no dedupe against a previous page.
     */
    private fun toOrderWithSubHeaders(retrievedPastOrders: Map<String, List<PastOrder>>): List<OrdersViewState.OrdersState.OrderWithSubHeader> {
        return buildList {
            retrievedPastOrders.forEach { (date: String, orders: List<PastOrder>) ->
                add(
                    OrdersViewState.OrdersState.OrderWithSubHeader.SubHeader(date),
                )
                add(
                    OrdersViewState.OrdersState.OrderWithSubHeader.Orders(
                        orders = orders.map { order -> toPastOrderItem(order) },
                    ),
                )
            }
        }
    }
}
