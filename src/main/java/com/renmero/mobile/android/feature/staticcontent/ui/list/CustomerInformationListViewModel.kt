/*
 * Loads a list of static content pages into a LiveData resource and turns taps on the list screen
 * into navigation events, with analytics events for most of them. Loading starts in init and again
 * on refresh. A feature flag picks a coroutine use case or an Rx use case, and both paths end in
 * onStaticContentLoaded or onError, which write state on the main thread. Most tap handlers post
 * to events first and then ask the page view reporter to send a PageEvent, built by a companion
 * factory from the page view id the reporter passes in.
 */
package com.renmero.mobile.android.feature.staticcontent.ui.list

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.renmero.mobile.android.core.common.domain.model.OfflineException
import com.renmero.mobile.android.core.featureflags.FeatureFlag
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase
import com.renmero.mobile.android.core.util.archcomponents.AutoClearViewModel
import com.renmero.mobile.android.core.util.archcomponents.Event as ArchEvent
import com.renmero.mobile.android.core.util.archcomponents.Resource
import com.renmero.mobile.android.core.util.rx.AppSchedulers
import com.renmero.mobile.android.core.webservices.rest.errorhandler.exception.RocketNotRespondingException
import com.renmero.mobile.android.feature.staticcontent.domain.usecase.GetComponentizedStaticContentsUseCase
import com.renmero.mobile.android.feature.staticcontent.domain.usecase.GetStaticContentsUseCase
import com.renmero.mobile.android.lib.config.model.Config
import com.renmero.mobile.android.lib.staticcontent.domain.model.StaticContent
import com.renmero.mobile.android.service.analytics.Event
import com.renmero.mobile.android.service.analytics.PageViewEventReporterHelper
import com.renmero.mobile.android.service.analytics.events.PageEvent
import java.util.UUID
import javax.inject.Inject
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch
import timber.log.Timber

