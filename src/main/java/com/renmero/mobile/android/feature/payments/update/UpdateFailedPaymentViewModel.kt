/*
 * Drives a screen for fixing a failed payment on an already placed order. On creation it seeds the
 * UI state from feature flags and config, subscribes three analytics helpers, loads the order
 * details and the wallet in parallel, and reports a page view. User actions come in through
 * handleEvent: selecting or adding a payment method, refreshing, confirming the payment through
 * the external-payment use case, and posting page view ids; a web challenge result token comes in
 * through onPspWebChallengeToken. Every outcome is written as a copy into a single LiveData of
 * UpdateFailedPaymentState. The placedOrder field keeps the loaded order, and confirmation and
 * wallet refresh need it.
 */
package com.renmero.mobile.android.feature.payments.update

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.renmero.mobile.android.core.common.datamodel.MoneyPresentationFormatter
import com.renmero.mobile.android.core.common.domain.Taxation
import com.renmero.mobile.android.core.common.reference.OrderReference
import com.renmero.mobile.android.core.common.reference.PaymentMethodReference
import com.renmero.mobile.android.core.featureflags.FeatureFlag
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase
import com.renmero.mobile.android.core.ui.deliverydetails.DeliveryDetailsPresentationMapper
import com.renmero.mobile.android.core.util.TaxPresentationFormatter
import com.renmero.mobile.android.core.util.archcomponents.AutoClearViewModel
import com.renmero.mobile.android.core.util.archcomponents.Event
import com.renmero.mobile.android.core.util.archcomponents.Resource
import com.renmero.mobile.android.core.util.archcomponents.exhaustive
import com.renmero.mobile.android.core.util.archcomponents.result.Result
import com.renmero.mobile.android.core.util.archcomponents.result.getValueOrNull
import com.renmero.mobile.android.core.util.rx.AppSchedulers
import com.renmero.mobile.android.feature.payments.analytics.event.FailedPaymentsConfirmPaymentWithNoPaymentMethodSelectedEvent
import com.renmero.mobile.android.feature.payments.analytics.event.FailedPaymentsEvent
import com.renmero.mobile.android.feature.payments.analytics.event.FailedPaymentsSelectPaymentMethodEvent
import com.renmero.mobile.android.feature.payments.update.domain.model.formatTotal
import com.renmero.mobile.android.feature.payments.update.domain.model.isSavedMethodForOrder
import com.renmero.mobile.android.feature.payments.update.domain.usecase.CompletePaymentUpdateUseCase
import com.renmero.mobile.android.feature.payments.update.domain.usecase.UpdateExternalPaymentUseCase
import com.renmero.mobile.android.lib.config.model.Config
import com.renmero.mobile.android.lib.order.domain.mapper.CheckedOutDeliveryDetailsMapper
import com.renmero.mobile.android.lib.order.domain.model.PlacedOrder
import com.renmero.mobile.android.lib.order.domain.usecase.GetOrderDetailsUseCase
import com.renmero.mobile.android.lib.payment.model.PaymentMethod
import com.renmero.mobile.android.lib.payment.model.UpdateExternalPaymentResult
import com.renmero.mobile.android.lib.payment.model.Wallet
import com.renmero.mobile.android.lib.payment.usecase.GetWalletUseCase
import com.renmero.mobile.android.lib.summarywidget.model.SummaryWidgetContent
import com.renmero.mobile.android.lib.summarywidget.model.SummaryWidgetTotalPrice
import com.renmero.mobile.android.lib.webservices.rest.errorhandler.exception.ThreeDSFailureException
import com.renmero.mobile.android.service.analytics.AnalyticsManager
import com.renmero.mobile.android.service.analytics.AnalyticsReportHelper
import com.renmero.mobile.android.service.analytics.PageViewEventReporterHelper
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import fr.monoprix.ocommerce.R
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.UUID

/**
 * The order reference is the only assisted argument, supplied through Factory; every other
 * dependency is injected.
 */
