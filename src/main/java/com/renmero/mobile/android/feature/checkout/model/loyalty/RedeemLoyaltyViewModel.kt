/*
 * Drives the redeem-loyalty screen through one LiveData of Resource states. Construction starts
 * the account load at once; the result becomes a view state and is also kept in content for the
 * redeem action to reuse. Redeeming sends Loading, then either the kept content with its finish
 * event set, or an error followed by the kept content again. Both coroutines run in
 * viewModelScope, so they stop when the view model is cleared, and cancellation is rethrown rather
 * than shown as an error.
 */
package com.renmero.mobile.android.feature.checkout.model.loyalty

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.renmero.mobile.android.core.common.datamodel.MoneyPresentationFormatter
import com.renmero.mobile.android.core.common.datamodel.loyalty.LoyaltyAmountFormatter
import com.renmero.mobile.android.core.common.reference.OrderReference
import com.renmero.mobile.android.core.util.archcomponents.EventState
import com.renmero.mobile.android.core.util.archcomponents.Resource
import com.renmero.mobile.android.feature.loyalty.R
import com.renmero.mobile.android.lib.loyalty.data.LoyaltyRepository
import com.renmero.mobile.android.lib.loyalty.domain.model.LoyaltyInfo
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import org.joda.money.Money
import timber.log.Timber

/**
 * Redeeming the customer's loyalty balance against the order [orderReference]: loads the loyalty account, shows
 * what the balance takes off the order, and redeems it (POST v1/loyalty/redeem/{order}); the screen then finishes.
 * Nothing can be redeemed outside the scheme or with an empty balance.
 */
class RedeemLoyaltyViewModel @AssistedInject constructor(
    @Assisted private val orderReference: OrderReference,
    private val loyaltyRepository: LoyaltyRepository,
    private val loyaltyAmountFormatter: LoyaltyAmountFormatter,
    private val moneyFormatter: MoneyPresentationFormatter,
    private val resources: Resources,
) : ViewModel() {

    /**
     * The caller supplies the order reference at creation time, while the other constructor
     * dependencies are injected.
     */
    @AssistedFactory
    fun interface Factory {
        fun create(orderReference: OrderReference): RedeemLoyaltyViewModel
    }

    /**
     * Starts as Idle, but load in init replaces it with Loading straight away.
     */
    private val state = MutableLiveData<Resource<RedeemLoyaltyViewState>>(Resource.Idle)
    /**
     * Holds the last loaded view state. It stays null until load succeeds and is left unchanged
     * when redeeming fails.
     */
    private var content: RedeemLoyaltyViewState? = null

    init {
        load()
    }

    /**
     * Exposed as read-only LiveData, so only this class can set states.
     */
    fun state(): LiveData<Resource<RedeemLoyaltyViewState>> = state

    fun onRedeemClick() {
        // While the request runs, Loading replaces whatever content was on screen.
        state.value = Resource.Loading
        viewModelScope.launch {
            try {
                loyaltyRepository.redeem(orderReference)
                // copy keeps the loaded texts and sets only the finish event, which the screen
                // reads in order to close.
                state.value = Resource.Success(content!!.copy(finishEvent = EventState(true)))
            } catch (e: CancellationException) {
                // Rethrown so that cancellation, when the view model is cleared, ends the
                // coroutine instead of being reported as a failed redeem.
                throw e
            } catch (e: Exception) {
                Timber.e(e, "Loyalty could not be redeemed on %s", orderReference.id)
                // The error is set first and the content right after, so observers get the error
                // and then the loaded screen again. When no content was loaded, the error remains
                // the state.
                state.value = Resource.Error(resources.getString(R.string.redeem_loyalty_error))
                content?.let { state.value = Resource.Success(it) }
            }
        }
    }

    /**
     * Called only from init. On failure the state stays at the error, and nothing in this class
     * retries the load.
     */
    private fun load() {
        state.value = Resource.Loading
        viewModelScope.launch {
            try {
                val viewState = viewState(loyaltyRepository.fetch())
                content = viewState
                state.value = Resource.Success(viewState)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Timber.e(e, "The loyalty account could not be loaded")
                state.value = Resource.Error(resources.getString(R.string.redeem_loyalty_error))
            }
        }
    }

    private fun viewState(loyalty: LoyaltyInfo): RedeemLoyaltyViewState {
        // Redeeming needs both a registered account and a positive unit balance. For example, a
        // registered account with 0 units is not redeemable.
        val redeemable = loyalty.isRegistered && loyalty.balance.unitsAmount > 0
        // The discount is the balance negated, so a balance of 5.00 shows as minus 5.00. When
        // nothing can be redeemed, it is zero in the balance's own currency, so the formatter
        // still gets a currency.
        return RedeemLoyaltyViewState(
            summary = resources.getString(R.string.redeem_loyalty_summary, loyaltyAmountFormatter.format(loyalty.balance)),
            orderDiscount = moneyFormatter.format(if (redeemable) loyalty.balance.amount.negated() else Money.zero(loyalty.balance.amount.currencyUnit)),
            alertMessage = when {
                // This branch is checked first, so an unregistered account gets the not-registered
                // alert even when it has a balance.
                !loyalty.isRegistered -> resources.getString(R.string.redeem_loyalty_not_registered)
                // Only registered accounts reach this branch, so not redeemable here means no
                // units are left.
                !redeemable -> resources.getString(R.string.redeem_loyalty_no_balance)
                else -> null
            },
            isButtonDisabled = !redeemable,
        )
    }
}
