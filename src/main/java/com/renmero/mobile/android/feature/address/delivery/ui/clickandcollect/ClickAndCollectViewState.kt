package com.renmero.mobile.android.feature.address.delivery.ui.clickandcollect

import com.renmero.mobile.android.core.common.ui.subscription.Subscription
import com.renmero.mobile.android.core.ui.salt.legacy.AlertBannerState
import com.renmero.mobile.android.core.util.archcomponents.Event
import com.renmero.mobile.android.core.util.archcomponents.Resource
import com.renmero.mobile.android.lib.address.domain.model.DeliveryLocation
import com.renmero.mobile.android.lib.address.domain.model.MapPositionUpdate

/**
 * The click-and-collect list: the locations and their title, the place searched for, the delivery pass and booked
 * slot banners, where the map is, and the one-shot events of opening the search and choosing a location.
 */
data class ClickAndCollectViewState(
    val locationsTitle: String? = null,
    val locations: Resource<List<DeliveryLocation>>? = null,
    val searchText: String? = null,
    val subscription: Subscription? = null,
    val deliveryPassBanner: AlertBannerState? = null,
    val persistentBanner: AlertBannerState? = null,
    val mapPositionUpdateEvent: MapPositionUpdate? = null,
    val openSearchEvent: Event<Unit>? = null,
    val selectedLocationEvent: Event<DeliveryLocation>? = null,
)