@Suppress("LongParameterList")
class UpdateFailedPaymentViewModel @AssistedInject constructor(
    @Assisted private val orderRef: OrderReference,
    private val getWallet: GetWalletUseCase,
    private val schedulers: AppSchedulers,
    private val resources: Resources,
    private val moneyFormatter: MoneyPresentationFormatter,
    private val analytics: AnalyticsManager,
    private val getOrderDetails: GetOrderDetailsUseCase,
    private val updateExternalPayment: UpdateExternalPaymentUseCase,
    private val completePaymentUpdate: CompletePaymentUpdateUseCase,
    private val isFeatureEnabled: IsFeatureEnabledUseCase,
    private val pageViewEventReporterHelper: PageViewEventReporterHelper,
    private val updateFailedPaymentMapper: UpdateFailedPaymentMapper,
    private val taxPresentationFormatter: TaxPresentationFormatter,
    private val config: Config,
    private val deliveryDetailsPresentationMapper: DeliveryDetailsPresentationMapper,
    private val deliveryDetailsMapper: CheckedOutDeliveryDetailsMapper
) : AutoClearViewModel() {

    /**
     * Dagger assisted factory; callers pass the order reference and get a view model wired with
     * the injected dependencies.
     */
    @AssistedFactory
    interface Factory {
        fun create(
            orderRef: OrderReference
        ): UpdateFailedPaymentViewModel
    }

    /**
     * Single UI state. It is null until init assigns it, and updateValue does nothing while it is
     * null.
     */
    private val stateLiveData = MutableLiveData<UpdateFailedPaymentState>()
    /**
     * Each helper is subscribed in init with a function that stamps a page view id onto its event
     * and a function that records the event.
     */
    private val selectPaymentMethodReportHelper = AnalyticsReportHelper<FailedPaymentsSelectPaymentMethodEvent>(schedulers)
    private val noPaymentMethodReportHelper = AnalyticsReportHelper<FailedPaymentsConfirmPaymentWithNoPaymentMethodSelectedEvent>(schedulers)
    private val failedPaymentsReportHelper = AnalyticsReportHelper<FailedPaymentsEvent>(schedulers)

    /**
     * Stays null until both order and wallet load; confirmation and wallet refresh do nothing
     * while it is null.
     */
    private var placedOrder: PlacedOrder? = null

    init {
        // With the non-saved-cards flag on, the save checkbox is shown and saving starts
        // unchecked; with it off, no checkbox is shown and the method counts as saved.
        val isNonSavedPaymentCardsEnabled = isNonSavedPaymentCardsEnabled()
        // This must run before loadOrderData, because updateValue ignores a null state and the
        // Loading update would be lost.
        stateLiveData.value = UpdateFailedPaymentState(
            shouldShowSavePaymentMethodCheckbox = isNonSavedPaymentCardsEnabled,
            isSavedPaymentMethod = !isNonSavedPaymentCardsEnabled,
            isExternalPaymentEnabled = config.isExternalPaymentEnabled
        )

        // The subscriptions are set up before trackPageView posts the first event.
        addDisposable(selectPaymentMethodReportHelper.subscribeReports(::withPageViewIdSelectPaymentMethod, ::logSelectPaymentMethodEvent))
        addDisposable(noPaymentMethodReportHelper.subscribeReports(::withPageViewIdNoPaymentSelectedEvent, ::logNoPaymentMethodSelectedEvent))
        addDisposable(failedPaymentsReportHelper.subscribeReports(::withPageViewIdFailedPaymentsEvent, ::logFailedPaymentsEvent))

        loadOrderData()

        trackPageView()
    }

    /**
     * Evaluated on every access, so the flag is read each time a summary is built.
     */
    private val isTaxNotesEnabled: Boolean
        get() = isFeatureEnabled.execute(FeatureFlag.TAX_NOTES)

    private fun createSummaryWidgetContent(
        totalPrice: String,
        totalValueTaxation: Taxation?
    ): SummaryWidgetContent {
        // The tax note text depends on both the flag and the taxation, which may be null when the
        // order has no delivery prices.
        val message = taxPresentationFormatter.format(isTaxNotesEnabled, totalValueTaxation)
        return SummaryWidgetContent(
            totalPrice = SummaryWidgetTotalPrice(
                formattedPrice = totalPrice,
                additionalInfo = message
            )
        )
    }

    fun getStateLiveData(): LiveData<UpdateFailedPaymentState> = stateLiveData

    private fun loadOrderData() {
        // The screen shows loading before either request starts.
        stateLiveData.updateValue { it.copy(order = Resource.Loading) }
        viewModelScope.launch {
            // Both requests start concurrently in viewModelScope; awaiting the order first does
            // not delay the wallet request.
            val orderResult = async { getOrderDetails.execute(orderRef) }
            val walletResult = async { getWallet.execute() }
            val orderDetailsResult = orderResult.await()
            if (orderDetailsResult is Result.Failure) {
                Timber.e(orderDetailsResult.error, "An error occurred while loading order")
            }
            val orderDetails = orderDetailsResult.getValueOrNull()
            val walletLoadResult = walletResult.await()
            if (walletLoadResult is Result.Failure) {
                Timber.e(walletLoadResult.error, "An error occurred while loading payment methods")
            }
            val wallet = walletLoadResult.getValueOrNull()

            // Both results are required: if either fails, the whole order state becomes
            // Error(Unit). Each failure has already been logged on its own.
            if (orderDetails != null && wallet != null) {
                onOrderAndWalletLoaded(orderDetails.placedOrder, wallet, orderDetails.deliveryPrices?.taxation)
            } else {
                stateLiveData.updateValue { it.copy(order = Resource.Error(Unit)) }
            }
        }
    }

    private fun onOrderAndWalletLoaded(order: PlacedOrder, wallet: Wallet, taxation: Taxation?) {
        // Cached for ConfirmPaymentMethod and refreshPaymentMethods.
        placedOrder = order
        // The flag is read again here, so each load resets the checkbox fields and overwrites any
        // earlier choice made through setSavePaymentMethod.
        val isNonSavedPaymentCardsEnabled = isNonSavedPaymentCardsEnabled()
        stateLiveData.updateValue {
            // isNotSupportedPaymentMethodSelected is true only when the wallet can save methods
            // and the non-saved-cards flag is on; for example, canSave true with the flag off
            // gives false.
            it.copy(
                order = Resource.Success(buildOrderState(order, taxation)),
                savePaymentMethod = wallet.canSavePaymentMethod,
                paymentMethods = wallet.paymentMethods.toViewData(order),
                shouldShowSavePaymentMethodCheckbox = isNonSavedPaymentCardsEnabled,
                isSavedPaymentMethod = !isNonSavedPaymentCardsEnabled,
                isNotSupportedPaymentMethodSelected = wallet.canSavePaymentMethod && isNonSavedPaymentCardsEnabled
            )
        }
    }

    private fun buildOrderState(order: PlacedOrder, taxation: Taxation?): UpdateFailedPaymentState.Order {
        // Formatted once and reused for both the total field and the summary widget price.
        val totalFormatted = order.formatTotal(moneyFormatter)
        val deliveryDetails = deliveryDetailsMapper.map(order)

        return UpdateFailedPaymentState.Order(
            deliveryDetails = deliveryDetailsPresentationMapper.toCheckedOutUiModel(deliveryDetails),
            total = totalFormatted,
            summary = createSummaryWidgetContent(totalFormatted, taxation)
        )
    }

    /**
     * Hidden methods are dropped, and the method saved on the order is marked Failed while the
     * rest start unselected. A descending sort on the boolean moves the Failed entry to the top,
     * and the stable sort keeps the others in order, so [A, B(failed), C] becomes [B, A, C]. The
     * expiration text is the card type's label string, or empty when there is no label resource.
     */
    private fun List<PaymentMethod.Saved>.toViewData(order: PlacedOrder): List<UpdateFailedPaymentState.PaymentMethod> =
        filter { !it.isHidden }
            .map { wallet ->
                UpdateFailedPaymentState.PaymentMethod(
                    id = wallet.reference,
                    state = when {
                        wallet.isSavedMethodForOrder(order) -> UpdateFailedPaymentState.PaymentMethod.State.Failed
                        else -> UpdateFailedPaymentState.PaymentMethod.State.Selectable.Unselected
                    },
                    icon = wallet.cardType.iconRes,
                    title = wallet.name,
                    expiration = wallet.cardType.labelRes.let { if (it != null) resources.getString(it) else "" }.orEmpty()
                )
            }.sortedByDescending { it.state is UpdateFailedPaymentState.PaymentMethod.State.Failed }

    /**
     * Read live from the feature flag use case each time it is called.
     */
    private fun isNonSavedPaymentCardsEnabled(): Boolean = isFeatureEnabled.execute(FeatureFlag.NON_SAVED_PAYMENT_CARDS)

    /**
     * The 3DS failure message is shown through confirmPaymentResult, not through a navigation
     * event.
     */
    private fun showThreeDSFailure() {
        val errorMessage = resources.getString(R.string.payment_three_d_secure_failure)
        val confirmPaymentError = UpdateFailedPaymentState.ConfirmPaymentError.ThreeDSFailureError(errorMessage)
        stateLiveData.updateValue { it.copy(confirmPaymentResult = Resource.Error(confirmPaymentError)) }
    }

    /**
     * Only ThreeDSFailureException gets the 3DS message; any other throwable shows the general
     * error wrapped as ThreeDSGenericError.
     */
    private fun handleConfirmPaymentError(ex: Throwable) {
        if (ex is ThreeDSFailureException) {
            showThreeDSFailure()
        } else {
            val errorMessage = resources.getString(R.string.error_general)
            val confirmPaymentError = UpdateFailedPaymentState.ConfirmPaymentError.ThreeDSGenericError(errorMessage)
            stateLiveData.updateValue { it.copy(confirmPaymentResult = Resource.Error(confirmPaymentError)) }
        }
    }

    /**
     * Completes a payment update with the token returned from the web challenge. On success,
     * confirmPaymentResult becomes Success carrying the currently selected method's view data,
     * found by the string form of its reference; a failure goes through the same error mapping as
     * other confirm errors.
     */
    fun onPspWebChallengeToken(resultToken: String) {
        stateLiveData.updateValue { it.copy(confirmPaymentResult = Resource.Loading) }
        viewModelScope.launch {
            val result = completePaymentUpdate.complete(resultToken)
            if (result is Result.Success) {
                selectPaymentMethodById(getSelectedPaymentReference().toString())
            }
            if (result is Result.Failure) {
                handleConfirmPaymentError(result.error)
            }
        }
    }

    /**
     * Single entry point for UI events; exhaustive makes the when an expression, so every event
     * subtype must be handled.
     */
    fun handleEvent(event: UpdateFailedPaymentEvent) {
        when (event) {
            is UpdateFailedPaymentEvent.Refresh -> {
                loadOrderData()
            }
            is UpdateFailedPaymentEvent.SelectPaymentMethod -> when {
                // Taps on methods that are not selectable are ignored and not reported to
                // analytics.
                event.paymentMethod.isSelectable -> {
                    // The state changes before the analytics event is posted.
                    markPaymentMethodSelected(event.paymentMethod.id)
                    sendSelectPaymentMethodEvent()
                }
                else -> Unit
            }
            is UpdateFailedPaymentEvent.AddPaymentMethod -> {
                // Wrapped in Event so the navigation is delivered as a one-shot signal.
                stateLiveData.updateValue { it.copy(event = Event(UpdateFailedPaymentState.NavTarget.AddPaymentMethod)) }
            }
            is UpdateFailedPaymentEvent.PaymentMethodAdded -> {
                // A newly added method needs a wallet reload before it can be selected.
                refreshPaymentMethods(event.paymentMethodReference)
            }
            is UpdateFailedPaymentEvent.ConfirmPaymentMethod -> {
                // Confirmation is ignored until the order has loaded.
                placedOrder?.let { order ->
                    val isSavePaymentMethod = getStateLiveData().value?.isSavedPaymentMethod ?: !isNonSavedPaymentCardsEnabled()
                    val isExternalPaymentEnabled = getStateLiveData().value?.isExternalPaymentEnabled ?: false
                    val selectedPayment = getSelectedPaymentReference()
                    when {
                        // With external payment enabled, the confirm goes ahead with the selected
                        // payment method, or without one if none is selected. Otherwise a selected
                        // method is required.
                        isExternalPaymentEnabled -> {
                            confirmExternalPayment(order.id, isSavePaymentMethod, selectedPayment)
                        }
                        selectedPayment != null -> {
                            confirmExternalPayment(order.id, isSavePaymentMethod, selectedPayment)
                        }
                        else -> {
                            // This branch is reached only with external payment disabled and
                            // nothing selected; the error is shown and the attempt is reported to
                            // analytics.
                            val errorMessage = resources.getString(R.string.update_failed_payment_error_no_payment_selected)
                            val confirmPaymentError = UpdateFailedPaymentState.ConfirmPaymentError.NoPaymentMethodSelected(errorMessage)
                            stateLiveData.updateValue { it.copy(confirmPaymentResult = Resource.Error(confirmPaymentError)) }
                            trackNoPaymentMethodSelected()
                        }
                    }
                }
            }
            is UpdateFailedPaymentEvent.UpdatePageViewId -> {
                // Nothing is posted when no page view id is available; otherwise the same id goes
                // to all three helpers.
                pageViewEventReporterHelper.getPageViewId()?.let { pageViewId ->
                    selectPaymentMethodReportHelper.postPageViewId(pageViewId)
                    noPaymentMethodReportHelper.postPageViewId(pageViewId)
                    failedPaymentsReportHelper.postPageViewId(pageViewId)
                }
            }
            is UpdateFailedPaymentEvent.ThreeDSChallengeError -> {
                showThreeDSFailure()
            }
        }.exhaustive
    }

    private fun confirmExternalPayment(
        orderReference: OrderReference,
        isSavePaymentMethod: Boolean,
        selectedPaymentMethodId: PaymentMethodReference? = null
    ) {
        // Logs whether the method will be saved, to help trace the save option.
        Timber.i("testSavePaymentMethod confirmExternalPayment toSave = $isSavePaymentMethod")
        // Loading is set before the coroutine starts, so the UI shows progress at once.
        stateLiveData.updateValue { it.copy(confirmPaymentResult = Resource.Loading) }
        viewModelScope.launch {
            val result = updateExternalPayment.updateExternalPayment(orderReference, isSavePaymentMethod, selectedPaymentMethodId)
            if (result is Result.Success) {
                // A successful update is turned by the mapper into a navigation event;
                // confirmPaymentResult is not touched on this path.
                onExternalPaymentResult(result.value)
            }
            if (result is Result.Failure) {
                showExternalPaymentError(result.error)
            }
        }
    }

    /**
     * Any failure of the external update shows the general error message as a GenericError.
     */
    private fun showExternalPaymentError(t: Throwable) {
        Timber.e(t, "Update external payment error")
        val confirmPaymentError =
            UpdateFailedPaymentState.ConfirmPaymentError.GenericError(resources.getString(R.string.error_general))
        stateLiveData.updateValue { currentState ->
            currentState.copy(
                confirmPaymentResult = Resource.Error(confirmPaymentError)
            )
        }
    }

    private fun onExternalPaymentResult(result: UpdateExternalPaymentResult) {
        stateLiveData.updateValue { currentState ->
            currentState.copy(
                event = Event(updateFailedPaymentMapper.map(result))
            )
        }
    }

    /**
     * Ignored while the state is null; otherwise only the save choice changes.
     */
    fun setSavePaymentMethod(savePaymentMethod: Boolean) {
        getStateLiveData().value?.let {
            stateLiveData.value = it.copy(isSavedPaymentMethod = savePaymentMethod)
        }
    }

    /**
     * Matches by comparing string forms of references and takes the first match; with no match,
     * Success carries null.
     */
    private fun selectPaymentMethodById(selectedPaymentMethod: String) {
        val selectedPayment = getStateLiveData().value?.paymentMethods?.firstOrNull {
            selectedPaymentMethod == it.id.toString()
        }
        stateLiveData.updateValue { it.copy(confirmPaymentResult = Resource.Success(selectedPayment)) }
    }

    /**
     * No loading state is shown during this reload. The list is replaced before
     * markPaymentMethodSelected runs, because that function maps over the current list and the new
     * method must already be in it. Nothing changes if the order has not loaded, and a failure is
     * only logged.
     */
    private fun refreshPaymentMethods(
        paymentMethodReference: PaymentMethodReference
    ) {
        viewModelScope.launch {
            val result = getWallet.execute()
            if (result is Result.Success) {
                val wallet = result.value
                placedOrder?.let { order ->
                    stateLiveData.updateValue {
                        it.copy(paymentMethods = wallet.paymentMethods.toViewData(order))
                    }
                    markPaymentMethodSelected(paymentMethodReference)
                }
            }
            if (result is Result.Failure) {
                Timber.e(result.error, "An error occurred while refreshing payment methods")
            }
        }
    }

    /**
     * Posted with a null page view id; the helper's combiner stamps the real id onto it.
     */
    private fun trackPageView() {
        failedPaymentsReportHelper.postEvent(
            FailedPaymentsEvent(null, orderRef.toString())
        )
    }

    private fun trackNoPaymentMethodSelected() {
        noPaymentMethodReportHelper.postEvent(FailedPaymentsConfirmPaymentWithNoPaymentMethodSelectedEvent(null))
    }

    private fun sendSelectPaymentMethodEvent() {
        selectPaymentMethodReportHelper.postEvent(FailedPaymentsSelectPaymentMethodEvent(null))
    }

    /**
     * Entries whose id matches are selected and all others are unselected; an id with no match
     * leaves every entry unselected.
     */
    private fun markPaymentMethodSelected(id: PaymentMethodReference) {
        stateLiveData.updateValue {
            it.copy(
                paymentMethods = it.paymentMethods.map { viewData ->
                    if (viewData.id == id) viewData.toSelected()
                    else viewData.toUnselected()
                }
            )
        }
    }

    /**
     * Returns the first selected entry's reference, or null when nothing is selected or the state
     * is null.
     */
    private fun getSelectedPaymentReference(): PaymentMethodReference? {
        return getStateLiveData().value?.paymentMethods?.firstOrNull { it.isSelected }?.id
    }

    /**
     * Combiner for the select-method helper; returns a copy of the event carrying the page view
     * id.
     */
    private fun withPageViewIdSelectPaymentMethod(
        pageViewId: UUID,
        event: FailedPaymentsSelectPaymentMethodEvent
    ): FailedPaymentsSelectPaymentMethodEvent = event.copy(pageViewId)

    private fun logSelectPaymentMethodEvent(event: FailedPaymentsSelectPaymentMethodEvent) {
        analytics.recordEvent(event)
    }

    private fun withPageViewIdNoPaymentSelectedEvent(
        pageViewId: UUID,
        event: FailedPaymentsConfirmPaymentWithNoPaymentMethodSelectedEvent
    ): FailedPaymentsConfirmPaymentWithNoPaymentMethodSelectedEvent = event.copy(pageViewId)

    /**
     * Logger for the no-selection helper; records the already stamped event.
     */
    private fun logNoPaymentMethodSelectedEvent(event: FailedPaymentsConfirmPaymentWithNoPaymentMethodSelectedEvent) {
        analytics.recordEvent(event)
    }

    /**
     * Combiner for the page view helper; sets pageViewId by name on the copied event.
     */
    private fun withPageViewIdFailedPaymentsEvent(
        pageViewId: UUID,
        event: FailedPaymentsEvent
    ): FailedPaymentsEvent = event.copy(pageViewId = pageViewId)

    private fun logFailedPaymentsEvent(event: FailedPaymentsEvent) {
        analytics.recordEvent(event)
    }
}

// Replaces the current value with a transformed copy; leaves null when there is no value yet.
private inline fun <T> MutableLiveData<T>.updateValue(transform: (T) -> T) {
    // Assigning value requires the main thread; the coroutines here run in viewModelScope, which
    // dispatches on the main dispatcher.
    value = value?.let(transform)
}
