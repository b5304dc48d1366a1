/*
 * Keeps one view state, rebuilt from the typed text on edits, on validation and on the button.
 * stateFor derives the balance, the reduced order amount, the discount and whether the entry is
 * usable. errorFor holds the single rule for a valid entry. A paying flag keeps a second payment
 * from starting while one runs.
 */
package com.renmero.mobile.android.feature.loyaltypayment.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.renmero.mobile.android.core.common.datamodel.MoneyPresentationFormatter
import com.renmero.mobile.android.core.common.datamodel.loyalty.LoyaltyAmountFormatter
import com.renmero.mobile.android.core.common.reference.OrderReference
import com.renmero.mobile.android.core.util.archcomponents.Event
import com.renmero.mobile.android.core.util.archcomponents.result.Result
import com.renmero.mobile.android.feature.loyalty.R
import com.renmero.mobile.android.feature.loyaltypayment.model.LoyaltyPaymentViewState
import com.renmero.mobile.android.lib.loyalty.data.LoyaltyRepository
import com.renmero.mobile.android.lib.loyalty.domain.model.ConvertibleLoyalty
import dagger.hilt.android.lifecycle.HiltViewModel
import java.math.RoundingMode
import javax.inject.Inject
import kotlinx.coroutines.launch
import org.joda.money.Money
import timber.log.Timber

/**
 * The loyalty points sheet of the checkout ("convertibleLoyalty" and "orderReference" of its arguments): the points
 * typed are worth [ConvertibleLoyalty.spendConversionRate] each off the order; from one point up to the most the
 * order takes ([ConvertibleLoyalty.maxSpend]) they can be used, which pays that part of the order
 * (LoyaltyRepository.applyPayment) and answers [applied].
 */
@HiltViewModel
class LoyaltyPaymentBottomSheetViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val loyaltyRepository: LoyaltyRepository,
    private val loyaltyAmountFormatter: LoyaltyAmountFormatter,
    private val moneyFormatter: MoneyPresentationFormatter,
) : ViewModel() {

    /**
     * Both arguments must be present; checkNotNull otherwise fails the view model's creation with
     * IllegalStateException.
     */
    private val loyalty: ConvertibleLoyalty = checkNotNull(savedStateHandle["convertibleLoyalty"])
    private val orderReference = OrderReference(checkNotNull(savedStateHandle.get<String>("orderReference")))

    private val state = MutableLiveData(stateFor(""))
    val viewState: LiveData<LoyaltyPaymentViewState> get() = state

    private val appliedEvent = MutableLiveData<Event<Unit>>()
    /** The points were used: the order is paid that much. */
    val applied: LiveData<Event<Unit>> get() = appliedEvent

    private var paying = false

    fun onPointsToUseChanged(text: String) {
        // Non-digits are dropped, so "1a2" becomes "12"; no error is shown while typing, only the
        // button's enabled state changes.
        state.value = stateFor(text.filter(Char::isDigit))
    }

    fun onValidatePointsToUse(text: String) {
        // The text is used as given, without the digit filter applied on edits.
        state.value = stateFor(text).copy(errorMessageRes = errorFor(text))
    }

    fun onUsePointClicked(text: String) {
        val error = errorFor(text)
        if (error != null) {
            state.value = stateFor(text).copy(errorMessageRes = error)
            return
        }
        // Checked after validation, so an invalid tap still shows its error even while a payment
        // runs.
        if (paying) return
        paying = true
        // Disables the button while paying; on success the state stays disabled until the sheet
        // closes.
        state.value = stateFor(text).copy(isUsePointsEnabled = false)
        viewModelScope.launch {
            // toInt cannot fail here: errorFor has already parsed the text to a positive Int.
            when (val result = loyaltyRepository.applyPayment(orderReference, text.toInt())) {
                is Result.Success -> appliedEvent.value = Event(Unit)
                is Result.Failure -> {
                    Timber.e(result.error, "Paying with loyalty points failed")
                    state.value = stateFor(text).copy(errorMessageRes = R.string.loyalty_payment_bottom_sheet_error_failed)
                }
            }
            // Reset after either result, so a failed payment can be retried.
            paying = false
        }
    }

    private fun errorFor(text: String): Int? {
        val points = text.toIntOrNull()
        return when {
            points == null || points <= 0 -> R.string.loyalty_payment_bottom_sheet_error_no_points
            // With a maxSpend.unitsAmount of 500, an entry of 500 passes and 501 is refused.
            points > loyalty.maxSpend.unitsAmount -> R.string.loyalty_payment_bottom_sheet_error_too_many_points
            else -> null
        }
    }

    private fun stateFor(text: String): LoyaltyPaymentViewState {
        // Empty or unparsable text counts as 0 points, giving a zero discount and the full order
        // amount.
        val discount = discountFor(text.toIntOrNull() ?: 0)
        return LoyaltyPaymentViewState(
            pointsBalance = loyaltyAmountFormatter.format(loyalty.balance).toString(),
            orderAmount = moneyFormatter.format(loyalty.orderPrice.minus(discount)),
            orderDiscount = "-" + moneyFormatter.format(discount),
            pointsToUse = text,
            isUsePointsEnabled = errorFor(text) == null,
        )
    }

    private fun discountFor(points: Int): Money {
        // Points times rate becomes an amount in the order's currency, rounded half-even to its
        // scale: 150 points at 0.01 give 1.50.
        val worth = loyalty.orderPrice.withAmount(points * loyalty.spendConversionRate, RoundingMode.HALF_EVEN)
        // The discount is capped at the order price, so the shown order amount never goes below
        // zero.
        return if (worth.isGreaterThan(loyalty.orderPrice)) loyalty.orderPrice else worth
    }
}
