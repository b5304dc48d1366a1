package com.renmero.mobile.android.feature.authentication.sso.login.di

import com.renmero.mobile.android.core.common.login.Login
import com.renmero.mobile.android.feature.authentication.sso.login.domain.newauth.LoginImpl
import com.renmero.mobile.android.feature.authentication.sso.login.domain.newauth.persist.LoginTempStateStore
import com.renmero.mobile.android.feature.authentication.sso.login.domain.newauth.persist.LoginTempStateStoreImpl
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
