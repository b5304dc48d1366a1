/*
 * Turns basket data into toolbar state for the UI and exposes it through LiveData. Three Rx
 * subscriptions, started in init and auto-disposed, feed that state. One carries basket errors
 * after a debounce, one carries the hidden-view flag, and one carries the latest basket paired
 * with the latest toolbar config. Each is subscribed on the io scheduler and observed on the main
 * scheduler before it writes LiveData. A forever observer copies every state into
 * displayEditOnToolbarSubject as an editing flag, and onCleared removes it. Navigation requests go
 * out separately as Event values on eventLiveData.
 */
package com.renmero.mobile.android.common.activity.toolbar

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.renmero.mobile.android.common.activity.toolbar.ToolbarActionsState.BasketError
import com.renmero.mobile.android.common.activity.toolbar.ToolbarActionsState.BasketInvisible
import com.renmero.mobile.android.common.activity.toolbar.ToolbarActionsState.BasketVisible
import com.renmero.mobile.android.common.activity.toolbar.ToolbarActionsState.Label
import com.renmero.mobile.android.common.activity.toolbar.ToolbarActionsState.ShowEditOrderLabelButNotBasket
import com.renmero.mobile.android.core.common.datamodel.MoneyPresentationFormatter
import com.renmero.mobile.android.core.common.datamodel.preference.PreferenceStore
import com.renmero.mobile.android.core.common.domain.Taxation
import com.renmero.mobile.android.core.featureflags.FeatureFlag
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase
import com.renmero.mobile.android.core.util.DateAndTimePresentationFormatter
import com.renmero.mobile.android.core.util.DateAndTimePresentationFormatter.DateFormat
import com.renmero.mobile.android.core.util.DateAndTimePresentationFormatter.HumanDisplay
import com.renmero.mobile.android.core.util.DateAndTimePresentationFormatter.UseTimezone
import com.renmero.mobile.android.core.util.TaxPresentationFormatter
import com.renmero.mobile.android.core.util.archcomponents.AutoClearViewModel
import com.renmero.mobile.android.core.util.archcomponents.Event
import com.renmero.mobile.android.core.util.rx.AppSchedulers
import com.renmero.mobile.core.basket.data.BasketManager
import com.renmero.mobile.core.basket.domain.model.Basket
import com.renmero.mobile.core.basket.domain.model.BasketState
import com.renmero.mobile.core.basket.domain.model.ToolbarBasketConfig
import fr.monoprix.ocommerce.R
import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit
import org.joda.money.Money
import org.joda.time.DateTime

