/*
 * Provides the recipes REST client, which Retrofit builds from the RecipesRestClient interface. It
 * also provides the observer the recipe lists use, backed by SaveOrUnSaveOperationUseCase so that
 * saves and unsaves reach them.
 */
package com.renmero.mobile.android.feature.recipes.di

import com.renmero.mobile.android.feature.recipes.data.RecipesRestClient
import com.renmero.mobile.android.feature.recipes.domain.usecase.SaveOrUnSaveOperationUseCase
import com.renmero.mobile.android.feature.recipes.ui.home.DynamicSaveAndShareUpdateObserver
import com.renmero.mobile.android.feature.recipes.ui.home.DynamicSaveAndShareUpdateObserverImpl
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import retrofit2.Retrofit

/** The recipes endpoints, and the observer that tells the recipe lists of saved recipes. */
@Module
@InstallIn(SingletonComponent::class)
object RecipesModule {

    /**
     * The provider is unscoped, so each injection calls Retrofit.create again on the shared
     * Retrofit instance.
     */
    @Provides
    fun provideRecipesRestClient(retrofit: Retrofit): RecipesRestClient = retrofit.create(RecipesRestClient::class.java)

    @Provides
    fun provideDynamicSaveAndShareUpdateObserver(useCase: SaveOrUnSaveOperationUseCase): DynamicSaveAndShareUpdateObserver =
        DynamicSaveAndShareUpdateObserverImpl(useCase)
}
