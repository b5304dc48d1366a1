/*
 * Wires the logout feature app-wide. LogoutActions resolves to LogoutActionsImpl, and
 * LogoutRestClient is created from the shared Retrofit instance each time it is requested, as the
 * provider has no scope.
 */
package com.renmero.mobile.android.feature.logout

import com.renmero.mobile.android.core.common.logout.LogoutActions
import com.renmero.mobile.android.feature.login.data.datasource.network.LogoutRestClient
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
internal abstract class LogoutModule {

    @Binds
    abstract fun bindLogoutActions(impl: LogoutActionsImpl): LogoutActions

    companion object {
        @Provides
        fun provideLogoutRestClient(retrofit: Retrofit): LogoutRestClient =
            retrofit.create(LogoutRestClient::class.java)
    }
}
