/*
 * Provides the extended terms sheet's presentation mapper, built from the app's Resources, to
 * view-model-scoped injection.
 */
package com.renmero.mobile.android.feature.checkout.summary.di

import android.content.res.Resources
import com.renmero.mobile.android.feature.checkout.summary.ui.mapper.ExtendedTaCPresentationMapper
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ViewModelComponent

/** What the extended terms-and-conditions sheet's view model is built with. */
@Module
@InstallIn(ViewModelComponent::class)
internal object ExtendedTaCModule {

    /**
     * Having no scope annotation, this method makes a new mapper for each injection.
     */
    @Provides
    fun provideExtendedTaCPresentationMapper(resources: Resources): ExtendedTaCPresentationMapper =
        ExtendedTaCPresentationMapper(resources)
}
