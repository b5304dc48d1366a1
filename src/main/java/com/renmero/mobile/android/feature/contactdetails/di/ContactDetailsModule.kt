/*
 * Gives Hilt the user details REST client, built by the app's Retrofit instance from the
 * interface's annotations.
 */
package com.renmero.mobile.android.feature.contactdetails.di

import com.renmero.mobile.android.feature.user.data.network.UserDetailsRestClient
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
object ContactDetailsModule {

    /**
     * Unscoped, so each injection calls create again.
     */
    @Provides
    fun provideUserDetailsRestClient(retrofit: Retrofit): UserDetailsRestClient = retrofit.create(UserDetailsRestClient::class.java)
}