internal class CustomerInformationListViewModel @Inject constructor(
    private val appSchedulers: AppSchedulers,
    private val getStaticContents: GetStaticContentsUseCase,
    private val getComponentizedStaticContents: GetComponentizedStaticContentsUseCase,
    private val isFeatureEnabledUseCase: IsFeatureEnabledUseCase,
    private val pageViewEventReporterHelper: PageViewEventReporterHelper,
    config: Config
) : AutoClearViewModel() {

    /**
     * Each fetch first sets Loading, then Success with the loaded list or Error with the mapped
     * failure.
     */
    val state: MutableLiveData<Resource<List<StaticContent>>> = MutableLiveData()
    /**
     * Every tap replaces the value, so this holds only the latest event for observers.
     */
    val events: MutableLiveData<ArchEvent<CustomerInformationEvent>> = MutableLiveData()

    /**
     * Computed once at construction and true only when both config checks pass; later config
     * changes are not seen, and the same value goes with every error.
     */
    private val configFlag = config.isFallbackEnabled() && config.isFallbackAvailable()

    /**
     * Loading starts as soon as the ViewModel is built, so state is already Loading or settled
     * when the screen first observes it.
     */
    init {
        fetchStaticContent()
    }

    /**
     * An unreachable backend and an unknown failure both become GenericError, but only the unknown
     * case is logged as an error with its stack trace; an OfflineException becomes
     * NoInternetConnectionError.
     */
    private fun onError(ex: Throwable) {
        val errorType = when (ex) {
            is RocketNotRespondingException -> {
                Timber.d("Failed to get StaticContent due to no connection to Rocket")
                BackendErrorType.GenericError
            }
            is OfflineException -> {
                Timber.d("Failed to get StaticContent due to being offline.")
                BackendErrorType.NoInternetConnectionError
            }
            else -> {
                Timber.e(ex, "Failed to get StaticContent.")
                BackendErrorType.GenericError
            }
        }
        state.value = Resource.Error(Error(errorType, configFlag))
    }

    fun selectStaticContent(content: StaticContent) {
        events.value = ArchEvent(CustomerInformationEvent.CustomerInformationSelected(content))
    }

    fun onOpenSourceClicked() {
        events.value = ArchEvent(CustomerInformationEvent.OpenSourceEvent)
    }

    fun onPhoneUsClicked() {
        events.value = ArchEvent(CustomerInformationEvent.PhoneUsEvent)
        // The navigation event is posted before the analytics report, and the builder runs with
        // the page view id the reporter supplies.
        pageViewEventReporterHelper.reportEvent { pageViewId ->
            buildCallUsEvent(pageViewId)
        }
    }

    fun onPrivacyPolicyClicked() {
        events.value = ArchEvent(CustomerInformationEvent.PrivacyPolicy)
        pageViewEventReporterHelper.reportEvent { pageViewId ->
            buildPrivacyPolicyEvent(pageViewId)
        }
    }

    private fun onStaticContentLoaded(staticContents: List<StaticContent>) {
        state.value = Resource.Success(staticContents)
    }

    /**
     * Resets state to Loading and runs a new load, choosing the path again from the current flag
     * value.
     */
    fun refresh() {
        fetchStaticContent()
    }

    /**
     * Reports analytics only and posts no navigation event.
     */
    fun onContactOptionsRedirect(redirect: String) {
        pageViewEventReporterHelper.reportEvent { pageViewId ->
            buildRedirectEvent(redirect, pageViewId)
        }
    }

    // Componentized pages are loaded with coroutines, the others through the Rx use case.
    private fun fetchStaticContent() {
        // Set before either path starts, so observers see Loading even when the load fails at
        // once.
        state.value = Resource.Loading
        // The flag is read on every fetch, so a changed flag takes effect on the next refresh.
        if (isFeatureEnabledUseCase(FeatureFlag.COMPONENTIZED_STATIC_PAGES)) {
            viewModelScope.launch {
                // Any failure is wrapped in a Result so that one onSuccess or onFailure chain
                // updates state.
                val result: Result<List<StaticContent>> = try {
                    Result.success(getComponentizedStaticContents())
                } catch (ex: CancellationException) {
                    throw ex
                } catch (ex: Throwable) {
                    Result.failure(ex)
                }
                result
                    .onSuccess { onStaticContentLoaded(it) }
                    .onFailure { onError(it) }
            }
        } else {
            // The work runs on the io scheduler and the results come back on the main thread,
            // because LiveData.value may only be set there.
            val disposable = getStaticContents()
                .subscribeOn(appSchedulers.io())
                .observeOn(appSchedulers.mainThread())
                .subscribe(::onStaticContentLoaded, ::onError)
            // The subscription is registered with the base class alongside the ViewModel's other
            // disposables.
            addDisposable(disposable)
        }
    }

    fun onChatWithUsClicked() {
        events.value = ArchEvent(CustomerInformationEvent.ChatEvent)
        pageViewEventReporterHelper.reportEvent { pageViewId ->
            buildChatWithUsEvent(pageViewId)
        }
    }
    /**
     * Unlike the other taps, this one sends no analytics event.
     */
    fun onConsentPreferencesClicked() {
        events.value = ArchEvent(CustomerInformationEvent.ConsentPreferences)
    }

    fun onContactUsClicked() {
        events.value = ArchEvent(CustomerInformationEvent.ContactUsEvent)
        pageViewEventReporterHelper.reportEvent { pageViewId ->
            buildContactUsEvent(pageViewId)
        }
    }

    fun onEmailUsClicked() {
        events.value = ArchEvent(CustomerInformationEvent.EmailUsEvent)
        pageViewEventReporterHelper.reportEvent { pageViewId ->
            buildEmailUsEvent(pageViewId)
        }
    }

    companion object {

        private fun buildCallUsEvent(pageViewId: UUID): Event {
            val eventType = PageEvent.Type(
                "CALL_US_MENU_OPTION_CLICKED",
                "User clicked the call us button"
            )
            // The attributes are passed as an explicit empty list, while the other builders leave
            // them out.
            return PageEvent(pageViewId, eventType, emptyList())
        }

        private fun buildEmailUsEvent(pageViewId: UUID): Event {
            val eventType = PageEvent.Type(
                "EMAIL_US_MENU_OPTION_CLICKED",
                "User clicked the email us button"
            )
            return PageEvent(pageViewId, eventType)
        }

        private fun buildChatWithUsEvent(pageViewId: UUID): Event {
            val eventType = PageEvent.Type(
                "CHAT_WITH_US_MENU_OPTION_CLICKED",
                "User clicked the chat with us button"
            )
            return PageEvent(pageViewId, eventType)
        }

        private fun buildPrivacyPolicyEvent(pageViewId: UUID): Event {
            val eventType = PageEvent.Type(
                "PRIVACY_POLICY_BUTTON_CLICKED",
                "User clicked the privacy policy button"
            )
            return PageEvent(pageViewId, eventType)
        }

        private fun buildContactUsEvent(pageViewId: UUID): Event {
            val eventType = PageEvent.Type(
                "CONTACT_US_BUTTON_CLICKED",
                "User clicked the contact us button"
            )
            return PageEvent(pageViewId, eventType)
        }

        private fun buildRedirectEvent(redirect: String, pageViewId: UUID):Event {
            val eventType = PageEvent.Type(
                "REDIRECT_TO_CONTACT_OPTIONS",
                "The customer was redirected to a content page with contacting options"
            )
            // The redirect string is sent as retailerurl, next to two fixed values. For example, a
            // redirect of "r" gives three attributes: retailerurl=r, linkType=Menu_Option and
            // userInteraction=MENU_OPTION_CLICKED.
            val attributes = listOf(
                PageEvent.PageAttribute("retailerurl", redirect),
                PageEvent.PageAttribute("linkType", "Menu_Option"),
                PageEvent.PageAttribute("userInteraction", "MENU_OPTION_CLICKED"),
            )
            return PageEvent(pageViewId, eventType, attributes)
        }

    }
}
