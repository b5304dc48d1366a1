/*
 * Groups a header, ordered billing address lines and a button label for display.
 */
package com.renmero.mobile.android.lib.address.domain.model

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
data class BillingAddressUI(
    val header: String,
    val billingAddressLines: List<BillingAddressLine>,
    val buttonLabel: String
)
