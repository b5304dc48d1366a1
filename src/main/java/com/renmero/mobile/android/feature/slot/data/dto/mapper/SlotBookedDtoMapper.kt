/*
 * Converts a booked-slot response DTO into a BookedSlot domain value by branching on the slot
 * type. Both branches build the shared fields the same way through the injected mappers: expiry,
 * address, minimum order, region, slot id, delivery method, and optional external address and
 * carrier info. The branches differ only in the type-specific part, which is on-demand properties
 * or a time window. That part must be present in the DTO for its type.
 */
package com.renmero.mobile.android.feature.slot.data.dto.mapper

import com.renmero.mobile.android.core.common.data.dto.mapper.CarrierDetailsDtoMapper
import com.renmero.mobile.android.core.common.data.dto.mapper.ExternalAddressDtoMapper
import com.renmero.mobile.android.core.common.data.dto.mapper.TimeWindowDtoMapper
import com.renmero.mobile.android.core.common.domain.model.Region
import com.renmero.mobile.android.core.common.domain.model.SlotType
import com.renmero.mobile.android.core.common.domain.model.TaxationMoney
import com.renmero.mobile.android.core.common.domain.toTaxation
import com.renmero.mobile.android.core.util.BookedSlot
import com.renmero.mobile.android.feature.slot.data.dto.SlotBookedV2Dto

/**
 * Holds no state. The mappers passed in handle the nested parts of the DTO, and this class only
 * assembles their results.
 */
class SlotBookedDtoMapper(
    private val onDemandDetailedPropertiesDtoMapper: OnDemandDetailedPropertiesDtoMapper,
    private val timeWindowDtoMapper: TimeWindowDtoMapper,
    private val addressDtoMapper: AddressDtoMapper,
    private val externalAddressDtoMapper: ExternalAddressDtoMapper,
    private val carrierDetailsDtoMapper: CarrierDetailsDtoMapper,
) {
    /**
     * This when is an expression with no else branch, so it must cover every SlotType value.
     * Adding a new SlotType value stops compilation here until a branch is added for it.
     */
    fun toBookedSlot(dto: SlotBookedV2Dto) = when (dto.type) {
        SlotType.ON_DEMAND -> {
            // requireNotNull throws IllegalArgumentException with this message when an ON_DEMAND
            // DTO has no onDemandProperties. The check runs before the shared fields are mapped,
            // so no partial object is built.
            val onDemandDetailedProperties = onDemandDetailedPropertiesDtoMapper.toOnDemandDetailedProperties(
                requireNotNull(dto.onDemandProperties) {
                    "OnDemandProperties cannot be null for OnDemand slots!"
                },
            )
            // minimumOrder pairs the raw price money with its taxation converted by toTaxation().
            // The optional externalAddress and carrierDetails stay null when they are absent,
            // because the nested mapper is not called for them.
            BookedSlot.OnDemand(
                expiryTime = dto.expiryTime,
                address = addressDtoMapper.toDeliveryAddress(dto.address),
                minimumOrder = TaxationMoney(dto.price.money, dto.price.taxation.toTaxation()),
                region = Region.fromDto(dto.region),
                slotId = dto.slotId,
                deliveryMethod = dto.deliveryMethod,
                externalAddress = dto.externalAddress?.let { externalAddressDtoMapper.toExternalAddress(it) },
                carrierInfo = dto.carrierDetails?.let { carrierDetailsDtoMapper.toCarrierInfo(it) },
                onDemandProperties = onDemandDetailedProperties,
            )
        }
        SlotType.STANDARD -> {
            // A STANDARD slot must carry a timeWindow. If it is null, requireNotNull throws
            // IllegalArgumentException before the BookedSlot is built.
            val timeWindow = timeWindowDtoMapper.toTimeWindow(
                requireNotNull(dto.timeWindow) {
                    "SlotWindow cannot be null for Standard slots!"
                },
            )
            // This branch has the same shared-field mapping as the on-demand branch, so a change
            // to one usually needs the same change to the other.
            BookedSlot.Standard(
                expiryTime = dto.expiryTime,
                address = addressDtoMapper.toDeliveryAddress(dto.address),
                minimumOrder = TaxationMoney(dto.price.money, dto.price.taxation.toTaxation()),
                region = Region.fromDto(dto.region),
                slotId = dto.slotId,
                deliveryMethod = dto.deliveryMethod,
                externalAddress = dto.externalAddress?.let { externalAddressDtoMapper.toExternalAddress(it) },
                carrierInfo = dto.carrierDetails?.let { carrierDetailsDtoMapper.toCarrierInfo(it) },
                timeWindow = timeWindow,
            )
        }
    }
}
