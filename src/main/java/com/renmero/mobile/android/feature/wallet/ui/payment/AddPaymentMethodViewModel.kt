/*
 * Drives the screen that adds a payment method for one web-managed payment provider, exposing
 * every step as an AddPaymentMethodState through a single LiveData. Construction starts fetching
 * the card form location on the IO dispatcher. That fetch posts either a WidgetUrlRetrieved state
 * carrying a PspWebPaymentMethod or a GetWidgetUrlError, and retry repeats it. When the form
 * yields a token, onWalletItemTokenRetrieved saves it to the wallet and posts PaymentMethodAdded
 * or AddPaymentMethodError. Analytics go through the page view reporter, and cookies are cleared
 * when the ViewModel is cleared.
 */
package com.renmero.mobile.android.feature.wallet.ui.payment

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.renmero.mobile.android.core.common.domain.model.OfflineException
import com.renmero.mobile.android.core.util.archcomponents.AutoClearViewModel
import com.renmero.mobile.android.core.util.compatibility.CookieManagerCompat
import com.renmero.mobile.android.core.util.coroutines.AppCoroutinesDispatchers
import com.renmero.mobile.android.core.webservices.rest.errorhandler.exception.HttpResponseException
import com.renmero.mobile.android.core.webservices.rest.errorhandler.exception.RocketNotRespondingException
import com.renmero.mobile.android.feature.wallet.R
import com.renmero.mobile.android.feature.wallet.network.PaymentWidgetRepository
import com.renmero.mobile.android.lib.checkout.analytics.events.AddNewPaymentMethodEvent
import com.renmero.mobile.android.lib.payment.model.AddPaymentMethodState
import com.renmero.mobile.android.lib.payment.model.CardFormLocation
import com.renmero.mobile.android.lib.payment.model.PaymentMethod
import com.renmero.mobile.android.lib.payment.model.PspWebManagedProvider
import com.renmero.mobile.android.lib.payment.model.PspWebPaymentMethod
import com.renmero.mobile.android.lib.payment.usecase.GetCardFormLocationUseCase
import com.renmero.mobile.android.service.analytics.Event
import com.renmero.mobile.android.service.analytics.PageViewEventReporterHelper
import com.renmero.mobile.android.service.analytics.events.PageAttributesEvent
import com.renmero.mobile.android.service.analytics.events.PageAttributesEvent.Attribute
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import java.util.UUID
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Built through the assisted Factory below: paymentProvider is supplied by the caller at creation,
 * and the other dependencies come from the injection graph.
 */
