package com.renmero.mobile.android.feature.checkout.di.analytics

import dagger.Module
import dagger.hilt.InstallIn

/**
 * Abstract, so Dagger never creates an instance; it declares no bindings.
 */
@InstallIn
@Module
abstract class CheckoutModule {

}
