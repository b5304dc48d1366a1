package com.renmero.mobile.android.lib.quickadd.domain.analytics

/**
 * Whether choosing the order to add to worked; reported under its name.
 */
enum class ChooseOrderStatus {
    SUCCESS,
    FAILURE,
}
