package com.renmero.mobile.android.feature.checkout.navigation.di

import dagger.Module
import dagger.hilt.InstallIn

/**
 * Abstract with no members, so it adds no bindings to the graph.
 */
@Module
@InstallIn
abstract class CheckoutSummaryNavigationModule
