/*
 * Declares an empty Hilt module installed in the singleton component, binding nothing.
 */
package com.renmero.mobile.android.feature.basket.navigation.di

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class BasketNavigationModule
