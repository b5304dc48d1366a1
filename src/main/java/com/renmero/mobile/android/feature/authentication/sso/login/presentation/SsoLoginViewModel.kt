/*
 * Drives the SSO login screen through one LiveData of Resource-wrapped view states. On creation it
 * fetches login details on the io scheduler and publishes a PendingLogin state with either the
 * login or the reauthentication URL, while keeping the details' base URL for later error pages.
 * The view then hands in the redirect result. On success, the redirect code is exchanged through
 * the repository, the result is stored, and the token is added to the pending state. On error, an
 * error-page URL is built from the kept base URL. Details must load before a redirect is handled,
 * because both handlers rely on state set by that load.
 */
package com.renmero.mobile.android.feature.authentication.sso.login.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.renmero.mobile.android.core.common.datamodel.login.LoginResult
import com.renmero.mobile.android.core.common.login.sso.SsoMessageProvider
import com.renmero.mobile.android.core.device.domain.usecase.GetDeviceIdUseCase
import com.renmero.mobile.android.core.service.analytics.PageId
import com.renmero.mobile.android.core.util.archcomponents.AutoClearViewModel
import com.renmero.mobile.android.core.util.archcomponents.Event
import com.renmero.mobile.android.core.util.archcomponents.Resource
import com.renmero.mobile.android.core.util.rx.AppSchedulers
import com.renmero.mobile.android.feature.authentication.sso.login.domain.SsoLoginDetails
import com.renmero.mobile.android.feature.authentication.sso.login.domain.newauth.LoginRepository
import com.renmero.mobile.android.lib.order.domain.usecase.GetOrdersCountForLast90DaysUseCase
import com.renmero.mobile.android.lib.subscription.domain.GetActiveSubscriptionUseCase
import com.renmero.mobile.android.service.analytics.AnalyticsManager
import com.renmero.mobile.android.service.analytics.RegistrationEventReporter
import com.renmero.mobile.android.service.analytics.events.PageViewEvent
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import io.reactivex.Single
import kotlinx.coroutines.launch

