/*
 * Declares a Hilt module in the singleton component that has no bindings.
 */
package com.renmero.mobile.android.feature.slot.di

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@InstallIn(SingletonComponent::class)
@Module
internal interface SlotEventsMapperModule {}
