/*
 * Turns typed address text into validated, debounced autocomplete searches and then resolves a
 * chosen result into a selected address or an error, all exposed through one LiveData view state.
 * Each keystroke goes through the searchSubject pipeline in init; terms that pass validation reach
 * the search use case, and its results or errors come back on the main thread to update the state.
 * Selecting a result combines a deliverability check with address formatting. The last successful
 * term and the not-found terms are kept as shared state so the analytics events can report them
 * masked.
 */
package com.renmero.mobile.android.feature.address.search.ui

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.renmero.mobile.android.core.common.datamodel.address.AutocompleteRepositoryType
import com.renmero.mobile.android.core.featureflags.FeatureFlag
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase
import com.renmero.mobile.android.core.util.archcomponents.AutoClearViewModel
import com.renmero.mobile.android.core.util.archcomponents.Either
import com.renmero.mobile.android.core.util.archcomponents.Event
import com.renmero.mobile.android.core.util.archcomponents.Resource
import com.renmero.mobile.android.core.util.rx.AppSchedulers
import com.renmero.mobile.android.core.webservices.rest.errorhandler.exception.BadRequestException
import com.renmero.mobile.android.core.webservices.rest.errorhandler.exception.NotFoundException
import com.renmero.mobile.android.feature.address.R
import com.renmero.mobile.android.feature.address.analytics.AddressPageEventReporter
import com.renmero.mobile.android.feature.address.search.analytics.AbandonedAddressSearchEvent
import com.renmero.mobile.android.feature.address.search.analytics.AddressSelectedEvent
import com.renmero.mobile.android.feature.address.search.analytics.UndeliverableAddressEvent
import com.renmero.mobile.android.feature.address.search.domain.model.AutocompleteSearchViewState
import com.renmero.mobile.android.feature.address.search.domain.usecase.GetAddressDeliverabilityUseCase
import com.renmero.mobile.android.feature.address.search.domain.usecase.GetAutoCompleteSearchUseCase
import com.renmero.mobile.android.feature.address.search.domain.usecase.GetFormattedAddressUseCase
import com.renmero.mobile.android.lib.address.domain.AddressFlow
import com.renmero.mobile.android.lib.address.domain.GetAddressFlowUseCase
import com.renmero.mobile.android.lib.address.ui.model.AutoCompleteResult
import com.renmero.mobile.android.lib.config.model.Config
import com.renmero.mobile.android.service.analytics.PageViewEventReporterHelper
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import org.joda.time.Duration
import timber.log.Timber
import java.util.concurrent.TimeUnit
import kotlin.text.Regex

/**
 * The flow and repository type set the search mode. The debounce duration is only read while the
 * search pipeline is built in init.
 */
