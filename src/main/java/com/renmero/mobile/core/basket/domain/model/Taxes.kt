package com.renmero.mobile.core.basket.domain.model

import com.renmero.mobile.android.core.common.domain.model.TaxDetails

/**
 * The taxes of a checkout group, under the name shown for them.
 */
data class Taxes(
    val name: String,
    val details: TaxDetails,
)
