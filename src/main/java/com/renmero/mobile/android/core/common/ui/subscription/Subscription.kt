package com.renmero.mobile.android.core.common.ui.subscription

/** A subscription of the customer's, such as a delivery pass: its id, status (ACTIVE, EXPIRED, …) and name. */
data class Subscription(
    val id: String,
    val status: String,
    val name: String,
) {
    val isActive: Boolean get() = status == "ACTIVE"
}
