/*
 * Drives the add-address screen. addAddress runs the add-address use case on the IO dispatcher and
 * reports the outcome through LiveData: a resource that goes from Loading to Success or Error, and
 * a one-shot event carrying form field errors. reAuthenticate sets a flag and starts a
 * re-authentication login. Because the ViewModel is also a LifecycleObserver, the next ON_RESUME
 * after that reads the login status, publishes it on the login status stream and clears the flag.
 * Analytics events from the add flow are sent only when the lookup analytics flag is on, and the
 * track methods forward straight to the page event reporter.
 */
package com.renmero.mobile.android.feature.address.delivery.ui

import android.content.res.Resources
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.viewModelScope
import com.renmero.mobile.android.core.common.domain.model.DeliveryAddress
import com.renmero.mobile.android.core.common.login.Login
import com.renmero.mobile.android.core.featureflags.FeatureFlag
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase
import com.renmero.mobile.android.core.util.archcomponents.AutoClearViewModel
import com.renmero.mobile.android.core.util.archcomponents.Resource
import com.renmero.mobile.android.core.util.archcomponents.SingleLiveEvent
import com.renmero.mobile.android.core.util.coroutines.AppCoroutinesDispatchers
import com.renmero.mobile.android.core.webservices.rest.errorhandler.exception.PreconditionFailedException
import com.renmero.mobile.android.feature.address.R
import com.renmero.mobile.android.feature.address.analytics.AddressPageEventReporter
import com.renmero.mobile.android.feature.address.book.data.datasource.network.dto.AddAddressDto
import com.renmero.mobile.android.feature.address.book.data.datasource.network.errorhandler.AddressFormErrorResultDtoMapper
import com.renmero.mobile.android.feature.address.book.domain.model.InvalidFormException
import com.renmero.mobile.android.feature.address.delivery.domain.model.AddressError
import com.renmero.mobile.android.feature.address.delivery.domain.usecase.AddAddressUseCase
import com.renmero.mobile.android.lib.address.domain.AddressFlow
import com.renmero.mobile.android.lib.address.domain.GetAddressFlowUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltViewModel
class AddAddressViewModel @Inject constructor(
    private val dispatchers: AppCoroutinesDispatchers,
    private val resources: Resources,
    private val addAddressUseCase: AddAddressUseCase,
    private val errorResultDtoMapper: AddressFormErrorResultDtoMapper,
    private val login: Login,
    private val isFeatureEnabled: IsFeatureEnabledUseCase,
    private val addressPageEventReporter: AddressPageEventReporter,
    private val getAddressFlowUseCase: GetAddressFlowUseCase,
) : AutoClearViewModel(), LifecycleObserver {

    /**
     * Set by reAuthenticate and cleared by onResume, so only the first resume after a
     * re-authentication request publishes a login status.
     */
    private var awaitingReAuth = false

    private val _loginStatusLiveData = MutableLiveData<Boolean>()
    private val _resourceLiveData = MutableLiveData<Resource<DeliveryAddress>>()
    private val _formErrorEvent = SingleLiveEvent<List<AddressError>>()

    /**
     * Posts Loading first, then either Success through handleSuccess, or on failure an optional
     * failure analytics event followed by handleError. postValue is used throughout because the
     * block runs on the IO dispatcher, off the main thread.
     */
    fun addAddress(candidateId: String, addressLine2: String?, addressLine3: String?, postcode: String?): Job =
        viewModelScope.launch(dispatchers.io) {
            _resourceLiveData.postValue(Resource.Loading)
            // Like runCatching, but lets coroutine cancellation propagate
            val result = try {
                val addressDto = AddAddressDto(candidateId, addressLine2, addressLine3, postcode)
                Result.success(addAddressUseCase.execute(addressDto))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Result.failure(e)
            }
            result.onSuccess(::handleSuccess)
                .onFailure { error ->
                    if (isLookupAnalyticsEnabled()) {
                        addressPageEventReporter.reportAddressDetails(
                            additionalDetails = addressLine2,
                            addressNameField = addressLine3,
                            deliveryInstruction = postcode,
                            responseStatus = "failure",
                        )
                    }
                    handleError(error)
                }
        }

    val formErrorEvent: LiveData<List<AddressError>>
        get() = _formErrorEvent

    val resourceLiveData: LiveData<Resource<DeliveryAddress>>
        get() = _resourceLiveData

    val loginStatusLiveData: LiveData<Boolean>
        get() = _loginStatusLiveData

    fun isReAuthEnabled(): Boolean = isFeatureEnabled.isEnabled(FeatureFlag.ADDRESS_RE_AUTH)

    fun isInternationalAddressFlow() = getAddressFlowUseCase() == AddressFlow.INTERNATIONAL

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        if (awaitingReAuth) {
            val isAuthenticated = login.getStatus() == Login.Status.Authenticated
            // Set with value rather than postValue because lifecycle callbacks arrive on the main
            // thread.
            _loginStatusLiveData.value = isAuthenticated
            awaitingReAuth = false
            addressPageEventReporter.reportReAuthResult(isAuthenticated)
        }
    }

    fun isNewAuthEnabled(): Boolean = isFeatureEnabled.isEnabled(FeatureFlag.NEW_AUTH)

    /**
     * Chooses the output by exception type. A form validation failure is mapped to field errors
     * and sent on the one-shot form error event. A precondition failure posts its own error
     * message, and anything else posts the generic add-address message. A form error posts nothing
     * to the resource stream, so that stream keeps the Loading value posted earlier.
     */
    private fun handleError(error: Throwable) {
        Timber.d(error)
        when (error) {
            is InvalidFormException -> _formErrorEvent.postValue(errorResultDtoMapper.map(error))
            is PreconditionFailedException -> _resourceLiveData.postValue(
                Resource.Error(
                    resources.getString(
                        R.string.error_address_precondition_failed,
                    ),
                ),
            )

            else -> _resourceLiveData.postValue(Resource.Error(resources.getString(R.string.error_add_address_generic)))
        }
    }

    /**
     * Analytics are sent before Success is posted, and only when the lookup analytics flag is on.
     */
    private fun handleSuccess(address: DeliveryAddress) {
        if (isLookupAnalyticsEnabled()) {
            addressPageEventReporter.reportPageLoaded()
            addressPageEventReporter.reportAddressDetails(
                additionalDetails = address.secondLine,
                addressNameField = address.firstLine,
                deliveryInstruction = address.postcode,
                responseStatus = "success",
            )
        }
        _resourceLiveData.postValue(Resource.Success(address))
    }

    fun reAuthenticate() {
        // Set synchronously, before launching, so an ON_RESUME that follows the login flow sees it
        // even if the coroutine has not finished.
        awaitingReAuth = true
        viewModelScope.launch(dispatchers.io) {
            try {
                // The page-closed event is reported only if login.start returns without throwing.
                // Other failures are swallowed, but awaitingReAuth stays true, so the next resume
                // still publishes the current status.
                login.start(isReauthentication = true)
                addressPageEventReporter.reportPageClosed()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                // A failed re-authentication is ignored here
            }
        }
    }

    fun trackAddressSaved() = addressPageEventReporter.trackAddressSaved()

    fun trackReauth() = addressPageEventReporter.trackReauth()

    fun trackFieldsMissing() = addressPageEventReporter.trackFieldsMissing()

    fun trackSecondaryPageView() = addressPageEventReporter.trackSecondaryPageView()

    /**
     * Used by both addAddress and handleSuccess, and the flag is read again on each call rather
     * than cached.
     */
    private fun isLookupAnalyticsEnabled(): Boolean = isFeatureEnabled.isEnabled(FeatureFlag.ADDRESS_LOOKUP_ANALYTICS)
}