class SsoLoginViewModel
@AssistedInject
constructor(
    private val loginRepository: LoginRepository,
    private val appSchedulers: AppSchedulers,
    private val messageProvider: SsoMessageProvider,
    private val getDeviceId: GetDeviceIdUseCase,
    @Assisted private val urlFactory: SsoLoginUrlFactory,
    private val errorUrlFactory: SsoLoginErrorUrlFactory,
    @Assisted private val useReauthentication: Boolean,
    private val analyticsManager: AnalyticsManager,
    private val registrationEventReporter: RegistrationEventReporter,
    private val getOrdersCountForLast90Days: GetOrdersCountForLast90DaysUseCase,
    private val getActiveSubscription: GetActiveSubscriptionUseCase,
) : AutoClearViewModel() {

    private val viewState = MutableLiveData<Resource<SsoLoginViewState>>()
    // Holds loginDetails.baseUrl, not loginDetails.redirectUrl, and stays null until a details
    // load succeeds.
    private var redirectUrl: String? = null

    init {
        loadLoginDetails()
    }

    private fun trackLoadingPage() =
        analyticsManager.recordEvent(
            PageViewEvent(pageId = PageId.LOGIN_ACCOUNT_LOADING)
        )

    fun reload() {
        loadLoginDetails()
    }

    fun createLoginDetailsSingle(): Single<SsoLoginDetails> =
        loginRepository.getLoginDetails(getDeviceId(), useReauthentication)

    fun getViewState(): LiveData<Resource<SsoLoginViewState>> = viewState

    fun loadLoginDetails() {
        // Loading is published before the request starts, so a retry through reload first clears
        // any earlier Error or Success state.
        viewState.value = Resource.Loading
        createLoginDetailsSingle()
            .subscribeOn(appSchedulers.io())
            .observeOn(appSchedulers.mainThread())
            .subscribe(::onLoginDetailsLoaded, ::postLoadError)
            .autoClear()
    }

    private fun onLoginDetailsLoaded(loginDetails: SsoLoginDetails) {
        redirectUrl = loginDetails.baseUrl
        val loginUrl =
            when {
                // The flag is fixed for each instance by the assisted factory, so an instance only
                // ever opens one of the two URLs.
                useReauthentication -> urlFactory.create(loginDetails.reauthenticationUrl)
                else -> urlFactory.create(loginDetails.loginUrl)
            }
        // The token starts null and is filled only after the redirect code has been exchanged in
        // onRedirectLoginResult.
        val viewState =
            SsoLoginViewState.PendingLogin(
                loginUrl = loginUrl,
                redirectUrl = loginDetails.redirectUrl,
                token = null,
            )
        this.viewState.value = Resource.Success(viewState)
    }

    private fun postLoadError(error: Throwable) {
        val message = messageProvider.getErrorMessage(error)
        viewState.value = Resource.Error(message)
    }

    fun handleRedirectError(redirectError: RedirectResult.Error) {
        // While no details have loaded, the error is dropped: no analytics event is recorded and
        // the view state does not change.
        redirectUrl?.let { redirectUrl ->
            analyticsManager.recordEvent(
                LoginFailedEvent(redirectError.errorDescription.orEmpty())
            )
            val loginUrl =
                errorUrlFactory.create(
                    redirectUrl,
                    redirectError.error,
                    redirectError.errorDescription
                )
            viewState.value = Resource.Success(SsoLoginViewState.Error(loginUrl))
        }
    }

    fun handleRedirectResult(redirectResult: RedirectResult) {
        // The loading page view is recorded for both success and error redirects, before either is
        // handled.
        trackLoadingPage()
        when (redirectResult) {
            is RedirectResult.Success -> handleRedirectSuccess(redirectResult)
            is RedirectResult.Error -> handleRedirectError(redirectResult)
        }
    }

    fun handleRedirectSuccess(redirectSuccess: RedirectResult.Success) {
        if (redirectSuccess.isRegistration) {
            // Registration is reported with the recent order count and subscription status
            viewModelScope.launch {
                val retailerCustomerId = redirectSuccess.retailerCustomerId
                val ordersCount = getOrdersCountForLast90Days()
                val activeSubscription = getActiveSubscription()
                registrationEventReporter.reportRegistration(
                    retailerCustomerId,
                    ordersCount,
                    activeSubscription,
                )
            }
        }
        // The code is exchanged only when the current value is Success holding PendingLogin; while
        // loading, after an error or on an Error page, the redirect is ignored.
        val viewState =
            viewState.value?.let { (it as? Resource.Success)?.data as? SsoLoginViewState.PendingLogin }
                ?: return
        // The PendingLogin captured above is kept so the token can be added to it once Loading has
        // replaced it in viewState.
        this.viewState.value = Resource.Loading
        loginRepository
            .login(redirectSuccess.code)
            .subscribeOn(appSchedulers.io())
            .observeOn(appSchedulers.mainThread())
            .subscribe({ onRedirectLoginResult(viewState, it) }, ::postRedirectLoginError)
            .autoClear()
    }

    private fun onRedirectLoginResult(
        viewState: SsoLoginViewState.PendingLogin,
        loginResult: LoginResult,
    ) {
        // Storing is launched but not awaited, so the token reaches the view before the result is
        // saved.
        viewModelScope.launch {
            loginRepository.storeLoginResult(loginResult)
        }
        // copy keeps both URLs and only sets the token.
        this.viewState.value =
            Resource.Success(viewState.copy(token = Event(loginResult.token)))
    }

    private fun postRedirectLoginError(error: Throwable) {
        // This uses the same mapping as postLoadError, so a failed code exchange and a failed
        // details load look the same to the view.
        val message = messageProvider.getErrorMessage(error)
        viewState.value = Resource.Error(message)
    }

    // Callers pass only the reauthentication flag and the URL factory; Dagger injects the other
    // constructor arguments.
    @AssistedFactory
    interface Factory {

        fun create(
            useReauthentication: Boolean,
            urlFactory: SsoLoginUrlFactory,
        ): SsoLoginViewModel
    }
}
