package com.renmero.mobile.android.lib.orderdetails.ui.model

/**
 * What this app's order details screen offers: whether its products can be quick-added (the quick-add
 * feature flag and the customer's eligibility still decide).
 */
data class OrderDetailsConfig(
    val isQuickAddEnabled: Boolean,
)
