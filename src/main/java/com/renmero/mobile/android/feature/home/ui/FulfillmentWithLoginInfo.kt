package com.renmero.mobile.android.feature.home.ui

import com.renmero.mobile.core.basket.domain.model.Fulfillment

/**
 * The basket's booked [fulfillment] (null: no slot booked), whether it changes a placed order and
 * whether the customer is signed in, as the next-available-slot card needs them.
 */
data class FulfillmentWithLoginInfo(
    val fulfillment: Fulfillment?,
    val isEditOrder: Boolean,
    val isLoggedIn: Boolean,
)
