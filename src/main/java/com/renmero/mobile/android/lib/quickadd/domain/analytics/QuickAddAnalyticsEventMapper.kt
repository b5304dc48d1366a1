/*
 * Each public function names one quick add event by a fixed id and description and passes its
 * values as name-value pairs to event. event builds the PageEvent for the given page view id.
 * Counts, statuses and results arrive as strings, so callers do the formatting.
 */
package com.renmero.mobile.android.lib.quickadd.domain.analytics

import com.renmero.mobile.android.service.analytics.events.PageEvent
import java.util.UUID

/**
 * Builds the quick-add page events. Attributes whose value is null are left out.
 */
internal object QuickAddAnalyticsEventMapper {

    fun createPageViewEvent(mobilePageViewId: UUID): PageEvent =
        event(mobilePageViewId, "QUICK_ADD_VIEWED", "Quick add was shown")

    fun createOrderEvent(mobilePageViewId: UUID, orderId: String): PageEvent =
        event(mobilePageViewId, "QUICK_ADD_ORDER", "An order was chosen to add to", ORDER_ID to orderId)

    fun createChooseOrderEvent(mobilePageViewId: UUID, status: String, orderId: String): PageEvent =
        event(mobilePageViewId, "QUICK_ADD_CHOOSE_ORDER", "Choosing the order ended", ORDER_ID to orderId, "status" to status)

    fun createQuickAddFailureEvent(mobilePageViewId: UUID, error: String, productId: String?): PageEvent =
        event(mobilePageViewId, "QUICK_ADD_FAILURE", "Quick add failed", PRODUCT_ID to productId, "error" to error)

    /**
     * Both counts arrive as strings. failureReason and productId may be null and are then left
     * out, while orderId is always sent.
     */
    fun createProductAvailabilityEvent(
        mobilePageViewId: UUID,
        available: String,
        unavailable: String,
        productId: String?,
        failureReason: String?,
        orderId: String,
    ): PageEvent =
        event(
            mobilePageViewId,
            "QUICK_ADD_PRODUCT_AVAILABILITY",
            "Products available to quick add",
            ORDER_ID to orderId,
            PRODUCT_ID to productId,
            "availableCount" to available,
            "unavailableCount" to unavailable,
            "failureReason" to failureReason,
        )

    fun createPaymentEvent(mobilePageViewId: UUID, result: String, paymentType: String?): PageEvent =
        event(mobilePageViewId, "QUICK_ADD_PAYMENT", "Quick add payment ended", "result" to result, "paymentType" to paymentType)

    fun createProductsAddedEvent(
        mobilePageViewId: UUID,
        cartId: String,
        orderId: String,
        distinctCount: String,
        totalCount: String,
        productId: String?,
    ): PageEvent =
        event(
            mobilePageViewId,
            "QUICK_ADD_PRODUCTS_ADDED",
            "Products were quick added",
            ORDER_ID to orderId,
            "cartId" to cartId,
            PRODUCT_ID to productId,
            "distinctCount" to distinctCount,
            "totalCount" to totalCount,
        )

    /**
     * mapNotNull drops pairs with a null value and keeps the order they were passed in. For
     * example, a failure event with a null productId carries only the error attribute.
     */
    private fun event(pageViewId: UUID, id: String, description: String, vararg attributes: Pair<String, String?>) =
        PageEvent(
            pageViewId = pageViewId,
            type = PageEvent.Type(id = id, description = description),
            pageAttributes = attributes.mapNotNull { (name, value) -> value?.let { PageEvent.PageAttribute(name = name, value = it) } },
        )

    /**
     * Shared attribute names, so order and product ids use the same key in every event.
     */
    private const val ORDER_ID = "orderId"
    private const val PRODUCT_ID = "productId"
}
