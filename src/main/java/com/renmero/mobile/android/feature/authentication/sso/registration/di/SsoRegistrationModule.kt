/*
 * Provides the SSO registration's REST client, which Retrofit builds from its interface, and
 * constructs the details factory and the repository by hand. None of these providers is scoped, so
 * each injection point gets new instances. The repository is built from the client and factory
 * that Dagger supplies for that same request.
 */
package com.renmero.mobile.android.feature.authentication.sso.registration.di

import com.renmero.mobile.android.core.util.UriParser
import com.renmero.mobile.android.core.util.UriUtils
import com.renmero.mobile.android.feature.authentication.sso.registration.data.RegistrationRestClient
import com.renmero.mobile.android.feature.authentication.sso.registration.data.SsoRegistrationDetailsFactory
import com.renmero.mobile.android.feature.authentication.sso.registration.data.SsoRegistrationRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
internal object SsoRegistrationModule {

    @Provides
    fun provideRegistrationRestClient(retrofit: Retrofit): RegistrationRestClient =
        retrofit.create(RegistrationRestClient::class.java)

    @Provides
    fun provideSsoRegistrationDetailsFactory(uriUtils: UriUtils, uriParser: UriParser): SsoRegistrationDetailsFactory =
        SsoRegistrationDetailsFactory(uriUtils, uriParser)

    @Provides
    fun provideSsoRegistrationRepository(
        restClient: RegistrationRestClient,
        detailsFactory: SsoRegistrationDetailsFactory,
    ): SsoRegistrationRepository = SsoRegistrationRepository(restClient, detailsFactory)
}
