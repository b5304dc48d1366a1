package com.renmero.mobile.android.lib.salesforce.noop

import com.renmero.mobile.android.lib.salesforce.api.SalesforceSDK
import javax.inject.Inject

/**
 * This build carries no Salesforce Marketing Cloud SDK, as it carries no Facebook one
 * (NoOpFacebookLogger), so nothing is started and no permission reaches Salesforce.
 */
class NoOpSalesforceSDK @Inject constructor() : SalesforceSDK {

    override fun start() = Unit

    override fun onPushPermissionGranted() = Unit

    override fun onCustomerUpdated() = Unit
}
