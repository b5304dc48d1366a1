/*
 * Pairs an Int label with a SaltButtonType, as a value with generated equality and copy.
 */
package com.renmero.mobile.android.feature.orderdetails.domain.model

import com.renmero.mobile.android.core.ui.salt.button.enums.SaltButtonType

data class OrderSummaryButtonContent(
    val label: Int,
    val type: SaltButtonType,
)
