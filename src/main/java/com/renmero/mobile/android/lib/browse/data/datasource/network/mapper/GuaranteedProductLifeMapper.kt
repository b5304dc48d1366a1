/*
 * Converts a guaranteed product life DTO into the domain model, keeping its value and mapping the
 * unit string onto LifeTimePeriod.
 */
package com.renmero.mobile.android.lib.browse.data.datasource.network.mapper

import com.renmero.mobile.android.core.common.domain.model.GuaranteedProductLife
import com.renmero.mobile.android.generated.dto.GuaranteedProductLifeDto

class GuaranteedProductLifeMapper {

    fun toGuaranteedProductLife(dto: GuaranteedProductLifeDto) = dto.run {
        with(GuaranteedProductLife(value, toLifeTimePeriod(unit))) { this }
    }

    /**
     * Matching is exact and case-sensitive, so "day" or any unlisted unit throws
     * IllegalStateException through error().
     */
    private fun toLifeTimePeriod(unit: String) = when (unit) {
        "DAY" -> GuaranteedProductLife.LifeTimePeriod.DAY
        "WEEK" -> GuaranteedProductLife.LifeTimePeriod.WEEK
        "MONTH" -> GuaranteedProductLife.LifeTimePeriod.MONTH
        "YEAR" -> GuaranteedProductLife.LifeTimePeriod.YEAR
        else -> error("Invalid unit: ${unit}")
    }
}
