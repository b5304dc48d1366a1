package com.renmero.mobile.android.core.common.domain.model.regulars

import com.renmero.mobile.android.core.common.domain.model.Regular
import com.renmero.mobile.android.core.common.reference.RetailerProductReference

/**
 * A product's regular changed: [regular] is its new schedule, or null when it is no longer a regular.
 */
data class RegularUpdateEvent(
    val retailerProductReference: RetailerProductReference,
    val regular: Regular?,
)
