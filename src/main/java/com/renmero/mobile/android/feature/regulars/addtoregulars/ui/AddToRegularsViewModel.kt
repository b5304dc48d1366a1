/*
 * Holds and saves the state of the add-to-regulars sheet. The product card mapper supplies the
 * title, image and price once, at construction; selectFrequency and changeQuantity edit the rest
 * of UiState. submit sends the chosen frequency and quantity to the repository. On success, a
 * Created result carrying the product marked as an active regular goes into the results channel;
 * on failure, the button is enabled again and an error notification is shown. dismiss puts
 * Canceled into the same channel, which the fragment collects to end the sheet.
 */
package com.renmero.mobile.android.feature.regulars.addtoregulars.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.core.common.domain.model.Regular
import com.renmero.mobile.android.core.ui.salt.legacy.notification.NotificationData
import com.renmero.mobile.android.core.ui.salt.legacy.notification.view.NotificationController
import com.renmero.mobile.android.lib.product.ui.ProductUiMapper
import com.renmero.mobile.android.lib.regulars.Frequency
import com.renmero.mobile.android.lib.regulars.ShowAddToRegulars
import com.renmero.mobile.android.lib.regulars.data.RegularsRepository
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * The add-to-regulars sheet of [product]: how often it comes and how many of it, put on the regulars by [submit];
 * [results] says how the sheet ends.
 */
class AddToRegularsViewModel @AssistedInject constructor(
    @Assisted private val product: ProductItem,
    private val repository: RegularsRepository,
    productUiMapper: ProductUiMapper,
    val notificationHandler: NotificationController,
) : ViewModel() {

    data class UiState(
        val title: String,
        val imageUrl: String,
        val price: String,
        val frequency: Frequency = Frequency.EVERY_WEEK,
        val quantity: Int = 1,
        val isMaxQuantity: Boolean = false,
        val isSubmitEnabled: Boolean = true,
    )

    /**
     * A missing image URL becomes an empty string, because UiState.imageUrl cannot be null.
     */
    private val _uiState = productUiMapper.map(product).let { card ->
        MutableStateFlow(UiState(card.title.title, card.image.imageUrl.orEmpty(), card.price.price))
    }
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    /**
     * Results go through a buffered channel rather than state, so each result is received once,
     * and results sent while nothing is collecting wait in the buffer.
     */
    private val _results = Channel<ShowAddToRegulars.Result>(Channel.BUFFERED)
    val results: Flow<ShowAddToRegulars.Result> = _results.receiveAsFlow()

    fun selectFrequency(frequency: Frequency) {
        _uiState.value = _uiState.value.copy(frequency = frequency)
    }

    /** At least one comes; the counter's maximum is [MAX_QUANTITY]. */
    fun changeQuantity(quantity: Int) {
        // For example, 0 becomes 1, and 150 becomes 99, which also sets isMaxQuantity to true.
        val allowed = quantity.coerceIn(1, MAX_QUANTITY)
        _uiState.value = _uiState.value.copy(quantity = allowed, isMaxQuantity = allowed == MAX_QUANTITY)
    }

    fun onMaxQuantity() {
        viewModelScope.launch { notificationHandler.show(NotificationData.Status.WARNING, "$MAX_QUANTITY max") }
    }

    fun dismiss() {
        // trySend does not suspend; on a buffered channel it fails only when the buffer is full.
        _results.trySend(ShowAddToRegulars.Result.Canceled)
    }

    fun submit() {
        val state = _uiState.value
        // The state is read before the button is disabled, so the put uses the frequency and
        // quantity shown at the moment of the tap.
        _uiState.value = state.copy(isSubmitEnabled = false)
        viewModelScope.launch {
            try {
                repository.putRegular(product, state.frequency, state.quantity)
            } catch (e: CancellationException) {
                // Cancellation, such as the scope ending when the sheet's view model is cleared,
                // is rethrown so it is not reported as a failed save.
                throw e
            } catch (e: Throwable) {
                _uiState.value = _uiState.value.copy(isSubmitEnabled = true)
                notificationHandler.show(NotificationData.Status.ERROR, e.message.orEmpty())
                return@launch
            }
            // The opener receives the product already marked as an active, included regular, with
            // the frequency stored as its enum name.
            _results.send(ShowAddToRegulars.Result.Created(product.copy(regular = Regular(isActive = true, isIncluded = true, frequency = state.frequency.name))))
        }
    }

    @AssistedFactory
    interface Factory {
        fun create(product: ProductItem): AddToRegularsViewModel
    }

    private companion object {
        const val MAX_QUANTITY = 99
    }
}
