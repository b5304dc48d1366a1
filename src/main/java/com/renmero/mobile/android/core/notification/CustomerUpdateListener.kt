package com.renmero.mobile.android.core.notification

/**
 * Told about changes to the customer that the push and marketing services keep a copy of.
 */
interface CustomerUpdateListener {

    /** The logged-in customer's details have been loaded or changed. */
    fun onCustomerUpdated()

    /** The user has just allowed notifications. */
    fun onPushPermissionGranted()
}
