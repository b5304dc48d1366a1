/*
 * Holds a loyalty balance, a registration flag and a nullable scheme URL, with no behaviour.
 */
package com.renmero.mobile.android.lib.loyalty.domain.model

import com.renmero.mobile.android.core.common.datamodel.loyalty.LoyaltyAmount

data class LoyaltyInfo(
    val balance: LoyaltyAmount,
    val isRegistered: Boolean,
    val schemeUrl: String?,
)
