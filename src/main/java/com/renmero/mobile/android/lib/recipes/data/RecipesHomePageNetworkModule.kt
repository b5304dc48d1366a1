/*
 * Hilt module giving the whole app one RecipesHomePageRestClient, an implementation that Retrofit
 * generates from the interface using the app's shared Retrofit instance.
 */
package com.renmero.mobile.android.lib.recipes.data

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
object RecipesHomePageNetworkModule {
    @Provides
    @Singleton
    fun provideRecipesHomePageRestClient(retrofit: Retrofit): RecipesHomePageRestClient =
        retrofit.create(RecipesHomePageRestClient::class.java)
}
