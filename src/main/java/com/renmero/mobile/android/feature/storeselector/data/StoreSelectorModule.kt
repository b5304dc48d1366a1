package com.renmero.mobile.android.feature.storeselector.data

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
object StoreSelectorModule {

    @Provides
    fun provideStoreRestClient(retrofit: Retrofit): StoreRestClient = retrofit.create(StoreRestClient::class.java)
}
