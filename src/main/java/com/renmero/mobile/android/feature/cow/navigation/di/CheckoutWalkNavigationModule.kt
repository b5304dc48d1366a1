/*
 * Registers the checkout walk navigator in Dagger's singleton-scoped map of Navigator instances,
 * keyed by class.
 */
package com.renmero.mobile.android.feature.cow.navigation.di

import com.renmero.mobile.android.core.common.navigation.Navigator
import com.renmero.mobile.android.feature.cow.navigation.CheckoutWalkLauncher
import com.renmero.mobile.android.feature.cow.navigation.CheckoutWalkNavigator
import com.renmero.mobile.android.lib.cow.navigation.CheckoutWalkRoute
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.ClassKey
import dagger.multibindings.IntoMap

/**
 * The checkout walk's route (CheckoutWalkParams, which the basket's Checkout hands on) goes to its navigator.
 */
@Module
@InstallIn(SingletonComponent::class)
object CheckoutWalkNavigationModule {

    /**
     * Looking up the map with CheckoutWalkRoute's class yields this navigator. The method has no
     * scope annotation, so each provision builds a new launcher and navigator.
     */
    @Provides
    @IntoMap
    @ClassKey(CheckoutWalkRoute::class)
    fun provideCheckoutWalkNavigator(): Navigator = CheckoutWalkNavigator(CheckoutWalkLauncher())
}
