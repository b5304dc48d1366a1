/*
 * Hilt module installed in the singleton component; it declares no bindings of its own.
 */
package com.renmero.mobile.android.feature.pharmacyform.di

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
internal abstract class PharmacyFormFeatureModule
