/*
 * Registers a Navigator in the app-wide Hilt graph, in a map keyed by class, under
 * CheckoutSummaryRoute, so code holding that map can find this navigator by route. When called,
 * the navigator checks its params, turns the previous step into a string and starts
 * CheckoutSummaryActivity with that string and the booked slot as extras.
 */
package com.renmero.mobile.android.feature.checkout.navigation.di

import android.content.Intent
import com.renmero.mobile.android.core.common.navigation.Navigator
import com.renmero.mobile.android.feature.checkout.ui.summary.CheckoutSummaryActivity
import com.renmero.mobile.android.lib.checkout.navigation.CheckoutSummaryParams
import com.renmero.mobile.android.lib.checkout.navigation.CheckoutSummaryRoute
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.ClassKey
import dagger.multibindings.IntoMap

@Module
@InstallIn(SingletonComponent::class)
abstract class CheckoutSummaryNavigationModule {

    companion object {
        /**
         * The checkout summary, with the step the customer comes from ("basket" or "slotBooking", its performance
         * report) and the slot just booked, if any.
         */
        @Provides
        @IntoMap
        @ClassKey(CheckoutSummaryRoute::class)
        fun provideCheckoutSummaryNavigator(): Navigator = object : Navigator {
            override fun navigate(params: Navigator.Params) {
                // Any other params type throws IllegalArgumentException here, before anything is
                // started.
                require(params is CheckoutSummaryParams) { "This navigator requires CheckoutSummaryParams" }
                // For example, SLOT_BOOKING becomes "slotBooking". A null step stays null, so the
                // "previousStep" extra holds null.
                val previousStep = when (params.previousStep) {
                    CheckoutSummaryParams.PreviousNavigationStep.BASKET -> "basket"
                    CheckoutSummaryParams.PreviousNavigationStep.SLOT_BOOKING -> "slotBooking"
                    null -> null
                }
                // The caller's activity serves as both the Intent context and the starter. Readers
                // of these extras must use the same key strings.
                params.activity.startActivity(
                    Intent(params.activity, CheckoutSummaryActivity::class.java)
                        .putExtra("previousStep", previousStep)
                        .putExtra("extraBookedSlot", params.bookedSlot),
                )
            }
        }
    }
}
