/*
 * Hilt module installed in the fragment component; it declares no bindings of its own.
 */
package com.renmero.mobile.android.feature.missingitems.navigation.di

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

@InstallIn(FragmentComponent::class)
@Module
abstract class MissingItemsFragmentNavigationModule
