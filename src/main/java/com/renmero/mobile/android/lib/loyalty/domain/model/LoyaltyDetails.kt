/*
 * A plain data holder that pairs a loyalty balance with an information link string.
 */
package com.renmero.mobile.android.lib.loyalty.domain.model

import com.renmero.mobile.android.core.common.datamodel.loyalty.LoyaltyAmount

data class LoyaltyDetails(
    val balance: LoyaltyAmount,
    val informationLink: String,
)
