package com.renmero.mobile.android.feature.regulars.changefrequency.ui

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.renmero.mobile.android.lib.regulars.ShowChangeFrequency
import kotlinx.coroutines.flow.FlowCollector

/** Ends the frequency sheet as its view model asks: a confirmed change goes to the opener, a close cancels. */
class ChangeFrequencyCollector(private val fragment: ChangeFrequencyFragment) : FlowCollector<ChangeFrequencyViewModel.Event> {

    override suspend fun emit(value: ChangeFrequencyViewModel.Event) {
        when (value) {
            is ChangeFrequencyViewModel.Event.Confirmed -> {
                // the request and result keys of ChangeFrequencyFragment
                fragment.setFragmentResult("ChangeFrequencyRequest", bundleOf("ChangeFrequencyResult" to ShowChangeFrequency.Result.Confirmed(value.product)))
                fragment.dismiss()
            }
            ChangeFrequencyViewModel.Event.Closed -> fragment.dialog?.cancel() ?: fragment.dismiss()
        }
    }
}
