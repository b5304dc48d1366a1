/*
 * Holds the bottom sheet's state and its one-off events. The financing plans come in at creation
 * through the assisted Factory and are wrapped once in a StateFlow that nothing here changes. Link
 * clicks go out on a SharedFlow.
 */
package com.renmero.mobile.android.feature.instalments.productdetails.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.renmero.mobile.android.core.common.domain.model.instalments.FinancingPlans
import com.renmero.mobile.android.lib.config.model.Config
import com.renmero.mobile.android.lib.instalments.ui.NumberFormatter
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

internal class ProductDetailsPaymentInstalmentsBottomSheetViewModel @AssistedInject constructor(
    @Assisted financingPlans: FinancingPlans,
    val numberFormatter: NumberFormatter,
    val config: Config,
) : ViewModel() {

    private val mutableUiState = MutableStateFlow(ProductDetailsPaymentInstalmentsUiState(financingPlans))
    val uiState = mutableUiState.asStateFlow()

    /**
     * Has no replay or buffer, so an event emitted while nothing collects is dropped, and emit
     * suspends until the current collectors receive it.
     */
    private val mutableEvents = MutableSharedFlow<ProductDetailsPaymentInstalmentsEvent>()
    val events = mutableEvents.asSharedFlow()

    fun onLinkTextClicked(linkUrl: String?) {
        viewModelScope.launch { mutableEvents.emit(ProductDetailsPaymentInstalmentsEvent.LinkTextClickedEvent(linkUrl)) }
    }

    @AssistedFactory
    interface Factory {
        fun create(financingPlans: FinancingPlans): ProductDetailsPaymentInstalmentsBottomSheetViewModel
    }
}
