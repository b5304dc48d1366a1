/*
 * Declares a Hilt module installed in the singleton component; it has no bindings of its own.
 */
package com.renmero.mobile.android.feature.menucampaigns.navigation.di

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class MenuCampaignNavigatorModule
