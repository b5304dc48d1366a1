/*
 * Hilt module in the singleton component that maps the notifications observer interface to its
 * delegate.
 */
package com.renmero.mobile.android.core.ui.di

import com.renmero.mobile.android.core.ui.salt.legacy.notification.NotificationsObserverDelegate
import com.renmero.mobile.android.core.ui.salt.legacy.notification.view.NotificationsObserver
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class DesignSystemModule {

    /**
     * Each injection of NotificationsObserver receives a NotificationsObserverDelegate, built
     * however that class's own injection declares.
     */
    @Binds
    abstract fun bindNotificationsObserver(impl: NotificationsObserverDelegate): NotificationsObserver
}
