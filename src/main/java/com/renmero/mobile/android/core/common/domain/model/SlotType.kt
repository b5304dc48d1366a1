package com.renmero.mobile.android.core.common.domain.model

/**
 * [analyticsValue] is the value analytics events report for the slot type.
 */
enum class SlotType(val analyticsValue: String) {
    STANDARD("standard"),
    ON_DEMAND("on_demand"),
}
