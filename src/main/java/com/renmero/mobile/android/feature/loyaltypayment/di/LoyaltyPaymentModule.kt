/*
 * Binds ShowLoyaltyPaymentDialog to ShowLoyaltyPaymentDialogImpl in the singleton component, so
 * callers open the loyalty points sheet through the interface.
 */
package com.renmero.mobile.android.feature.loyaltypayment.di

import com.renmero.mobile.android.feature.loyaltypayment.ui.ShowLoyaltyPaymentDialogImpl
import com.renmero.mobile.android.lib.loyalty.ui.ShowLoyaltyPaymentDialog
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
internal abstract class LoyaltyPaymentModule {

    @Binds
    abstract fun bindShowLoyaltyPaymentDialog(impl: ShowLoyaltyPaymentDialogImpl): ShowLoyaltyPaymentDialog
}
