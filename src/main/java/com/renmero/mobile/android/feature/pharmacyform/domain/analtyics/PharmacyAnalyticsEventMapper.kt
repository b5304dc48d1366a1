/*
 * Builds analytics page events for the pharmacy form modal when an item is deleted, the modal is
 * closed, the modal is displayed and the form is submitted. Each builder pairs a fixed event type
 * id and description with four base attributes (order, product, delivery date, customer) and the
 * caller's page view id. Only the display event varies: it appends optional status, error and URL
 * attributes when they are non-null. The class keeps no state, so one instance can build any
 * number of events.
 */
package com.renmero.mobile.android.feature.pharmacyform.domain.analtyics

import com.renmero.mobile.android.service.analytics.events.PageEvent
import java.util.UUID
import javax.inject.Inject

/**
 * It has no dependencies, and the empty injected constructor lets the injector supply it to the
 * reporter.
 */
internal class PharmacyAnalyticsEventMapper @Inject constructor() {

    /**
     * Attribute keys are exact strings: orderid and customerid are lowercase but deliveryDate is
     * camel case, so copy them exactly when adding events.
     */
    fun createFinalDeleteItemEvent(
        pageViewId: UUID,
        orderId: String,
        productId: String,
        deliveryDate: String,
        customerId: String
    ): PageEvent {
        val eventType = PageEvent.Type(
            id = "PHARMACY_FORM_FINAL_DELETE_ITEM_CLICKED",
            description = "Users click on the delete item in  Pharmacy form Modal"
        )
        // deliveryDate arrives already formatted as a string, so this mapper does no date
        // handling.
        val attributes = listOf(
            PageEvent.PageAttribute(name = "orderid", value = orderId),
            PageEvent.PageAttribute(name = "productid", value = productId),
            PageEvent.PageAttribute(name = "deliveryDate", value = deliveryDate),
            PageEvent.PageAttribute(name = "customerid", value = customerId)
        )
        return PageEvent(
            pageViewId = pageViewId,
            type = eventType,
            pageAttributes = attributes
        )
    }

    /**
     * Same four attributes as the delete event; only the type id and description differ.
     */
    fun createModalClosedEvent(
        pageViewId: UUID,
        orderId: String,
        productId: String,
        deliveryDate: String,
        customerId: String
    ): PageEvent {
        val eventType = PageEvent.Type(
            id = "PHARMACY_FORM_MODAL_CLOSED",
            description = "Users click on continue or close the model"
        )
        val attributes = listOf(
            PageEvent.PageAttribute(name = "orderid", value = orderId),
            PageEvent.PageAttribute(name = "productid", value = productId),
            PageEvent.PageAttribute(name = "deliveryDate", value = deliveryDate),
            PageEvent.PageAttribute(name = "customerid", value = customerId)
        )
        return PageEvent(
            pageViewId = pageViewId,
            type = eventType,
            pageAttributes = attributes
        )
    }

    /**
     * The five trailing parameters are optional, and each becomes an attribute only when non-null.
     * A plain successful display therefore carries just the four base attributes.
     */
    fun createModalDisplayedEvent(
        pageViewId: UUID,
        orderId: String,
        productId: String,
        deliveryDate: String,
        customerId: String,
        status: String?,
        errorReason: String?,
        isFromMainFrame: Boolean?,
        errorCode: Int?,
        url: String?
    ): PageEvent {
        val eventType = PageEvent.Type(
            id = "PHARMACY_FORM_MODAL_DISPLAYED",
            description = "A modal for pharmacy form was displayed"
        )
        // This list is mutable, unlike in the other builders, because optional attributes are
        // appended below in a fixed order: status, status.value, isFromMainFrame, errorCode, url.
        val attributes = mutableListOf(
            PageEvent.PageAttribute(name = "orderid", value = orderId),
            PageEvent.PageAttribute(name = "productid", value = productId),
            PageEvent.PageAttribute(name = "deliveryDate", value = deliveryDate),
            PageEvent.PageAttribute(name = "customerid", value = customerId)
        )
        status?.let {
            attributes.add(
                PageEvent.PageAttribute(name = "status", value = status)
            )
        }

        // The error reason goes under the key status.value, not a key of its own. For example,
        // status "error" with reason "broken_connection" yields status=error and
        // status.value=broken_connection.
        errorReason?.let {
            attributes.add(
                PageEvent.PageAttribute(name = "status.value", value = it)
            )
        }

        // The Boolean is stored as the text "true" or "false" via toString.
        isFromMainFrame?.let {
            attributes.add(
                PageEvent.PageAttribute(name = "isFromMainFrame", value = isFromMainFrame.toString())
            )
        }

        // An error code of 404 is stored as the attribute value "404".
        errorCode?.let {
            attributes.add(
                PageEvent.PageAttribute(name = "errorCode", value = errorCode.toString())
            )
        }

        // url is appended last, so a display event with every optional value set holds nine
        // attributes (four base plus five).
        url?.let {
            attributes.add(
                PageEvent.PageAttribute(name = "url", value = url)
            )
        }
        return PageEvent(
            pageViewId = pageViewId,
            type = eventType,
            pageAttributes = attributes
        )
    }

    /**
     * Submission event with the same attribute shape as the delete and close events.
     */
    fun createFinalSubmitEvent(
        pageViewId: UUID,
        orderId: String,
        productId: String,
        deliveryDate: String,
        customerId: String
    ): PageEvent {
        val eventType = PageEvent.Type(
            id = "PHARMACY_FORM_FINAL_SUBMIT_CLICKED",
            description = "Users click on the Submit in Pharmacy form Modal"
        )
        val attributes = listOf(
            PageEvent.PageAttribute(name = "orderid", value = orderId),
            PageEvent.PageAttribute(name = "productid", value = productId),
            PageEvent.PageAttribute(name = "deliveryDate", value = deliveryDate),
            PageEvent.PageAttribute(name = "customerid", value = customerId)
        )
        return PageEvent(
            pageViewId = pageViewId,
            type = eventType,
            pageAttributes = attributes
        )
    }
}
