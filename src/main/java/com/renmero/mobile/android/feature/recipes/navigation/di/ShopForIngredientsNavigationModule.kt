package com.renmero.mobile.android.feature.recipes.navigation.di

import dagger.Module
import dagger.hilt.InstallIn

/**
 * Hilt module with no bindings declared; abstract, so never instantiated.
 */
@InstallIn
@Module
internal abstract class ShopForIngredientsNavigationModule
