package com.renmero.mobile.android.feature.menucampaigns.navigation.di

import dagger.Module
import dagger.hilt.InstallIn

/**
 * Hilt module that declares no bindings of its own.
 */
@Module
@InstallIn
abstract class MenuCampaignNavigatorModule
