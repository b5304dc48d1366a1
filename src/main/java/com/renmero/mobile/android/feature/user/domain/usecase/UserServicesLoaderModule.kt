/*
 * Binds the UserServicesLoader interface to UserServicesLoaderImpl in the singleton component, so
 * injecting the interface yields that implementation under whatever scope the implementation
 * declares.
 */
package com.renmero.mobile.android.feature.user.domain.usecase

import com.renmero.mobile.android.core.UserServicesLoader
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class UserServicesLoaderModule {

    @Binds
    abstract fun bindUserServicesLoader(impl: UserServicesLoaderImpl): UserServicesLoader
}
