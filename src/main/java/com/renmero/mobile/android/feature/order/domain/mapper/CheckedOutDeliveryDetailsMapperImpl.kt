/*
 * Maps a placed order's delivery slot to the model of the delivery details card. Missing texts
 * become empty strings, and a missing slot type becomes STANDARD.
 */
package com.renmero.mobile.android.feature.order.domain.mapper

import com.renmero.mobile.android.core.common.data.datasource.network.mapper.CollectionPointDetailsDtoMapper
import com.renmero.mobile.android.core.common.data.dto.mapper.CarrierDetailsDtoMapper
import com.renmero.mobile.android.core.common.data.dto.mapper.ExternalAddressDtoMapper
import com.renmero.mobile.android.core.common.domain.model.CheckedOutDeliveryDetails
import com.renmero.mobile.android.core.common.domain.model.SlotType
import com.renmero.mobile.android.lib.order.domain.mapper.CheckedOutDeliveryDetailsMapper
import com.renmero.mobile.android.lib.order.domain.model.PlacedOrder
import javax.inject.Inject

/** A placed order's delivery (address, slot, method) as its delivery details card shows it. */
class CheckedOutDeliveryDetailsMapperImpl @Inject constructor(
    private val collectionPointDetailsDtoMapper: CollectionPointDetailsDtoMapper,
    private val externalAddressDtoMapper: ExternalAddressDtoMapper,
    private val carrierDetailsDtoMapper: CarrierDetailsDtoMapper,
) : CheckedOutDeliveryDetailsMapper {

    override fun map(order: PlacedOrder): CheckedOutDeliveryDetails {
        // A null slot or address carries through the safe calls instead of throwing.
        val slot = order.deliverySlot
        // With no slot, all three texts are empty, the time window, method, external address and
        // carrier are null, and the slot type is STANDARD. Collection instructions are always null
        // here.
        return CheckedOutDeliveryDetails(
            addressName = slot?.address?.name.orEmpty(),
            addressInfo = slot?.address?.deliveryNote.orEmpty(),
            fullAddress = slot?.address?.fullAddress.orEmpty(),
            collectionInstructions = null,
            timeWindow = slot?.timeWindow,
            deliveryMethod = slot?.deliveryMethod,
            slotType = slot?.slotType ?: SlotType.STANDARD,
            externalAddress = slot?.externalAddress,
            carrierInfo = slot?.carrierInfo,
        )
    }
}
