/*
 * Sends loyalty analytics events through PageViewEventReporterHelper: each public report method
 * passes the helper a lambda that receives a page view UUID and builds the Event with
 * LoyaltyAnalyticsEventMapper. Order references, failure reasons and numeric values are turned
 * into strings before mapping. Resources is used only to turn an optional string resource id into
 * failure text.
 */
package com.renmero.mobile.android.lib.loyalty.domain.analytics

import android.content.res.Resources
import com.renmero.mobile.android.core.common.reference.OrderReference
import com.renmero.mobile.android.service.analytics.Event
import com.renmero.mobile.android.service.analytics.PageViewEventReporterHelper
import java.util.UUID

internal class LoyaltyPageViewReporter(
    private val pageViewEventReporterHelper: PageViewEventReporterHelper,
    private val loyaltyAnalyticsEventMapper: LoyaltyAnalyticsEventMapper,
    private val resources: Resources,
) {
    /**
     * Delegates to the helper; this class does not keep the returned id.
     */
    fun generatePageViewId() = pageViewEventReporterHelper.generatePageViewId()

    /**
     * A null resource id gives a null message, which is later sent as an empty string; a non-null
     * id must exist in resources, or getString throws.
     */
    fun reportAddFailureWithResId(orderId: OrderReference, failureSource: LoyaltyPointsAddFailureReason, failureMessage: Int?) {
        reportAddFailure(orderId, failureSource, failureMessage?.let { resources.getString(it) })
    }

    fun reportAddFailure(orderId: OrderReference, failureSource: LoyaltyPointsAddFailureReason, failureMessage: String? = null) {
        pageViewEventReporterHelper.reportEvent { pageViewId -> buildAddFailureEvent(orderId, failureSource, failureMessage, pageViewId) }
    }

    /**
     * A null failureMessage becomes an empty string, so the mapped event always carries a message
     * value.
     */
    private fun buildAddFailureEvent(orderId: OrderReference, failureSource: LoyaltyPointsAddFailureReason, failureMessage: String?, pageViewId: UUID): Event =
        loyaltyAnalyticsEventMapper.mapAddPointsFailureEvent(
            pageViewId = pageViewId,
            orderId = orderId.toString(),
            failureSource = failureSource.toString(),
            failureMessage = failureMessage ?: ""
        )

    fun reportPointsAdded(orderId: OrderReference, loyaltyPoints: Int) {
        pageViewEventReporterHelper.reportEvent { pageViewId -> buildPointsAddedEvent(orderId, loyaltyPoints, pageViewId) }
    }

    /**
     * Points go to the mapper as text; for example, 150 becomes "150".
     */
    private fun buildPointsAddedEvent(orderId: OrderReference, loyaltyPoints: Int, pageViewId: UUID): Event =
        loyaltyAnalyticsEventMapper.mapPointsAddedEvent(
            pageViewId = pageViewId,
            orderId = orderId.toString(),
            loyaltyPoints = loyaltyPoints.toString()
        )

    fun reportPageView() {
        pageViewEventReporterHelper.reportEvent { pageViewId -> buildPageViewEvent(pageViewId) }
    }

    private fun buildPageViewEvent(pageViewId: UUID): Event = loyaltyAnalyticsEventMapper.mapPageViewEvent(pageViewId)

    fun reportBalance(orderId: OrderReference, balance: Int) {
        pageViewEventReporterHelper.reportEvent { pageViewId -> buildBalanceEvent(orderId, balance, pageViewId) }
    }

    /**
     * The balance is passed as availablePoints; for example, a balance of 0 becomes "0".
     */
    private fun buildBalanceEvent(orderId: OrderReference, balance: Int, pageViewId: UUID): Event =
        loyaltyAnalyticsEventMapper.mapBalanceEvent(
            pageViewId = pageViewId,
            orderId = orderId.toString(),
            availablePoints = balance.toString()
        )
}
