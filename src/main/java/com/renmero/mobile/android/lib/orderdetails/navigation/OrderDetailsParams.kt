package com.renmero.mobile.android.lib.orderdetails.navigation

import android.app.Activity
import com.renmero.mobile.android.core.common.navigation.Navigator
import com.renmero.mobile.android.core.common.reference.OrderReference
import com.renmero.mobile.android.service.analytics.events.PageViewEvent
import java.util.UUID

/**
 * Opens the details of the placed order [orderReference] from [activity]; [isExternalOrder] for an
 * order placed outside the app, [sourceEventId] and [source] tell analytics what opened it.
 */
data class OrderDetailsParams(
    val activity: Activity,
    val orderReference: OrderReference,
    val isExternalOrder: Boolean = false,
    val sourceEventId: UUID? = null,
    val source: PageViewEvent.Source? = null,
) : Navigator.Params {
    override val route: Navigator.Route get() = OrderDetailsRoute
}

object OrderDetailsRoute : Navigator.Route
