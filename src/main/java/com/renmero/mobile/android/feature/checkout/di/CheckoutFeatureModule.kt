package com.renmero.mobile.android.feature.checkout.di

import dagger.Module
import dagger.hilt.InstallIn

/**
 * Hilt module for the checkout feature; it declares no bindings.
 */
@InstallIn
@Module
abstract class CheckoutFeatureModule
