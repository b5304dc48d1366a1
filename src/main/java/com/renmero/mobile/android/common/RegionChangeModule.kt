/*
 * Provides one RegionChangeHandler for the application, built from preferences, the Firebase
 * bridge, communications block loading, the application context and feature sync, plus one
 * RegionChangeListener that wraps it.
 */
package com.renmero.mobile.android.common

import android.content.Context
import com.renmero.mobile.android.core.common.RegionChangeHandler
import com.renmero.mobile.android.core.common.datamodel.preference.PreferenceStore
import com.renmero.mobile.android.core.featureflags.domain.usecase.syncfeatureswithserver.SyncFeaturesWithServerUseCase
import com.renmero.mobile.android.lib.communicationsblock.domain.usecase.LoadCommunicationsBlockUseCase
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseAnalyticsBridge
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object RegionChangeModule {

    /**
     * Singleton, and given the application context rather than an activity, so the handler can
     * outlive any screen.
     */
    @Provides
    @Singleton
    fun provideRegionChangeHandler(
        preferenceStore: PreferenceStore,
        firebaseAnalyticsBridge: FirebaseAnalyticsBridge,
        loadCommunicationsBlock: LoadCommunicationsBlockUseCase,
        @ApplicationContext context: Context,
        syncFeaturesWithServer: SyncFeaturesWithServerUseCase,
    ): RegionChangeHandler =
        RegionChangeHandlerImpl(preferenceStore, firebaseAnalyticsBridge, loadCommunicationsBlock, context, syncFeaturesWithServer)

    /**
     * Singleton listener over the singleton handler, so every injection of the listener works with
     * the same handler.
     */
    @Provides
    @Singleton
    fun provideRegionChangeListener(regionChangeHandler: RegionChangeHandler): RegionChangeListener =
        RegionChangeListener(regionChangeHandler)
}
