package com.renmero.mobile.android.feature.slotpicking.navigation.di

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * An empty Dagger module in the singleton component; it declares no bindings.
 */
@Module
@InstallIn(SingletonComponent::class)
public abstract class SlotPickerNavigationModule
