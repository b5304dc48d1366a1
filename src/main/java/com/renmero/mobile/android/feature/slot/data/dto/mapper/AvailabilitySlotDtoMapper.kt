/*
 * Turns an availability DTO into AvailabilitySlots and can later pad the standard slots into a
 * full grid of days and time windows. mapAvailabilitySlots calls splitStandardSlots, which maps
 * each slot through AvailableSlotV2DtoMapper and separates out the multi-day slots. It also calls
 * mapOnDemandSlots, which maps on-demand slots only when a delivery method is known.
 * addUnavailableSlots is a separate step that runs on an already mapped result and uses
 * createUnavailableSlot to fill the gaps.
 */
package com.renmero.mobile.android.feature.slot.data.dto.mapper

import com.renmero.mobile.android.core.common.data.dto.mapper.CarrierDetailsDtoMapper
import com.renmero.mobile.android.core.common.domain.model.DeliveryMethod
import com.renmero.mobile.android.core.common.reference.SlotReference
import com.renmero.mobile.android.core.util.time.TimeWindow
import com.renmero.mobile.android.feature.slot.data.dto.AvailabilitySlotDto
import com.renmero.mobile.android.feature.slot.data.dto.AvailableSlotV2Dto
import com.renmero.mobile.android.lib.slot.domain.StandardSlotSubType
import com.renmero.mobile.android.lib.slot.domain.model.AvailabilitySlots
import com.renmero.mobile.android.lib.slot.domain.model.PricedSlot
import org.joda.time.LocalDateTime

