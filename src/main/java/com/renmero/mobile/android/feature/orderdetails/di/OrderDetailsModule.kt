/*
 * Declares a Hilt module installed in the singleton component; it declares no bindings.
 */
package com.renmero.mobile.android.feature.orderdetails.di

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class OrderDetailsModule
