/*
 * Declares a Hilt module installed in the singleton component; it holds no bindings.
 */
package com.renmero.mobile.android.feature.deliverypass.ui.di

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class DeliveryPassNavigationModule
