/*
 * Declares a Hilt module in the singleton component that currently adds no bindings.
 */
package com.renmero.mobile.android.feature.recipes.navigation.di

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@InstallIn(SingletonComponent::class)
@Module
internal abstract class ShopForIngredientsNavigationModule
