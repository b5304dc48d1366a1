package com.renmero.mobile.android.lib.toptabs.di

import android.content.Context
import coil.ImageLoader
import coil.imageLoader
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Named

/**
 * The top tab icons load through the app's image loader, which the application builds with the
 * app's HTTP client.
 */
@Module
@InstallIn(SingletonComponent::class)
object TopTabsImageLoaderModule {

    @Provides
    @Named("topTabIcons")
    fun provideTopTabIconImageLoader(@ApplicationContext context: Context): ImageLoader = context.imageLoader
}
