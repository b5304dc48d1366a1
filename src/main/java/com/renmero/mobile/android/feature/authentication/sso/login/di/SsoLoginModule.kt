/*
 * Supplies the SSO login's REST client, which Retrofit builds from the interface's annotations. It
 * also binds the login repository and the authentication launcher to their implementations. The
 * nested Bindings interface holds the @Binds methods because Dagger requires @Binds methods to be
 * abstract, and an object module cannot hold abstract methods.
 */
package com.renmero.mobile.android.feature.authentication.sso.login.di

import com.renmero.mobile.android.core.common.login.AuthenticationLauncher
import com.renmero.mobile.android.feature.authentication.sso.login.data.LoginRepositoryImpl
import com.renmero.mobile.android.feature.authentication.sso.login.data.LoginRestClient
import com.renmero.mobile.android.feature.authentication.sso.login.domain.newauth.LoginRepository
import com.renmero.mobile.android.feature.authentication.sso.login.presentation.AuthenticationLauncherImpl
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
object SsoLoginModule {

    @Provides
    fun provideLoginRestClient(retrofit: Retrofit): LoginRestClient = retrofit.create(LoginRestClient::class.java)

    @Module
    @InstallIn(SingletonComponent::class)
    interface Bindings {

        @Binds
        fun bindLoginRepository(impl: LoginRepositoryImpl): LoginRepository

        @Binds
        fun bindAuthenticationLauncher(impl: AuthenticationLauncherImpl): AuthenticationLauncher
    }
}
