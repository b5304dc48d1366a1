/*
 * Declares a Hilt module for the activity-retained component; it declares no bindings.
 */
package com.renmero.mobile.android.feature.orderdetails.di

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityRetainedComponent

@Module
@InstallIn(ActivityRetainedComponent::class)
abstract class OrderDetailsNavigatorModule
