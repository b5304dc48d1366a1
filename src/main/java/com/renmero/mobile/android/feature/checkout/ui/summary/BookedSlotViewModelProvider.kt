/*
 * Provider that creates the checkout summary view model through the activity's viewModelFactory.
 * It passes in the booked slot read from the intent's "extraBookedSlot" extra, which is null when
 * the intent has no such extra.
 */
package com.renmero.mobile.android.feature.checkout.ui.summary

import androidx.lifecycle.ViewModel

import com.renmero.mobile.android.core.util.BookedSlot

import javax.inject.Provider

internal class BookedSlotViewModelProvider<T>(
    private val activity: CheckoutSummaryActivity,
) : Provider<ViewModel> {

    override fun get(): ViewModel = activity.viewModelFactory.create(
        bookedSlot = activity.intent.getParcelableExtra<BookedSlot>(
            "extraBookedSlot",
        ),
    )
}
