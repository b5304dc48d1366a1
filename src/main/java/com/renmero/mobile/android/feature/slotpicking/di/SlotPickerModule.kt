/*
 * A Hilt module in the singleton component that maps two use case interfaces to their
 * implementations. Injecting either interface yields the bound implementation, built through its
 * own @Inject constructor.
 */
package com.renmero.mobile.android.feature.slotpicking.di

import com.renmero.mobile.android.feature.slotpicking.domain.usecase.GetSubscriptionUseCase
import com.renmero.mobile.android.feature.slotpicking.domain.usecase.GetSubscriptionUseCaseImpl
import com.renmero.mobile.android.lib.slot.domain.GetSlotsDisplayVariantUseCase
import com.renmero.mobile.android.lib.slot.domain.GetSlotsDisplayVariantUseCaseImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class SlotPickerModule {

    /**
     * GetSubscriptionUseCaseImpl carries no scope, so each injection gets a new instance.
     */
    @Binds
    abstract fun bindGetSubscriptionUseCase(impl: GetSubscriptionUseCaseImpl): GetSubscriptionUseCase

    @Binds
    abstract fun bindGetSlotsDisplayVariantUseCase(impl: GetSlotsDisplayVariantUseCaseImpl): GetSlotsDisplayVariantUseCase
}
