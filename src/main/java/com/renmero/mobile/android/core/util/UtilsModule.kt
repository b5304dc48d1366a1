package com.renmero.mobile.android.core.util

import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
internal object UtilsModule {

    /**
     * The application is injected before its onCreate initialises Firebase, so the default FirebaseApp is set up
     * here when FirebaseInitProvider has not done it yet.
     */
    @Provides
    fun provideFirebaseCrashlytics(@ApplicationContext context: Context): FirebaseCrashlytics {
        FirebaseApp.initializeApp(context)
        return FirebaseCrashlytics.getInstance()
    }

    @Provides
    fun provideResources(@ApplicationContext context: Context): Resources = context.resources

    @Provides
    fun providePackageManager(@ApplicationContext context: Context): PackageManager = context.packageManager
}
