package com.renmero.mobile.android.core.common.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The product is guaranteed fresh for [value] of [period].
 */
@Parcelize
data class GuaranteedProductLife(
    val value: Int,
    val period: LifeTimePeriod,
) : Parcelable {
    enum class LifeTimePeriod {
        DAY,
        WEEK,
        MONTH,
        YEAR,
    }
}
