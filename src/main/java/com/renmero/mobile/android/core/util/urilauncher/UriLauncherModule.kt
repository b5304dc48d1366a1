/*
 * Binds UriLauncher to the one application-wide UriLauncherImpl, so every injection shares the
 * same instance.
 */
package com.renmero.mobile.android.core.util.urilauncher

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
interface UriLauncherModule {

    @Binds
    fun bindUriLauncher(impl: UriLauncherImpl): UriLauncher
}
