/*
 * Picks one plural resource per period unit and formats the count into it. The full description
 * wraps that same badge text, so the two always share wording.
 */
package com.renmero.mobile.android.feature.productdetails

import android.content.Context
import com.renmero.mobile.android.core.common.domain.model.GuaranteedProductLife

/** How a product's guaranteed freshness reads: "7 days" on its badge, "Guaranteed fresh for at least 7 days" in full. */
object GuaranteedLifeStringFormatter {

    /**
     * life.value is passed twice: once to choose the plural form and once as the format argument.
     * For example, WEEK with 1 picks the weeks resource's form for one.
     */
    fun getBadgeText(context: Context, life: GuaranteedProductLife): String =
        context.resources.getQuantityString(periodPlural(life.period), life.value, life.value)

    fun getDescription(context: Context, life: GuaranteedProductLife): String =
        context.getString(R.string.product_details_guaranteed_life_description, getBadgeText(context, life))

    /**
     * The when is an exhaustive expression over the enum, so a new period fails to compile until
     * it is mapped here.
     */
    private fun periodPlural(period: GuaranteedProductLife.LifeTimePeriod): Int = when (period) {
        GuaranteedProductLife.LifeTimePeriod.DAY -> R.plurals.product_details_guaranteed_life_days
        GuaranteedProductLife.LifeTimePeriod.WEEK -> R.plurals.product_details_guaranteed_life_weeks
        GuaranteedProductLife.LifeTimePeriod.MONTH -> R.plurals.product_details_guaranteed_life_months
        GuaranteedProductLife.LifeTimePeriod.YEAR -> R.plurals.product_details_guaranteed_life_years
    }
}
