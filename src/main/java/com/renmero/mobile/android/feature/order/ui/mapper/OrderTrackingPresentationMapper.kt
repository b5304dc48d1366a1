package com.renmero.mobile.android.feature.order.ui.mapper

import android.content.res.Resources
import com.renmero.mobile.android.core.common.domain.model.order.OrderTracking
import com.renmero.mobile.android.core.ui.salt.legacy.AlertBanner
import com.renmero.mobile.android.core.util.DateAndTimePresentationFormatter
import com.renmero.mobile.android.feature.order.R
import javax.inject.Inject

/**
 * The banner an order card shows while the order is on its way: the driver is here or the customer is
 * next (a success banner), or the van is on its way with an estimated arrival (an info banner).
 */
class OrderTrackingPresentationMapper @Inject constructor(
    private val resources: Resources,
    private val dateAndTimePresentationFormatter: DateAndTimePresentationFormatter,
) {

    fun mapBannerStatus(orderTracking: OrderTracking?): AlertBanner.Status? =
        when (orderTracking?.state) {
            OrderTracking.State.WE_ARE_HERE,
            OrderTracking.State.YOU_ARE_NEXT,
            -> AlertBanner.Status.SUCCESS

            OrderTracking.State.WE_ARE_ON_THE_WAY -> AlertBanner.Status.INFO
            OrderTracking.State.NOT_APPLICABLE,
            null,
            -> null
        }

    fun mapMessage(orderTracking: OrderTracking?): String? =
        when (orderTracking?.state) {
            OrderTracking.State.WE_ARE_HERE -> resources.getString(R.string.OrderTracking_WeAreHere)
            OrderTracking.State.YOU_ARE_NEXT -> resources.getString(R.string.OrderTracking_YouAreNext)
            OrderTracking.State.WE_ARE_ON_THE_WAY -> orderTracking.estimatedArrival?.let {
                resources.getString(R.string.OrderTracking_OnTheWay, dateAndTimePresentationFormatter.formatTime(it))
            }

            OrderTracking.State.NOT_APPLICABLE,
            null,
            -> null
        }
}
