/*
 * Tells Hilt which implementations serve the new login flow's interfaces in the singleton
 * component: the login, the temporary store for the OAuth state, and the web view navigator.
 * @Binds only maps an interface to its implementation. How long each instance lives is left to the
 * implementation's own annotations.
 */
package com.renmero.mobile.android.feature.authentication.sso.login.di

import com.renmero.mobile.android.core.common.login.Login
import com.renmero.mobile.android.core.util.urilauncher.WebViewNavigator
import com.renmero.mobile.android.feature.authentication.sso.login.domain.newauth.LoginImpl
import com.renmero.mobile.android.feature.authentication.sso.login.domain.newauth.persist.LoginTempStateStore
import com.renmero.mobile.android.feature.authentication.sso.login.domain.newauth.persist.LoginTempStateStoreImpl
import com.renmero.mobile.android.feature.authentication.sso.login.presentation.newauth.WebViewNavigatorImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
interface NewAuthLoginModule {

    @Binds
    fun bindLogin(impl: LoginImpl): Login

    @Binds
    fun bindLoginTempStateStore(impl: LoginTempStateStoreImpl): LoginTempStateStore
}

/** The new login flow's web page is the app's web view. */
@Module
@InstallIn(SingletonComponent::class)
internal interface WebViewNavigatorModule {

    @Binds
    fun bindWebViewNavigator(impl: WebViewNavigatorImpl): WebViewNavigator
}
