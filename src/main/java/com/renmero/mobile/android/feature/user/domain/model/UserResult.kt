/*
 * Domain snapshot of account details in which only customerId may be null.
 */
package com.renmero.mobile.android.feature.user.domain.model

data class UserResult(
    val firstName: String,
    val username: String,
    val instantShopAvailable: Boolean,
    val customerId: String?
)
