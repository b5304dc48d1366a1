/*
 * Pairs an optional label with an optional value for one billing address row.
 */
package com.renmero.mobile.android.lib.address.domain.model

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
data class BillingAddressLine(
    val label: String?,
    val value: String?
)
