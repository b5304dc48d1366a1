/*
 * Hands the single Application object out under five interfaces by casting it. The app's
 * Application class must therefore implement every one of them, or the first injection of the
 * missing interface fails with a ClassCastException.
 */
package com.renmero.mobile.android.core.common.di

import android.app.Application
import com.renmero.mobile.android.core.LogoutListener
import com.renmero.mobile.android.core.common.ApplicationInitializer
import com.renmero.mobile.android.core.common.UserConsentProvider
import com.renmero.mobile.android.core.common.activity.UserInteractionObserver
import com.renmero.mobile.android.feature.authentication.sso.login.data.LoginCompleteListener
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * The application object plays these roles (see ShoppingApplication); this hands it out under each.
 */
@Module
@InstallIn(SingletonComponent::class)
object ApplicationListenersModule {

    /**
     * There is no scope annotation, so each injection repeats the cast; the result is the same
     * application object every time.
     */
    @Provides
    fun provideLogoutListener(application: Application): LogoutListener = application as LogoutListener

    @Provides
    fun provideApplicationInitializer(application: Application): ApplicationInitializer =
        application as ApplicationInitializer

    @Provides
    fun provideUserConsentProvider(application: Application): UserConsentProvider = application as UserConsentProvider

    @Provides
    fun provideUserInteractionObserver(application: Application): UserInteractionObserver =
        application as UserInteractionObserver

    @Provides
    fun provideLoginCompleteListener(application: Application): LoginCompleteListener =
        application as LoginCompleteListener
}