class AutocompleteSearchViewModel(
    private val getAutoCompleteSearch: GetAutoCompleteSearchUseCase,
    private val getAddressDeliverability: GetAddressDeliverabilityUseCase,
    private val repositoryType: AutocompleteRepositoryType,
    private val getFormattedAddressUseCase: GetFormattedAddressUseCase,
    private val appSchedulers: AppSchedulers,
    private val resources: Resources,
    private val isFeatureEnabled: IsFeatureEnabledUseCase,
    private val config: Config,
    private val pageViewEventReporterHelper: PageViewEventReporterHelper,
    private val getAddressFlowUseCase: GetAddressFlowUseCase,
    private val addressPageEventReporter: AddressPageEventReporter,
    debounceDuration: Duration
) : AutoClearViewModel() {

    /**
     * This is set only when a search succeeds, so a later failed search leaves the previous
     * successful term in place.
     */
    private var lastSearchTerm: String? = null
    /**
     * Text changes are pushed here and consumed only by the pipeline built in init.
     */
    private val searchSubject: Subject<String> = PublishSubject.create()
    /**
     * This grows only with terms that failed with NotFoundException and is never cleared.
     * Duplicates are kept.
     */
    private val failedSearches = mutableListOf<String>()

    /**
     * Every update copies the current value. Init sets the value before anything else, so the
     * later copies start from a non-null state that already holds the search hint.
     */
    private val viewState = MutableLiveData<AutocompleteSearchViewState>()
    fun getViewState(): LiveData<AutocompleteSearchViewState> = viewState

    init {
        // The flow start is reported before any state is built, once per ViewModel instance.
        addressPageEventReporter.reportFlowStarted(getAddressFlowUseCase())

        // Postcode mode and free-text mode use different hint strings.
        val placeholder =
            if (usesPostcodeLookup()) {
                resources.getString(R.string.b)
            } else {
                resources.getString(R.string.B)
            }

        viewState.value = AutocompleteSearchViewState(
            searchHint = placeholder
        )

        // Debounce passes on only the last term after a quiet period. The filter then drops
        // invalid terms and posts their error. switchMapSingle disposes any search still running
        // when a newer term arrives, so a stale result never overwrites a newer one.
        searchSubject
            .subscribeOn(appSchedulers.computation())
            .debounce(debounceDuration.millis, TimeUnit.MILLISECONDS, appSchedulers.computation())
            .filter(::validateSearchTerm)
            .observeOn(appSchedulers.io())
            .switchMapSingle(::searchAddresses)
            .observeOn(appSchedulers.mainThread())
            .subscribe(
                { (searchTerm, result) ->
                    when (result) {
                        is Either.Left -> onSearchError(searchTerm, result.value)
                        is Either.Right -> onSearchResults(searchTerm, result.value)
                    }
                },
                { Timber.d(it) }
            ).autoClear()
    }

    /**
     * The flag is read again on every call, so analytics follow its current value.
     */
    private fun isAddressAnalyticsEnabled(): Boolean {
        return isFeatureEnabled(FeatureFlag.ADDRESS_LOOKUP_ANALYTICS)
    }

    /**
     * Errors are folded into Either.Left so one failed search does not end the pipeline. The term
     * travels with the result because switchMapSingle loses it. The also block posts Loading when
     * the Single is built, not when it is subscribed to.
     */
    fun searchAddresses(searchTerm: String): Single<Pair<String, Either<Throwable, List<AutoCompleteResult>>>> =
        getAutoCompleteSearch
            .search(searchTerm)
            .map<Pair<String, Either<Throwable, List<AutoCompleteResult>>>> { searchTerm to Either.Right(it) }
            .onErrorReturn { searchTerm to Either.Left(it) }
            .also { viewState.postValue(viewState.value?.copy(searchResults = Resource.Loading)) }

    /**
     * Not-found and any other error fall back to resource strings. A bad request uses the server's
     * errorMessage only when it is non-blank.
     */
    fun mapSearchError(error: Throwable) =
        when (error) {
            is NotFoundException -> {
                Timber.i("Search Result not found ")
                resources.getString(R.string.v)
            }
            is BadRequestException -> {
                Timber.i("Search Result has a bad postcode/No matching Address")
                error.errorMessage?.takeIf { it.isNotBlank() } ?: resources.getString(R.string.v)
            }
            else -> {
                Timber.e(error, "Search Result Error: ${error.message}")
                resources.getString(R.string.U)
            }
        }

    /**
     * Only the international flow asks the server. Other flows treat every address as deliverable,
     * and an error here fails the zip in onAddressSelected.
     */
    fun checkDeliverability(address: AutoCompleteResult): Single<Boolean> {
        return if (isInternationalFlow()) {
            getAddressDeliverability(addressId = address.id).doOnError {
                Timber.w(it, "Unable to get address deliverability")
            }
        } else {
            Single.just(true)
        }
    }

    /**
     * In the international flow a null formatted address becomes an empty string. Other flows
     * reuse the result's name unchanged.
     */
    fun getFormattedAddress(address: AutoCompleteResult): Single<String> {
        return if (isInternationalFlow()) {
            getFormattedAddressUseCase.format(address)
                .map { it.formattedAddress ?: "" }
                .doOnError { Timber.w(it, "Unable to get formatted address") }
        } else {
            Single.just(address.name)
        }
    }

    /**
     * Postcode mode is used when the flow is not international and the repository is not
     * click-and-collect.
     */
    fun usesPostcodeLookup(): Boolean =
        (getAddressFlowUseCase() != AddressFlow.INTERNATIONAL &&
            repositoryType != AutocompleteRepositoryType.CLICK_AND_COLLECT)

    /**
     * Spaces are removed before matching, and matches needs the whole string to fit. For example,
     * "SW1A 1AA" is tested as "SW1A1AA". The regex is compiled again from config on every call.
     */
    fun matchesPostcodePattern(searchTerm: String): Boolean {
        val unspaced = searchTerm.replace(" ", "")
        val regex = Regex(config.postcodeRegex)
        return regex.matches(unspaced)
    }

    /**
     * This has a side effect as well as returning a result: a rejected term posts an error state.
     * When both checks fail, only the length message is shown. With a minimum of 3, "  a " trims
     * to length 1 and is rejected before any postcode check.
     */
    fun validateSearchTerm(searchTerm: String): Boolean {
        val minSearchTermLength = config.minSearchTermLength

        val hasMinimumCharacters = searchTerm.trim().length >= minSearchTermLength
        // Outside postcode mode the format check always passes.
        val isValidPostcodeFormat = !(usesPostcodeLookup() && !matchesPostcodePattern(searchTerm))

        if (!hasMinimumCharacters) {
            val message = resources.getString(R.string.x, minSearchTermLength)
            viewState.postValue(viewState.value?.copy(searchResults = Resource.Error(message)))
        } else if (!isValidPostcodeFormat) {
            val message = resources.getString(R.string.w)
            viewState.postValue(viewState.value?.copy(searchResults = Resource.Error(message)))
        }

        return hasMinimumCharacters && isValidPostcodeFormat
    }

    /**
     * Every character, spaces included, becomes an asterisk, so only the length survives. For
     * example, "AB1 2CD" becomes seven asterisks.
     */
    fun maskText(text: String): String {
        return StringBuilder().apply {
            for (i in text.indices) {
                append('*')
            }
        }.toString()
    }

    /**
     * Both lookups run on io and zip waits for both. In non-international flows both are immediate
     * values.
     */
    fun onAddressSelected(address: AutoCompleteResult) {

        val deliverability = checkDeliverability(address).subscribeOn(appSchedulers.io())
        val formattedAddressName = getFormattedAddress(address).subscribeOn(appSchedulers.io())

        Single.zip(
            deliverability,
            formattedAddressName,
            BiFunction { t1, t2 -> t1 to t2 }
        )
            .subscribeOn(appSchedulers.io())
            .observeOn(appSchedulers.mainThread())
            .subscribe(
                { onAddressResolved(address, it) },
                { onAddressResolveError(it) }
            ).autoClear()
    }

    /**
     * The formatted name replaces the result's name before the selection is emitted as a
     * single-use Event. The primary page view is tracked whether or not the address is
     * deliverable.
     */
    private fun onAddressResolved(
        address: AutoCompleteResult,
        it: Pair<Boolean, String?>
    ) {
        val (deliverable, formattedAddressName) = it
        if (deliverable) {
            val validatedAddress = address.copy(nameValue = formattedAddressName!!)
            viewState.value = viewState.value?.copy(
                selectedAddress = Resource.Success(Event(validatedAddress))
            )
            reportAddressSelected()
        } else {
            val message = resources.getString(R.string.s)
            viewState.value = viewState.value?.copy(
                selectedAddress = Resource.Error(Event(message))
            )
            reportUndeliverable(address.name)
        }
        addressPageEventReporter.trackPrimaryPageView()
    }

    /**
     * Any failure from either lookup ends here with the generic error string. No analytics event
     * is reported on this path.
     */
    private fun onAddressResolveError(it: Throwable) {
        Timber.d(it)
        val message = resources.getString(R.string.U)
        viewState.value = viewState.value?.copy(
            selectedAddress = Resource.Error(Event(message))
        )
    }

    /**
     * Only not-found searches are recorded and reported. Every error still reaches the view
     * through mapSearchError.
     */
    fun onSearchError(searchTerm: String, throwable: Throwable) {
        when (throwable) {
            is NotFoundException -> {
                failedSearches.add(searchTerm)
                reportSearchNotFound()
            }
            else -> {}
        }
        val errorMessage = mapSearchError(throwable)
        viewState.value = viewState.value?.copy(searchResults = Resource.Error(errorMessage))
    }

    /**
     * This records the term before reporting, so reportAddressSelected and reportAbandonedSearch
     * can read it.
     */
    fun onSearchResults(searchTerm: String, results: List<AutoCompleteResult>) {
        lastSearchTerm = searchTerm

        viewState.value = viewState.value?.copy(searchResults = Resource.Success(results))
        reportSearchResults()
    }

    /**
     * The abandoned-search report depends on the analytics flag, but trackAddressSelected is
     * called whatever the flag is.
     */
    fun onSearchDismissed() {
        reportAbandonedSearch()
        addressPageEventReporter.trackAddressSelected()
    }

    /**
     * This only feeds the subject. Validation and searching happen later, after the debounce, in
     * the init pipeline.
     */
    fun onSearchTextChanged(searchTerm: String) {
        searchSubject.onNext(searchTerm)
    }

    /**
     * This sends nothing when the analytics flag is off.
     */
    fun reportAbandonedSearch() {
        if (isAddressAnalyticsEnabled()) {
            addressPageEventReporter.reportPageOpened()
            // The term falls back from the last successful search to the last failed one, and then
            // to an empty string when neither exists.
            val finalSearchTerm = lastSearchTerm
                ?: failedSearches.lastOrNull()
                ?: ""

            // joinToString uses its default ", " separator. For example, failed terms "ab1" and
            // "zz9" give "***, ***".
            val previousSearchTermsString = failedSearches.joinToString { maskText(it) }

            pageViewEventReporterHelper.reportEvent { correlationId ->
                AbandonedAddressSearchEvent(
                    correlationId,
                    maskText(finalSearchTerm),
                    previousSearchTermsString
                )
            }
        }
    }

    /**
     * The addressPageEventReporter call here depends only on the analytics flag.
     */
    fun reportSearchResults() {
        if (isAddressAnalyticsEnabled()) {
            addressPageEventReporter.reportSearchCleared()
        }
    }

    /**
     * This runs only for NotFoundException errors, through onSearchError.
     */
    fun reportSearchNotFound() {
        if (isAddressAnalyticsEnabled()) {
            addressPageEventReporter.reportPageDismissed()
        }
    }

    /**
     * The local failedSearches shadows the field and holds the masked, comma-joined list. The term
     * is empty if no search has succeeded.
     */
    fun reportAddressSelected() {
        if (isAddressAnalyticsEnabled()) {
            addressPageEventReporter.reportSearchStarted()
            val searchTerm = lastSearchTerm.orEmpty()
            val failedSearches = failedSearches.joinToString { maskText(it) }
            pageViewEventReporterHelper.reportEvent { correlationId ->
                AddressSelectedEvent(correlationId, maskText(searchTerm), failedSearches)
            }
        }
    }

    /**
     * Only the masked address name is sent with the undeliverable event.
     */
    fun reportUndeliverable(addressName: String) {
        if (isAddressAnalyticsEnabled()) {
            addressPageEventReporter.reportSearchCancelled()
            pageViewEventReporterHelper.reportEvent { correlationId ->
                UndeliverableAddressEvent(correlationId, maskText(addressName))
            }
        }
    }

    /**
     * Deliverability checks and address formatting depend on this flow check.
     */
    fun isInternationalFlow(): Boolean {
        return getAddressFlowUseCase() == AddressFlow.INTERNATIONAL
    }
}
