/*
 * Hilt wiring for push. It provides a singleton internal api built from lazily created Firebase
 * and WorkManager helpers, binds the public api to PushModuleApi, and provides the system
 * NotificationManager, the remote message processor and the push token rest client. PushModuleApi
 * sets its content-intent data handler on the same singleton internal api that the processor
 * receives inside a NotificationDataHandlerProxy. That single scope is what lets the processor and
 * PushModuleApi share handler state.
 */
package com.renmero.mobile.android.service.push.internal

import android.app.NotificationManager
import android.content.Context
import com.renmero.mobile.android.core.common.mapper.HexadecimalColorMapper
import com.renmero.mobile.android.core.notification.NotificationBuilderFactory
import com.renmero.mobile.android.core.notification.NotificationChannelFactory
import com.renmero.mobile.android.core.util.uuid.UuidProvider
import com.renmero.mobile.android.service.push.PublicPushModuleApi
import com.renmero.mobile.android.service.push.internal.customerpushtokensubmissionworker.CustomerPushTokenRestClient
import com.renmero.mobile.android.service.push.internal.customerpushtokensubmissionworker.EnqueuesCustomerPushTokenSubmission
import com.renmero.mobile.android.service.push.internal.pushservice.NotificationDataHandlerProxy
import com.renmero.mobile.android.service.push.internal.pushservice.RemoteNotificationMessageProcessor
import dagger.Lazy
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
internal object PushModule {

    /**
     * Singleton, because the enabled flag and the handlers live on this object and several classes
     * read them. Each Lazy helper is built at most once, on its first get, rather than when the
     * api is injected.
     */
    @Provides
    @Singleton
    fun provideInternalPushModuleApi(
        enqueuesCustomerPushTokenSubmission: Lazy<EnqueuesCustomerPushTokenSubmission>,
        getsFirebaseMessagingToken: Lazy<GetsFirebaseMessagingToken>,
        subscribesToFirebaseTopic: Lazy<SubscribesToFirebaseTopic>,
        unsubscribesFromFirebaseTopic: Lazy<UnsubscribesFromFirebaseTopic>
    ): IInternalPushModuleApi = InternalPushModuleApi(
        enqueuesCustomerPushTokenSubmission,
        getsFirebaseMessagingToken,
        subscribesToFirebaseTopic,
        unsubscribesFromFirebaseTopic
    )

    /**
     * PushModuleApi is itself a singleton, so every injection of the public api returns the same
     * instance. Its reason handlers and fallback handler are therefore kept across injections.
     */
    @Provides
    fun providePublicPushModuleApi(pushModuleApi: PushModuleApi): PublicPushModuleApi = pushModuleApi

    /**
     * Unscoped: the service is looked up from the app context at each injection.
     */
    @Provides
    fun provideNotificationManager(@ApplicationContext context: Context): NotificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /**
     * Unscoped, so each injection builds a new processor. The channel factory stays Lazy, so it is
     * not built until the processor asks for it.
     */
    @Provides
    fun provideRemoteNotificationMessageProcessor(
        @ApplicationContext context: Context,
        notificationManager: NotificationManager,
        uuidProvider: UuidProvider,
        notificationBuilderFactory: NotificationBuilderFactory,
        notificationChannelFactory: Lazy<NotificationChannelFactory>,
        internalPushModuleApi: IInternalPushModuleApi,
        hexadecimalColorMapper: HexadecimalColorMapper,
        intentProvider: IntentProvider
    ): RemoteNotificationMessageProcessor = RemoteNotificationMessageProcessor(
        context,
        notificationManager,
        uuidProvider,
        notificationBuilderFactory,
        notificationChannelFactory,
        NotificationDataHandlerProxy(internalPushModuleApi),
        hexadecimalColorMapper,
        intentProvider
    )

    /**
     * Unscoped Retrofit proxy for the push token call.
     */
    @Provides
    fun provideCustomerPushTokenRestClient(retrofit: Retrofit): CustomerPushTokenRestClient =
        retrofit.create(CustomerPushTokenRestClient::class.java)
}
