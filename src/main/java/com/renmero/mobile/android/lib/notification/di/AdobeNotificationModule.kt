/*
 * Wires the Adobe notification implementation into Hilt's singleton component and exposes the same
 * object as NotificationTracking. The implementation receives the application context, the
 * Firebase token source, a coroutine scope and feature flags. It also receives build config, the
 * consent stores and the Adobe application id, which is read from string resources.
 */
package com.renmero.mobile.android.lib.notification.di

import android.content.Context
import com.renmero.mobile.android.core.BuildConfigProvider
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase
import com.renmero.mobile.android.core.notification.NotificationTracking
import com.renmero.mobile.android.lib.notification.R
import com.renmero.mobile.android.lib.notification.api.AdobeNotification
import com.renmero.mobile.android.lib.notification.lib.adobe.AdobeNotificationImpl
import com.renmero.mobile.android.service.push.internal.GetsFirebaseMessagingToken
import com.renmero.mobile.android.service.userconsent.api.ConsentedPreferencesStore
import com.renmero.mobile.android.service.userconsent.api.UserConsent
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope

@Module
@InstallIn(SingletonComponent::class)
object AdobeNotificationModule {

    /**
     * As a singleton, one AdobeNotificationImpl is shared across the app. The application id
     * string is read once, when that instance is first created. The constructor arguments are
     * positional, so their order must match AdobeNotificationImpl's parameters.
     */
    @Provides
    @Singleton
    fun provideAdobeNotification(
        @ApplicationContext context: Context,
        getsFirebaseMessagingToken: GetsFirebaseMessagingToken,
        coroutineScope: CoroutineScope,
        isFeatureEnabled: IsFeatureEnabledUseCase,
        buildConfigProvider: BuildConfigProvider,
        consentedPreferencesStore: ConsentedPreferencesStore,
        userConsent: UserConsent,
    ): AdobeNotification = AdobeNotificationImpl(
        context,
        getsFirebaseMessagingToken,
        coroutineScope,
        isFeatureEnabled,
        buildConfigProvider,
        consentedPreferencesStore,
        userConsent,
        context.getString(R.string.adobe_application_id),
    )

    /**
     * This provider is unscoped, but it returns the singleton AdobeNotification. Injecting either
     * NotificationTracking or AdobeNotification therefore yields the same object.
     */
    @Provides
    fun provideNotificationTracking(adobeNotification: AdobeNotification): NotificationTracking = adobeNotification
}
