/*
 * Binds the no-op implementation as the app's SalesforceSDK and binds that SalesforceSDK as the
 * CustomerUpdateListener. Customer-update calls therefore reach it.
 */
package com.renmero.mobile.android.lib.salesforce.noop

import com.renmero.mobile.android.core.notification.CustomerUpdateListener
import com.renmero.mobile.android.lib.salesforce.api.SalesforceSDK
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class NoOpSalesforceModule {

    @Binds
    abstract fun bindSalesforceSDK(noOpSalesforceSDK: NoOpSalesforceSDK): SalesforceSDK

    /**
     * This chains through the binding above, so replacing the implementation there changes both
     * bindings.
     */
    @Binds
    abstract fun bindCustomerUpdateListener(salesforceSDK: SalesforceSDK): CustomerUpdateListener
}
