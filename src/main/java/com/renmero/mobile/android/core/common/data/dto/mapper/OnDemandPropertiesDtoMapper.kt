/*
 * Maps an on-demand slot's minutes to the domain type that the delivery method picks.
 */
package com.renmero.mobile.android.core.common.data.dto.mapper

import com.renmero.mobile.android.core.common.data.dto.SlotDetailsDto.OnDemandPropertiesDto
import com.renmero.mobile.android.core.common.domain.model.DeliveryMethod
import com.renmero.mobile.android.core.util.OnDemandProperties
import javax.inject.Inject

/** An on-demand slot's timing, for collection or delivery as [deliveryMethod] says; missing minutes count as 0. */
class OnDemandPropertiesDtoMapper @Inject constructor() {
    /**
     * The when has no else branch, so every DeliveryMethod entry must be listed here for this to
     * compile.
     */
    fun toOnDemandProperties(dto: OnDemandPropertiesDto, deliveryMethod: DeliveryMethod): OnDemandProperties =
        when (deliveryMethod) {
            // Collection keeps both times; for example, collection 30 and a missing delivery time
            // give Collection(30, 0).
            DeliveryMethod.CUSTOMER_COLLECTION -> OnDemandProperties.Collection(
                collectionTimeInMinutes = dto.collectionTimeInMinutes ?: 0,
                deliveryTimeInMinutes = dto.deliveryTimeInMinutes ?: 0,
            )
            // Home delivery keeps only the delivery time and drops any collection time.
            DeliveryMethod.HOME_DELIVERY -> OnDemandProperties.Delivery(dto.deliveryTimeInMinutes ?: 0)
        }
}
