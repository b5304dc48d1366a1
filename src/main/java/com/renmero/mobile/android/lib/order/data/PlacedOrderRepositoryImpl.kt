/*
 * Implements PlacedOrderRepository over three sources. PlacedOrderRestClient serves a single
 * order's details and cancellation, and two use cases serve the upcoming and past order lists.
 * REST results are mapped on success, and failures are passed through unchanged. cancelOrder
 * differs in that it converts to kotlin.Result. Details DTOs go through toOrderDetails, which
 * builds the placed order, the item lists, the prices and the slot. Both list kinds end as the
 * shared Order model, told apart by isPast.
 */
package com.renmero.mobile.android.lib.order.data

import com.google.android.gms.maps.model.LatLng
import com.renmero.mobile.android.core.common.domain.PaymentMethodType
import com.renmero.mobile.android.core.common.domain.model.DeliveryAddress
import com.renmero.mobile.android.core.common.domain.model.DeliveryMethod
import com.renmero.mobile.android.core.common.domain.model.DeliverySlot
import com.renmero.mobile.android.core.common.domain.model.SlotType
import com.renmero.mobile.android.core.common.domain.model.TaxationMoney
import com.renmero.mobile.android.core.common.domain.model.order.Order
import com.renmero.mobile.android.core.common.reference.OrderReference
import com.renmero.mobile.android.core.util.archcomponents.result.Result
import com.renmero.mobile.android.core.util.time.TimeWindow
import com.renmero.mobile.android.feature.order.domain.usecase.GetPastOrdersUseCase
import com.renmero.mobile.android.feature.order.domain.usecase.GetUpcomingOrdersUseCase
import com.renmero.mobile.android.lib.order.data.datasource.network.dto.OrderDetailsDto
import com.renmero.mobile.android.lib.order.domain.model.OrderDetails
import com.renmero.mobile.android.lib.order.domain.model.OrderDetailsItem
import com.renmero.mobile.android.lib.order.domain.model.OrderPrices
import com.renmero.mobile.android.lib.order.domain.model.PastOrder
import com.renmero.mobile.android.lib.order.domain.model.PlacedOrder
import com.renmero.mobile.android.lib.order.domain.model.RecentOrders
import com.renmero.mobile.android.lib.order.domain.model.Status
import com.renmero.mobile.android.lib.order.domain.model.V2Orders
import com.renmero.mobile.android.lib.order.domain.repository.PlacedOrderRepository
import com.renmero.mobile.android.lib.productdetail.data.mapper.ProductDtoMapper
import javax.inject.Inject
import org.joda.time.DateTime

/**
 * Reads placed orders from the server. An order's items whose quantity was missing in full are its
 * missing items; the slot's address carries the delivery method, so a collection shows as one.
 */
