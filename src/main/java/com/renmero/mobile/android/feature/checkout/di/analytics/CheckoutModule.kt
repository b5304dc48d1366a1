/*
 * An empty Hilt module in the singleton component that adds no bindings.
 */
package com.renmero.mobile.android.feature.checkout.di.analytics

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@InstallIn(SingletonComponent::class)
@Module
abstract class CheckoutModule {

}
