/*
 * Gives Hilt a FiltersUiMapper in the view-model component; the provider has no scope, so each
 * injection gets a new instance.
 */
package com.renmero.mobile.android.feature.filters.di

import com.renmero.mobile.android.feature.filters.ui.filters.FiltersUiMapper
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ViewModelComponent

@Module
@InstallIn(ViewModelComponent::class)
object FiltersModule {

    @Provides
    fun provideFiltersUiMapper(): FiltersUiMapper = FiltersUiMapper()
}
