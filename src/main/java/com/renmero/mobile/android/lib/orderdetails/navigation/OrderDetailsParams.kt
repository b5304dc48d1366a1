package com.renmero.mobile.android.lib.orderdetails.navigation

import android.app.Activity
import com.renmero.mobile.android.core.common.navigation.Navigator
import com.renmero.mobile.android.core.common.reference.OrderReference
import com.renmero.mobile.android.service.analytics.events.PageViewEvent
import java.util.UUID

/**
 * Opens the details of the order [orderReference] from [activity], the page view [sourcePageViewId]
 * of [source] having led there.
 */
class OrderDetailsParams(
    val activity: Activity,
    val orderReference: OrderReference,
    val isExternal: Boolean,
    val sourcePageViewId: UUID?,
    val source: PageViewEvent.Source?,
) : Navigator.Params {
    override val route: Navigator.Route = OrderDetailsRoute
}

object OrderDetailsRoute : Navigator.Route
