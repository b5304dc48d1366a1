/*
 * Loads the regular's current frequency and quantity at construction, lets the screen pick another
 * frequency, and saves it together with the loaded quantity. confirm waits for the loading job
 * before saving, so the quantity sent is the one read from the repository and not the default. A
 * successful save sends Confirmed with the product's regular updated; a failed one sets failed for
 * the screen. close sends Closed, and ChangeFrequencyCollector turns both events into the end of
 * the sheet.
 */
package com.renmero.mobile.android.feature.regulars.changefrequency.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.core.common.domain.model.analytics.AnalyticsProductListData
import com.renmero.mobile.android.lib.regulars.Frequency
import com.renmero.mobile.android.lib.regulars.data.RegularsRepository
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import java.util.UUID
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The frequency sheet of the regular [product]: the frequency it comes at now, chosen anew and saved by [confirm].
 */
class ChangeFrequencyViewModel @AssistedInject constructor(
    @Assisted private val product: ProductItem,
    @Assisted private val pageViewId: UUID?,
    @Assisted private val analyticsData: AnalyticsProductListData?,
    private val repository: RegularsRepository,
) : ViewModel() {

    /** [frequency] is null until the regular's current one is known; [isSaving] while the change is sent. */
    data class UiState(val title: String, val frequency: Frequency? = null, val isSaving: Boolean = false, val failed: Boolean = false)

    sealed class Event {
        data class Confirmed(val product: ProductItem) : Event()
        data object Closed : Event()
    }

    private val _state = MutableStateFlow(UiState(product.description))
    val state: StateFlow<UiState> = _state.asStateFlow()

    private val _events = Channel<Event>(Channel.BUFFERED)
    val events: Flow<Event> = _events.receiveAsFlow()

    /**
     * The quantity stays 1 until loading ends, and also when no regular is found.
     */
    private var quantity = 1

    /**
     * The job is kept so that confirm can join it.
     */
    private val loading = viewModelScope.launch {
        // getRegular gives a pair of frequency and quantity, or null when there is none.
        val current = repository.getRegular(product)
        quantity = current?.second ?: 1
        // a frequency chosen meanwhile stays
        _state.value = _state.value.let { it.copy(frequency = it.frequency ?: current?.first ?: Frequency.EVERY_WEEK) }
    }

    fun select(frequency: Frequency) {
        _state.value = _state.value.copy(frequency = frequency)
    }

    fun close() {
        _events.trySend(Event.Closed)
    }

    fun confirm() {
        // There is nothing to save until a frequency is known, for example when the user taps
        // before loading has finished.
        val frequency = _state.value.frequency ?: return
        _state.value = _state.value.copy(isSaving = true, failed = false)
        viewModelScope.launch {
            try {
                // Joining makes sure the quantity is the loaded one, even when a frequency was
                // chosen and confirmed before loading completed.
                loading.join()
                repository.putRegular(product, frequency, quantity)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Timber.d(e)
                _state.value = _state.value.copy(isSaving = false, failed = true)
                return@launch
            }
            // If the product has no regular, the copy keeps regular as null.
            _events.send(Event.Confirmed(product.copy(regular = product.regular?.copy(frequency = frequency.name))))
        }
    }

    @AssistedFactory
    interface Factory {
        fun create(product: ProductItem, pageViewId: UUID?, analyticsData: AnalyticsProductListData?): ChangeFrequencyViewModel
    }
}