class PlacedOrderRepositoryImpl @Inject constructor(
    private val restClient: PlacedOrderRestClient,
    private val productDtoMapper: ProductDtoMapper,
    private val getUpcomingOrders: GetUpcomingOrdersUseCase,
    private val getPastOrders: GetPastOrdersUseCase,
) : PlacedOrderRepository {

    /**
     * The DTO is mapped only on success; a Failure is returned as the same object, without
     * rewrapping.
     */
    override suspend fun getOrderDetails(orderReference: OrderReference): Result<OrderDetails, Throwable> =
        when (val result = restClient.getOrderDetails(orderReference)) {
            is Result.Success -> Result.Success(result.value.toOrderDetails())
            is Result.Failure -> result
        }

    /**
     * Uses the same mapping as getOrderDetails, but reads from the rest client's external-order
     * call.
     */
    override suspend fun getExternalOrderDetails(orderReference: OrderReference): Result<OrderDetails, Throwable> =
        when (val result = restClient.getExternalOrderDetails(orderReference)) {
            is Result.Success -> Result.Success(result.value.toOrderDetails())
            is Result.Failure -> result
        }

    /**
     * Bridges the app's Result type to kotlin.Result. The error carried by a Failure becomes the
     * kotlin.Result failure.
     */
    override suspend fun cancelOrder(orderReference: OrderReference): kotlin.Result<Unit> =
        when (val result = restClient.cancelOrder(orderReference)) {
            is Result.Success -> kotlin.Result.success(Unit)
            is Result.Failure -> kotlin.Result.failure(result.error)
        }

    /**
     * Loads upcoming orders first, then past orders, one after the other.
     */
    override suspend fun getRecentOrders(): Result<RecentOrders, Throwable> {
        // getOrElse returns from the whole method on failure, so past orders are never requested
        // when upcoming ones fail.
        val upcoming = getUpcomingOrders().getOrElse { return Result.Failure(it) }
        val past = getPastOrders().getOrElse { return Result.Failure(it) }
        // Past orders arrive grouped in a map, and flatten joins the groups in the map's iteration
        // order. For example, groups of 2 and 3 orders give a list of 5. Upcoming orders come
        // first in their own list.
        return Result.Success(
            RecentOrders(
                upcomingOrders = upcoming.map { it.toOrder() },
                pastOrders = past.orders.values.flatten().map { it.toOrder() },
            )
        )
    }

    /**
     * An upcoming order's delivery is always present, but its slot may be missing, which leaves
     * both slot times null.
     */
    private fun V2Orders.Order.toOrder() = Order(
        orderReference = orderReference,
        statusMessage = statusMessage,
        totalPrice = totalPrice,
        slotStart = delivery.slot?.startTime,
        slotEnd = delivery.slot?.endTime,
        isEditable = editable,
        isPast = false,
    )

    /**
     * For past orders the delivery itself may also be null. isPast = true is the only flag that
     * separates these from upcoming orders.
     */
    private fun PastOrder.toOrder() = Order(
        orderReference = orderReference,
        statusMessage = statusMessage,
        totalPrice = totalPrice,
        slotStart = delivery?.slot?.startTime,
        slotEnd = delivery?.slot?.endTime,
        isEditable = editable,
        isPast = true,
    )

    /**
     * A null items list gives no order items and so no missing items. Each product is mapped
     * through ProductDtoMapper.
     */
    private fun OrderDetailsDto.toOrderDetails(): OrderDetails {
        val orderItems = items.orEmpty().map { item ->
            OrderDetailsItem(
                item = productDtoMapper.toProductItem(item.product),
                quantity = item.quantity,
                missingQuantity = item.missingQuantity,
            )
        }
        // Missing items are the items whose missingQuantity is above zero. For example, an item of
        // quantity 3 with 1 missing appears in both item lists. A null paymentMethodId reaches
        // PlacedOrder.Payment as null but becomes an empty id in the summary.
        return OrderDetails(
            placedOrder = PlacedOrder(
                id = orderReference,
                status = placedOrderStatus(status),
                isEditable = editable,
                isUnderEdit = underEdit,
                isFailed = failed,
                isExternal = external,
                totals = PlacedOrder.Totals(totalPrice),
                deliverySlot = deliverySlot(),
                collectionCode = collectionCode,
                payment = PlacedOrder.Payment(paymentMethodId),
            ),
            customerOrderItems = orderItems,
            missingItemsOrderItems = orderItems.filter { it.missingQuantity > 0 },
            // The server names only the id of the payment method, not its kind.
            summary = OrderDetails.Summary(
                isCancelable = cancelable,
                payment = OrderDetails.Summary.Payment(PaymentMethodType.NotSaved(paymentMethodId.orEmpty())),
            ),
            orderPrices = OrderPrices(
                total = OrderPrices.Total(
                    totalGross = totalPrice,
                    productsAndFeesDetails = OrderPrices.ProductsAndFeesDetails(
                        itemCount = itemCount,
                        subTotal = subTotal,
                        savings = savings,
                    ),
                ),
            ),
            deliveryPrices = deliveryCost?.let { TaxationMoney(it, null) },
        )
    }

    /** The server says PICKED for an order being picked. */
    private fun placedOrderStatus(status: String): Status =
        if (status == "PICKED") Status.PICKING else Status.values().firstOrNull { it.name == status } ?: Status.UNKNOWN

    /**
     * Builds the slot from flat DTO fields. Enum names are matched leniently, so an unknown
     * delivery method or slot type gives null, not an error.
     */
    private fun OrderDetailsDto.deliverySlot(): DeliverySlot {
        // The match on the enum constant's name is exact and case-sensitive. The result fills both
        // the address and the slot.
        val method = DeliveryMethod.values().firstOrNull { it.name == deliveryMethod }
        // DateTime.parse throws on malformed text. Nothing here catches that exception, so it
        // leaves getOrderDetails.
        val start = slotStart?.let(DateTime::parse)
        val end = slotEnd?.let(DateTime::parse)
        // A time window needs both ends, and a LatLng needs both latitude and longitude; if either
        // value is missing, the field is null. cutoffDate, carrierInfo, externalAddress and
        // deliveryType are always null here.
        return DeliverySlot(
            address = DeliveryAddress(
                name = addressName.orEmpty(),
                deliveryMethod = method,
                latLng = if (latitude != null && longitude != null) LatLng(latitude, longitude) else null,
            ),
            cutoffDate = null,
            timeWindow = if (start != null && end != null) TimeWindow(start, end) else null,
            deliveryMethod = method,
            slotType = SlotType.values().firstOrNull { it.name == slotType },
            carrierInfo = null,
            externalAddress = null,
            deliveryType = null,
        )
    }
}
