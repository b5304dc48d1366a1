/*
 * Hilt wiring for link handling: UriHandler resolves to ExternalUriService, and the declared
 * FromUriNavigationHandler set can be injected empty when no module contributes to it.
 */
package com.renmero.mobile.android.service

import com.renmero.mobile.android.core.common.navigation.FromUriNavigationHandler
import com.renmero.mobile.android.core.util.UriHandler
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.Multibinds

@Module
@InstallIn(SingletonComponent::class)
abstract class ExternalUriModule {

    @Binds
    abstract fun bindUriHandler(externalUriService: ExternalUriService): UriHandler

    @Multibinds
    abstract fun navigationHandlers(): Set<FromUriNavigationHandler>
}
