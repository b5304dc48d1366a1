package com.renmero.mobile.android.feature.recipes.di

import com.renmero.mobile.android.feature.recipes.data.RecipesRestClient
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import retrofit2.Retrofit

/** The recipes endpoints. */
@Module
@InstallIn(SingletonComponent::class)
object RecipesModule {

    @Provides
    fun provideRecipesRestClient(retrofit: Retrofit): RecipesRestClient = retrofit.create(RecipesRestClient::class.java)
}
