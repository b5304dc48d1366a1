package com.renmero.mobile.android.feature.booking.di

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Hilt module installed in the application-wide singleton component; it declares no bindings.
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class SlotBookingNavigationModule
