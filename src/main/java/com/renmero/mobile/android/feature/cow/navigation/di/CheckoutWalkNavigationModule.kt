package com.renmero.mobile.android.feature.cow.navigation.di

import dagger.Module
import dagger.hilt.InstallIn

/**
 * Declares no bindings or members; it only carries the Hilt module annotations.
 */
@Module
@InstallIn
abstract class CheckoutWalkNavigationModule
