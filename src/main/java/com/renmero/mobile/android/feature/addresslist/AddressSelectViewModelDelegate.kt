package com.renmero.mobile.android.feature.addresslist

import com.renmero.mobile.android.core.common.domain.model.DeliveryMethod
import com.renmero.mobile.android.core.common.domain.model.address.LatLong
import com.renmero.mobile.android.core.util.archcomponents.result.Result
import com.renmero.mobile.android.feature.carriers.ui.SelectorDisplayMode
import com.renmero.mobile.android.lib.address.data.AreaRepository
import com.renmero.mobile.android.lib.address.domain.GetDeliveryLocationsUseCase
import com.renmero.mobile.android.lib.address.domain.model.DeliveryLocation
import com.renmero.mobile.android.lib.address.domain.model.MapPositionUpdate
import com.renmero.mobile.android.lib.basket.domain.usecase.GetBasketDDIDUseCase
import com.renmero.mobile.android.lib.config.model.Config
import com.renmero.mobile.core.basket.domain.model.ShippingGroup
import kotlinx.coroutines.rx2.await
import javax.inject.Inject

/**
 * The addresses the carriers' screen books for: the customer's delivery addresses and the collection points of the
 * delivery methods its shipping groups offer, and the one selected. A location handed to [isDeliverableLocation]
 * that can be delivered to becomes the current one (and stays pending until the next load).
 */
class AddressSelectViewModelDelegate @Inject constructor(
    private val getDeliveryLocations: GetDeliveryLocationsUseCase,
    private val getBasketDDID: GetBasketDDIDUseCase,
    private val areaRepository: AreaRepository,
    private val config: Config,
) {
    private var locations: Map<DeliveryMethod, List<DeliveryLocation>> = emptyMap()
    private var currentLocation: DeliveryLocation? = null
    private var pendingLocation: DeliveryLocation? = null
    private var lastPosition: MapPositionUpdate? = null

    fun getCurrentLocation(): DeliveryLocation? = currentLocation

    fun getPendingLocation(): DeliveryLocation? = pendingLocation

    fun addressesByMethod(): Map<DeliveryMethod, List<DeliveryLocation>> = locations

    /** The map position the collection points were last loaded around, if any. */
    fun mapPositionUpdate(): MapPositionUpdate? = lastPosition

    /**
     * Loads the locations of each method the [shippingGroups] offer (both with none), collection points nearest
     * [position] first, and selects: the current location while it is still offered, else for [method] (home
     * delivery by default) the basket's delivery destination, the default address or the first one.
     */
    suspend fun loadAddresses(shippingGroups: List<ShippingGroup>, position: LatLong?, method: DeliveryMethod?) {
        val methods = shippingGroups.flatMap { it.deliveryMethods }.distinct().ifEmpty { DeliveryMethod.values().toList() }
        lastPosition = position?.let { MapPositionUpdate(it, (config.cncMapZoomLevel ?: 0.0).toFloat()) }
        locations = methods.associateWith { deliveryMethod ->
            val near = position.takeIf { deliveryMethod == DeliveryMethod.CUSTOMER_COLLECTION }
            getDeliveryLocations(deliveryMethod, near?.latitude, near?.longitude).map { it.copy(deliveryMethod = deliveryMethod) }
        }
        pendingLocation = null
        val wanted = method ?: currentLocation?.deliveryMethod ?: DeliveryMethod.HOME_DELIVERY
        val offered = locations[wanted].orEmpty()
        val destination = (getBasketDDID() as? Result.Success)?.value
        currentLocation = offered.firstOrNull { it.deliveryLocationAddress == currentLocation?.deliveryLocationAddress }
            ?: offered.firstOrNull { it.deliveryLocationAddress.deliveryId == destination }
            ?: offered.firstOrNull { it.deliveryLocationAddress.isDefault }
            ?: offered.firstOrNull()
    }

    /** Whether slots can be booked for [location]; if so it becomes the current location. */
    fun isDeliverableLocation(location: DeliveryLocation): Boolean {
        val deliverable = location.deliveryMethod == DeliveryMethod.CUSTOMER_COLLECTION ||
            location.deliveryLocationAddress.deliverableInCurrentRegion
        if (deliverable) {
            currentLocation = location
            pendingLocation = location
        }
        return deliverable
    }

    /** Whether the current location is the basket's delivery destination. */
    suspend fun isMatchedWithDeliveryDestination(selectorDisplayMode: SelectorDisplayMode): Boolean {
        val destination = (getBasketDDID() as? Result.Success)?.value ?: return false
        return currentLocation?.deliveryLocationAddress?.deliveryId == destination
    }

    /** The map position of an address search's result (its area), or null when the area has no coordinates. */
    suspend fun getPositionForSearchResult(areaId: String): MapPositionUpdate? {
        val area = areaRepository.getAreaDetail(areaId).await()
        val latitude = area.latitude ?: return null
        val longitude = area.longitude ?: return null
        return MapPositionUpdate(LatLong(latitude, longitude), (config.cncMapZoomLevel ?: 0.0).toFloat())
    }
}
