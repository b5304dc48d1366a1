package com.renmero.mobile.android.feature.instalments.checkout.di

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Declares no bindings; being installed in SingletonComponent, anything added here is available
 * application-wide.
 */
@Module
@InstallIn(SingletonComponent::class)
internal abstract class InstalmentsCheckoutModule
