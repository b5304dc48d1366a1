/*
 * A Salesforce wrapper that can be started and is told of customer updates and granted push
 * permission.
 */
package com.renmero.mobile.android.lib.salesforce.api

import com.renmero.mobile.android.core.notification.CustomerUpdateListener

interface SalesforceSDK : CustomerUpdateListener {

    fun start()

    override fun onPushPermissionGranted()
}