class AvailabilitySlotDtoMapper(
    private val availableSlotV2DtoMapper: AvailableSlotV2DtoMapper,
    private val carriersDtoMapper: CarrierDetailsDtoMapper,
) {

    /**
     * Price range and epoch are copied straight from the DTO, and a null carrier list becomes an
     * empty list.
     */
    fun mapAvailabilitySlots(
        dto: AvailabilitySlotDto,
        deliveryMethod: DeliveryMethod?,
        saverSlotsMinLengthInMinutes: Int?,
        shouldExposeMultiDaySlots: Boolean,
    ): AvailabilitySlots {
        val (standardSlots, multiDaySlots) = splitStandardSlots(
            dto = dto,
            saverSlotsMinLengthInMinutes = saverSlotsMinLengthInMinutes,
            shouldExposeMultiDaySlots = shouldExposeMultiDaySlots,
        )
        val onDemandSlots = mapOnDemandSlots(deliveryMethod, dto)

        return AvailabilitySlots(
            standardSlots = standardSlots,
            multiDaySlots = multiDaySlots,
            onDemandSlots = onDemandSlots,
            slotPriceRange = dto.slotPriceRange,
            epoch = dto.epoch,
            carriersDetails = dto.carriersDetails.orEmpty().map { carriersDtoMapper.toCarrierDetails(it) },
        )
    }

    // Fills every day between the first and last standard slot with each distinct time window,
    // using placeholder slots where no slot is available.
    fun addUnavailableSlots(availabilitySlots: AvailabilitySlots): AvailabilitySlots {
        // Multi-day slots are held aside so they neither set the date range nor add rows to the
        // grid; they are appended unchanged at the end.
        val standardSlots = ArrayList<PricedSlot.Standard>()
        val multiDaySlots = ArrayList<PricedSlot.Standard>()
        availabilitySlots.standardSlots.forEach { slot ->
            if (slot.type == StandardSlotSubType.MultiDaySlot) {
                multiDaySlots.add(slot)
            } else {
                standardSlots.add(slot)
            }
        }

        // With no ordinary standard slots there is nothing to pad, so the input is returned as it
        // is.
        if (standardSlots.isEmpty()) return availabilitySlots
        if (standardSlots.size > 1) standardSlots.sortBy { it.slotPeriod.start }

        // Each distinct start time, end time and subtype becomes one grid row; for example, Mon
        // 09:00-10:00 and Wed 09:00-10:00 collapse into a single 09:00-10:00 row.
        val times = standardSlots.map { slot ->
            Triple(
                slot.slotPeriod.start.toLocalTime(),
                slot.slotPeriod.end.toLocalTime(),
                slot.type,
            )
        }.distinct()

        // Real slots are looked up by exact local start and end; if two slots share both, the
        // later one in the input wins.
        val availableSlotsMap = LinkedHashMap<Pair<LocalDateTime, LocalDateTime>, PricedSlot.Standard>().apply {
            availabilitySlots.standardSlots.forEach { slot ->
                put(slot.slotPeriod.start.toLocalDateTime() to slot.slotPeriod.end.toLocalDateTime(), slot)
            }
        }

        // Because the list is sorted, the range runs from the first slot's start date to the last
        // slot's start date, both included.
        val start = standardSlots.first().slotPeriod.start.toLocalDate()
        val end = standardSlots.last().slotPeriod.start.toLocalDate()

        val resultSlots = ArrayList<PricedSlot.Standard>()
        // In the example, the 09:00-10:00 row gives Mon (real), Tue (placeholder) and Wed (real);
        // output is produced row by row, so the final sort puts it back into time order.
        for ((startTime, endTime, slotSubType) in times) {
            var current = start
            while (!current.isAfter(end)) {
                val currentStartDateTime = current.toLocalDateTime(startTime)
                val currentEndDateTime = current.toLocalDateTime(endTime)
                val currentSlot = availableSlotsMap[currentStartDateTime to currentEndDateTime]
                    ?: createUnavailableSlot(
                        currentStartDateTime = currentStartDateTime,
                        currentEndDateTime = currentEndDateTime,
                        slotType = slotSubType,
                    )
                resultSlots.add(currentSlot)
                current = current.plusDays(1)
            }
        }
        resultSlots.addAll(multiDaySlots)
        if (resultSlots.size > 1) resultSlots.sortBy { it.slotPeriod.start }

        // standardSlots now holds the grid plus the multi-day slots, while the multiDaySlots field
        // keeps the input's own list.
        return AvailabilitySlots(
            standardSlots = resultSlots,
            multiDaySlots = availabilitySlots.multiDaySlots,
            onDemandSlots = availabilitySlots.onDemandSlots,
            slotPriceRange = availabilitySlots.slotPriceRange,
            epoch = availabilitySlots.epoch,
            carriersDetails = availabilitySlots.carriersDetails,
        )
    }

    /**
     * Returns the pair (standard, multi-day). If no slot has a reference, both lists come back
     * empty even when slots exist.
     */
    fun splitStandardSlots(
        dto: AvailabilitySlotDto,
        saverSlotsMinLengthInMinutes: Int?,
        shouldExposeMultiDaySlots: Boolean,
    ): Pair<List<PricedSlot.Standard>, List<PricedSlot.Standard>> {
        val standardSlots = mutableListOf<PricedSlot.Standard>()
        val multiDaySlots = mutableListOf<PricedSlot.Standard>()
        if (!hasSlotReference(dto.availableSlots)) {
            return standardSlots to multiDaySlots
        }

        // Every slot needs a slot window: mapStandardSlot throws IllegalArgumentException
        // otherwise, and that fails the whole mapping.
        dto.availableSlots.forEach { slot ->
            val mappedSlot = availableSlotV2DtoMapper.mapStandardSlot(
                dto = slot,
                saverSlotsMinLengthInMinutes = saverSlotsMinLengthInMinutes,
            )

            // When the flag is on, multi-day slots get their own list and unavailable ones are
            // dropped; when it is off, they stay in the standard list whether available or not.
            if (shouldExposeMultiDaySlots && mappedSlot.type == StandardSlotSubType.MultiDaySlot) {
                if (mappedSlot.isAvailable) {
                    multiDaySlots += mappedSlot
                }
            } else {
                standardSlots += mappedSlot
            }
        }

        return standardSlots to multiDaySlots
    }

    /**
     * A null delivery method gives no on-demand slots; slots with a null reference are skipped.
     */
    fun mapOnDemandSlots(
        deliveryMethod: DeliveryMethod?,
        dto: AvailabilitySlotDto,
    ): List<PricedSlot.OnDemand> = deliveryMethod?.let { method ->
        dto.onDemandSlots.filter { it.reference != null }.map { availableSlotV2DtoMapper.mapOnDemandSlot(it, method) }
    }.orEmpty()

    fun hasSlotReference(availableSlotsDto: List<AvailableSlotV2Dto>): Boolean =
        availableSlotsDto.any { it.reference != null }

    /**
     * A placeholder with the EMPTY reference; toDateTime() converts the Joda local times using the
     * default time zone.
     */
    fun createUnavailableSlot(
        currentStartDateTime: LocalDateTime,
        currentEndDateTime: LocalDateTime,
        slotType: StandardSlotSubType,
    ): PricedSlot.Standard = PricedSlot.Standard(
        reference = SlotReference.EMPTY,
        slotPeriod = TimeWindow(
            currentStartDateTime.toDateTime(),
            currentEndDateTime.toDateTime(),
        ),
        type = slotType,
    )
}