class AddPaymentMethodViewModel
    @AssistedInject
    constructor(
        private val dispatchers: AppCoroutinesDispatchers,
        private val resources: Resources,
        private val paymentWidgetRepository: PaymentWidgetRepository,
        private val cookieManagerCompat: CookieManagerCompat,
        @Assisted private val paymentProvider: PspWebManagedProvider,
        private val getCardFormLocation: GetCardFormLocationUseCase,
        private val pageViewEventReporterHelper: PageViewEventReporterHelper,
    ) : AutoClearViewModel() {
        // Only this class writes the backing field; observers get the read-only state view below.
        private val mutableState = MutableLiveData<AddPaymentMethodState>()
        val state: LiveData<AddPaymentMethodState> = mutableState

        // There is no separate start call, so the first value posted is the card form location or
        // its fetch error.
        init {
            loadCardForm()
        }

        // Runs the same fetch as init, and a fetch launched earlier is not cancelled first.
        fun retry() {
            loadCardForm()
        }

        // The reporter helper supplies the page view id, which createErrorEvent turns into an
        // event with the Error action.
        fun reportErrorEvent() {
            pageViewEventReporterHelper.reportEvent(::createErrorEvent)
        }

        // Assigns value directly, so this must run on the main thread, unlike the coroutine paths,
        // which use postValue. An empty message falls back to the R.string.e text, the same text
        // used for HTTP and unexpected widget failures.
        fun showError(error: String) {
            mutableState.value = AddPaymentMethodState.AddPaymentMethodError(paymentProvider, error.ifEmpty { resources.getString(R.string.e) })
        }

        // Returns the launched Job. The repository result is cast to PaymentMethod.Saved, so any
        // other subtype fails the cast and, like a network failure, is handled by
        // handleAddPaymentError.
        fun onWalletItemTokenRetrieved(token: String) =
            viewModelScope.launch(dispatchers.io) {
                try {
                    val paymentMethod = paymentWidgetRepository.addPaymentToWallet(token)
                    onPaymentMethodAdded(paymentMethod as PaymentMethod.Saved)
                } catch (e: CancellationException) {
                    // Cancellation must reach the coroutine rather than be reported as an error
                    throw e
                } catch (e: Throwable) {
                    handleAddPaymentError(paymentProvider, e)
                }
            }

        // Turns a card form fetch failure into a message and a GetWidgetUrlError state. Offline
        // failures are logged at info level and a missing Rocket connection at warn. HTTP and
        // other failures are logged as errors with the exception and share one message.
        private fun onWidgetUrlError(ex: Throwable) {
            val message =
                when (ex) {
                    is OfflineException -> {
                        Timber.i("Failed to retrieve payment widget due to being offline.")
                        resources.getString(R.string.f)
                    }
                    is RocketNotRespondingException -> {
                        Timber.w("Failed to retrieve payment widget due to no connection to Rocket.")
                        resources.getString(R.string.g)
                    }
                    is HttpResponseException -> {
                        Timber.e(ex, "Failed to retrieve payment widget.")
                        resources.getString(R.string.e)
                    }
                    else -> {
                        Timber.e(ex, "Failed to retrieve payment widget.")
                        resources.getString(R.string.e)
                    }
                }
            mutableState.postValue(AddPaymentMethodState.GetWidgetUrlError(paymentProvider, message))
        }

        private fun onWidgetUrlRetrieved(
            cardFormLocation: CardFormLocation,
            paymentProvider: PspWebManagedProvider,
        ) {
            // Packages the form URL and its form parameters with the provider, so the UI can load
            // the web card form from the posted state alone.
            val method =
                PspWebPaymentMethod(
                    paymentProvider = paymentProvider,
                    cardFormLocation = cardFormLocation.url(),
                    cardFormParams = cardFormLocation.formParams,
                )
            // Uses postValue because this runs on the IO dispatcher from retrieveCardFormUrl.
            mutableState.postValue(
                AddPaymentMethodState.WidgetUrlRetrieved(
                    method = method,
                ),
            )
        }

        // Follows the same branching as onWidgetUrlError but uses its own messages and posts
        // AddPaymentMethodError, so the UI can tell a failed save from a failed form load.
        private fun handleAddPaymentError(
            paymentProvider: PspWebManagedProvider,
            ex: Throwable,
        ) {
            val message =
                when (ex) {
                    is OfflineException -> {
                        Timber.i("Failed to add payment due to being offline.")
                        resources.getString(R.string.b)
                    }
                    is RocketNotRespondingException -> {
                        Timber.w("Failed to add payment due to no connection to Rocket.")
                        resources.getString(R.string.c)
                    }

                    is HttpResponseException -> {
                        Timber.e(ex, "Failed to add payment with HttpResponseException")
                        resources.getString(R.string.a)
                    }

                    else -> {
                        Timber.e(ex, "Failed to add payment.")
                        resources.getString(R.string.a)
                    }
                }
            mutableState.postValue(AddPaymentMethodState.AddPaymentMethodError(paymentProvider, message))
        }

        // Records the name of the saved method's payment type as the only value of an
        // ADD_PAYMENT_TYPE page attribute.
        private fun reportAddedPaymentType(newPaymentMethod: PaymentMethod.Saved) {
            val attribute =
                PageAttributesEvent.Attribute(
                    type = Attribute.Type.ADD_PAYMENT_TYPE,
                    values = listOf(newPaymentMethod.paymentType().name),
                )
            pageViewEventReporterHelper.reportEvent { createAddPaymentTypeEvent(attribute, it) }
        }

        // Posts the success message together with the new method, then reports the payment type.
        // paymentType is read only from the Saved subtype, so other subtypes skip reporting.
        private fun onPaymentMethodAdded(newPaymentMethod: PaymentMethod) {
            val addedPaymentMethodMessage =
                resources.getString(R.string.d)
            mutableState.postValue(AddPaymentMethodState.PaymentMethodAdded(addedPaymentMethodMessage, newPaymentMethod))
            if (newPaymentMethod is PaymentMethod.Saved) {
                reportAddedPaymentType(newPaymentMethod)
            }
        }

        // Single entry point shared by init and retry, always using the provider given at
        // creation.
        private fun loadCardForm() {
            retrieveCardFormUrl(paymentProvider)
        }

        // The use case runs on the IO dispatcher with the provider's id, and its result or failure
        // is routed to the two handlers above.
        private fun retrieveCardFormUrl(provider: PspWebManagedProvider) =
            viewModelScope.launch(dispatchers.io) {
                try {
                    val result = getCardFormLocation.execute(provider.providerId())
                    onWidgetUrlRetrieved(result, provider)
                } catch (e: CancellationException) {
                    // Cancellation must reach the coroutine rather than be reported as an error
                    throw e
                } catch (e: Throwable) {
                    onWidgetUrlError(e)
                }
            }

        // Clears cookies through the compat wrapper once the ViewModel is cleared, after the base
        // class clean-up has run.
        override fun onCleared() {
            super.onCleared()
            cookieManagerCompat.clearCookies()
        }

        // Callers pass only the provider, and the injector fills the remaining constructor
        // parameters.
        @AssistedFactory
        interface Factory {
            fun create(paymentProvider: PspWebManagedProvider): AddPaymentMethodViewModel
        }

        companion object {
            /**
             * Wraps the single attribute in a PageAttributesEvent tied to the page view id
             * supplied by the reporter helper.
             */
            private fun createAddPaymentTypeEvent(
                attribute: Attribute,
                pageViewId: UUID,
            ): Event = PageAttributesEvent(pageViewId, listOf(attribute))

            /**
             * Builds the error-action event for the page instance id that the reporter helper
             * passes in.
             */
            private fun createErrorEvent(pageViewId: UUID): Event =
                AddNewPaymentMethodEvent(
                    pageInstanceId = pageViewId,
                    action = AddNewPaymentMethodEvent.Action.Error,
                )
        }
    }
