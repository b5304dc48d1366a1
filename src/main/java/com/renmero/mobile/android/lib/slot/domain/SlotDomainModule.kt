/*
 * App-wide Hilt bindings for the slot domain. ExtendSlotUseCase resolves to ExtendSlotUseCaseImpl,
 * and this module creates that class's REST client from the shared Retrofit.
 */
package com.renmero.mobile.android.lib.slot.domain

import com.renmero.mobile.android.lib.slot.data.SlotReservationRestClient
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
abstract class SlotDomainModule {

    @Binds
    abstract fun bindExtendSlotUseCase(impl: ExtendSlotUseCaseImpl): ExtendSlotUseCase

    companion object {
        /**
         * Unscoped, so each injection creates a new Retrofit proxy.
         */
        @Provides
        fun provideSlotReservationRestClient(retrofit: Retrofit): SlotReservationRestClient =
            retrofit.create(SlotReservationRestClient::class.java)
    }
}