class ToolbarActionsViewModel(
    basketManager: BasketManager,
    schedulers: AppSchedulers,
    private val preferences: PreferenceStore,
    private val moneyFormatter: MoneyPresentationFormatter,
    private val resources: Resources,
    private val dateAndTimePresentationFormatter: DateAndTimePresentationFormatter,
    private val taxPresentationFormatter: TaxPresentationFormatter,
    basketConfig: Observable<ToolbarBasketConfig>,
    private val displayEditOnToolbarSubject: BehaviorSubject<Boolean>,
    private val isFeatureEnabled: IsFeatureEnabledUseCase
) : AutoClearViewModel() {

    private val _stateLiveData = MutableLiveData<ToolbarActionsState>()
    private val _editOnToolbarLiveData = MutableLiveData<Boolean>()
    private val _eventLiveData = MutableLiveData<Event<ToolbarActionsEvent>>()

    val stateLiveData: LiveData<ToolbarActionsState> get() = _stateLiveData
    val editOnToolbarLiveData: LiveData<Boolean> get() = _editOnToolbarLiveData
    val eventLiveData: LiveData<Event<ToolbarActionsEvent>> get() = _eventLiveData

    /**
     * Kept in a field so that onCleared can remove the same instance that init registers with
     * observeForever.
     */
    private val stateObserver = Observer(::updateEditOnToolbar)

    init {
        // Registered before the first value is set, so the initial BasketInvisible already pushes
        // false into displayEditOnToolbarSubject.
        stateLiveData.observeForever(stateObserver)
        _stateLiveData.value = BasketInvisible

        // The debounce emits an error only after 2500 ms with no newer error, so a burst of errors
        // yields one state change carrying the last throwable.
        basketManager.basketError()
            .debounce(2500, TimeUnit.MILLISECONDS)
            .subscribeOn(schedulers.ioScheduler)
            .observeOn(schedulers.mainScheduler)
            .subscribe(::onBasketError)
            .autoDispose()

        // distinctUntilChanged drops repeats, so editOnToolbarLiveData is written only when the
        // flag actually flips.
        basketManager.basketViewHiddenFlagObservable()
            .distinctUntilChanged()
            .subscribeOn(schedulers.ioScheduler)
            .observeOn(schedulers.mainScheduler)
            .subscribe(::onBasketFlagChanged)
            .autoDispose()

        // combineLatest waits until both the basket and config sources have emitted once. After
        // that, a new item from either side is paired with the latest item from the other.
        Observables.combineLatest(basketManager.currentDisplayedBasketObservable(), basketConfig)
            .subscribeOn(schedulers.ioScheduler)
            .observeOn(schedulers.mainScheduler)
            .subscribe(::onBasketWithConfig)
            .autoDispose()
    }

    /**
     * Maps any state to the editing flag published on the subject. Only the two editing-aware
     * states carry their own flag, and every other state publishes false.
     */
    private fun updateEditOnToolbar(state: ToolbarActionsState) {
        when (state) {
            is ShowEditOrderLabelButNotBasket -> displayEditOnToolbarSubject.onNext(state.isEditing)
            is BasketVisible -> displayEditOnToolbarSubject.onNext(state.isEditingOn)
            else -> displayEditOnToolbarSubject.onNext(false)
        }
    }

    /**
     * An error is surfaced only while preferences report a mode on. Otherwise the basket is hidden
     * instead of showing the error.
     */
    private fun onBasketError(throwable: Throwable) {
        if (preferences.isAnyModeON()) {
            _stateLiveData.value = BasketError(throwable)
        } else {
            _stateLiveData.value = BasketInvisible
        }
    }

    private fun onBasketFlagChanged(isViewHiddenForCurrentBasket: Boolean) {
        _editOnToolbarLiveData.value = isViewHiddenForCurrentBasket
    }

    /**
     * Resolves which basket to show, then picks one of three states. For example, with a non-null
     * basket, the view-hidden flag true and a mode on, the result is BasketVisible. With the flag
     * false and a mode on, it is ShowEditOrderLabelButNotBasket. With no mode on, it is
     * BasketInvisible.
     */
    private fun onBasketWithConfig(pair: Pair<Basket, ToolbarBasketConfig>) {
        val config = pair.second
        var basket: Basket? = pair.first
        val viewHiddenForCurrentBasket = config.isViewHiddenForCurrentBasket()
        val displayedBasket = config.getCurrentDisplayedBasketState()
        // The group basket takes the place of the own basket when the config asks for it
        if (displayedBasket == BasketState.DisplayCurrentGroupBasket) basket = config.getCurrentGroupBasket()

        when {
            // Reached when the config selects the group basket and getCurrentGroupBasket returns
            // null.
            basket == null -> _stateLiveData.value = BasketInvisible
            // The gross amount is formatted for the price and passed, with its taxation, to the
            // tax description. The label and editing message come from the helpers below.
            viewHiddenForCurrentBasket && preferences.isAnyModeON() -> _stateLiveData.value =
                BasketVisible(moneyFormatter.format(basket.basketAmount.getGrossAmount()), basket.checkoutId, buildLabel(basket), basket.isCurrentOrderEdited, buildEditingMessage(basket.maxTimeToEdit), buildTaxDescription(basket.basketAmount.getGrossAmount(), basket.basketAmount.getTaxation()))
            else -> {
                // Without the view-hidden flag, a mode being on still shows the edit-order label,
                // built with the same editing message as BasketVisible.
                if (preferences.isAnyModeON()) {
                    _stateLiveData.value =
                        ShowEditOrderLabelButNotBasket(basket.isCurrentOrderEdited, buildEditingMessage(basket.maxTimeToEdit))
                } else {
                    _stateLiveData.value = BasketInvisible
                }
            }
        }
    }

    /**
     * Starts from the plain banner text. When a deadline is given, it formats that deadline as a
     * short, relative, future date in the device timezone and substitutes it into the second
     * banner string instead.
     */
    private fun buildEditingMessage(remainingTimeToEditInMillis: DateTime?): String {
        var editingMessage: String
        editingMessage = resources.getString(R.string.editing_order_banner_message)

        if (remainingTimeToEditInMillis != null) {
            val date = dateAndTimePresentationFormatter.formatDate(remainingTimeToEditInMillis, DateFormat.FUTURE_SHORT, HumanDisplay.RELATIVE, UseTimezone.DEVICE)
            editingMessage = resources.getString(R.string.editing_order_banner_message_2, date)
        }

        return editingMessage
    }

    private fun buildMinimumMessage(minimumCheckoutThreshold: Money): String {
        val formattedAmount = moneyFormatter.format(minimumCheckoutThreshold)
        return resources.getString(R.string.toolbar_minimum, formattedAmount)
    }

    /**
     * When the HIDE_HEADER_MIN_CHECKOUT flag is enabled, the minimum-order label is suppressed
     * entirely. Otherwise the label carries the formatted threshold and the tax note for the
     * minimum checkout's taxation.
     */
    private fun buildMinimumOrderLabel(basket: Basket): Label {
        val isFeatureEnabled = isFeatureEnabled.isFeatureEnabled(FeatureFlag.HIDE_HEADER_MIN_CHECKOUT)
        if (isFeatureEnabled) {
            return Label.Gone
        } else {
            return Label.MinimumOrder(buildMinimumMessage(basket.checkoutRules.minimumCheckout.threshold), buildTaxNote(basket.checkoutRules.minimumCheckout.taxation))
        }
    }

    private fun buildSavingsMessage(savings: Money): String {
        val formattedAmount = moneyFormatter.format(savings)
        return resources.getString(R.string.toolbar_savings, formattedAmount)
    }

    /**
     * With the TAX_NOTES flag off, this returns an empty string rather than null, so callers
     * always receive text.
     */
    private fun buildTaxNote(taxation: Taxation) = if (isFeatureEnabled.isFeatureEnabled(FeatureFlag.TAX_NOTES)) {
        taxPresentationFormatter.formatTaxNote(taxation)
    } else {
        ""
    }

    /**
     * Follows the same TAX_NOTES rule as buildTaxNote, here for the basket total's tax
     * description.
     */
    private fun buildTaxDescription(money: Money, taxation: Taxation) = if (isFeatureEnabled.isFeatureEnabled(FeatureFlag.TAX_NOTES)) {
        taxPresentationFormatter.formatTaxDescription(money, taxation)
    } else {
        ""
    }

    /**
     * The minimum-order gap takes precedence over savings. The savings label appears only when the
     * gap is not visible and validSavings.isZero is false.
     */
    private fun buildLabel(basket: Basket): Label {
        // For example, with no visible minimum-order gap and zero displayable savings, the label
        // is Gone. With non-zero savings, it is Savings with the formatted amount inserted into
        // toolbar_savings.
        val validSavings = basket.basketAmount.getSavingsAmountToDisplay()
        val label: Label

        when {
            basket.isMinimumOrderGapVisible -> label = buildMinimumOrderLabel(basket)
            validSavings.isZero -> label = Label.Gone
            else -> label = Label.Savings(buildSavingsMessage(validSavings))
        }
        return label
    }

    override fun onCleared() {
        super.onCleared()
        // Pairs with observeForever in init. Without this removal, the observer would stay
        // registered after clearing and keep pushing to displayEditOnToolbarSubject.
        stateLiveData.removeObserver(stateObserver)
    }

    fun navigateToBasket() {
        // Navigation is emitted as an Event on its own LiveData, so it never overwrites the
        // toolbar state.
        _eventLiveData.value = Event(ToolbarActionsEvent.NavigateToBasket)
    }
}
