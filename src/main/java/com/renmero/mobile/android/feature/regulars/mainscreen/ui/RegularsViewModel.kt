/*
 * Keeps the paged list of regulars and other products for the regulars screen, and turns the
 * screen's taps into one-shot user actions. load fetches a page of PAGE_SIZE items: it appends to
 * what is already listed for pages above zero and replaces the list for page 0. reload clears to a
 * bare loading state first. Quantity changes and remove-all run through change, which reloads from
 * page 0 on success and shows an error notification on failure. A new load cancels the running
 * one, and the page to fetch is derived from how many products are already listed.
 */
package com.renmero.mobile.android.feature.regulars.mainscreen.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.renmero.mobile.android.core.common.analytics.ProductInfo
import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.core.common.domain.model.analytics.AnalyticsProductListData
import com.renmero.mobile.android.core.ui.salt.legacy.notification.NotificationData
import com.renmero.mobile.android.core.ui.salt.legacy.notification.view.NotificationController
import com.renmero.mobile.android.core.util.archcomponents.Event
import com.renmero.mobile.android.feature.regulars.mainscreen.model.RegularsListing
import com.renmero.mobile.android.lib.regulars.Frequency
import com.renmero.mobile.android.lib.regulars.RemoveFromRegularsUseCase
import com.renmero.mobile.android.lib.regulars.data.RegularsRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The regulars screen: the customer's regulars and the products bought before, a page at a time, and what the
 * screen's taps ask for (the product, adding a regular, its frequency, how regulars work) as [userActions].
 */
@HiltViewModel
class RegularsViewModel @Inject constructor(
    private val repository: RegularsRepository,
    private val removeFromRegulars: RemoveFromRegularsUseCase,
    val notificationHandler: NotificationController,
) : ViewModel() {

    /**
     * LOADING while a page is being fetched, ERROR after the last fetch failed, IDLE otherwise;
     * the listed section is kept across all three.
     */
    enum class State { LOADING, ERROR, IDLE }

    /** What the screen lists: [section] is null until a first page has come. */
    data class RegularsListingState(val state: State, val section: RegularsListing? = null)

    /**
     * Sent through userActions; what each action opens is decided by the screen.
     */
    sealed class UserAction {
        data object LearnMoreClick : UserAction()
        data class AddToRegulars(val product: ProductItem, val analyticsData: AnalyticsProductListData) : UserAction()
        data class FrequencyClick(val product: ProductItem, val analyticsData: AnalyticsProductListData) : UserAction()
        data class ProductCardClick(val product: ProductItem, val analyticsData: AnalyticsProductListData) : UserAction()
    }

    private val _listingState = MutableStateFlow(RegularsListingState(State.LOADING))
    val listingState: StateFlow<RegularsListingState> = _listingState.asStateFlow()

    private val userActions = MutableLiveData<Event<UserAction>>()
    private var loadJob: Job? = null
    private var pageViewId: UUID? = null
    /**
     * By default, makes a random id on the first call and stores it in pageViewId, so later calls
     * and pageViewId() return the same value until a provider or id is set.
     */
    private var pageViewIdProvider: () -> UUID = { pageViewId ?: UUID.randomUUID().also { pageViewId = it } }

    /**
     * The first page starts loading as soon as the view model is created.
     */
    init {
        load(page = 0)
    }

    fun userActions(): LiveData<Event<UserAction>> = userActions

    fun pageViewId(): UUID? = pageViewId

    fun sourcePageViewId(): UUID = pageViewIdProvider()

    fun setPageViewId(pageViewId: UUID) {
        this.pageViewId = pageViewId
    }

    fun setPageViewIdProvider(provider: () -> UUID) {
        pageViewIdProvider = provider
    }

    fun onScreenPaused() = notificationHandler.dismissNotification()

    fun onRegularCreated() = reload()

    fun onFrequencyChanged() = reload()

    fun onRetryClicked() {
        val section = _listingState.value.section
        // With nothing listed yet, the list starts over; otherwise the page after the listed
        // products is fetched again.
        if (section == null) reload() else load(page = section.regularProducts.size.plus(section.otherProducts.size) / PAGE_SIZE)
    }

    fun onLoadMoreRequested() {
        val current = _listingState.value
        val section = current.section ?: return
        // Does nothing while a load runs, after an error, or once the last page reported that no
        // more remain.
        if (current.state != State.IDLE || !section.more) return
        // For example, 20 regulars and 20 other products listed give page 40 / 20 = 2.
        load(page = (section.regularProducts.size + section.otherProducts.size) / PAGE_SIZE)
    }

    fun onLearnMoreClicked() {
        userActions.value = Event(UserAction.LearnMoreClick)
    }

    fun addToRegularsButtonClick(product: ProductItem, analyticsData: AnalyticsProductListData) {
        userActions.value = Event(UserAction.AddToRegulars(product, analyticsData))
    }

    fun onFrequencyClicked(product: ProductItem, analyticsData: AnalyticsProductListData) {
        userActions.value = Event(UserAction.FrequencyClick(product, analyticsData))
    }

    fun onProductClicked(product: ProductItem, index: Int, analyticsData: AnalyticsProductListData) {
        userActions.value = Event(UserAction.ProductCardClick(product, analyticsData))
    }

    fun recordProductImpression(impression: ProductInfo, actionPerformed: Boolean) = Unit

    /** A regular's quantity changed on its card: none takes it off the regulars, more keeps its frequency. */
    fun onQuantityChange(product: ProductItem, quantity: Int, analyticsData: AnalyticsProductListData) = change {
        // A quantity of zero or less removes the regular instead of saving a quantity.
        if (quantity <= 0) {
            removeFromRegulars(product, pageViewId, analyticsData)
        } else {
            // The current frequency is read first so the put keeps it; when no regular is found,
            // EVERY_WEEK is used.
            repository.putRegular(product, repository.getRegular(product)?.first ?: Frequency.EVERY_WEEK, quantity)
        }
    }

    fun onRemoveAllRequested() = change { repository.removeAll() }

    /**
     * Only a request that returns without throwing leads to the reload, so a failed change leaves
     * the listed products as they were.
     */
    private fun change(request: suspend () -> Unit) {
        viewModelScope.launch {
            try {
                request()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Timber.d(e)
                notificationHandler.show(NotificationData.Status.ERROR, e.message.orEmpty())
                return@launch
            }
            reload()
        }
    }

    private fun reload() {
        // Drops the listed section, so the screen shows a bare loading state and page 0 replaces
        // the list.
        _listingState.value = RegularsListingState(State.LOADING)
        load(page = 0)
    }

    private fun load(page: Int) {
        // Cancelling means an older page cannot arrive after a newer request; its
        // CancellationException is rethrown below and ends that job without touching the state.
        loadJob?.cancel()
        // The section is kept, so the listed products stay visible while more load.
        _listingState.value = _listingState.value.copy(state = State.LOADING)
        loadJob = viewModelScope.launch {
            val result = try {
                Result.success(repository.getPage(page, PAGE_SIZE))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Result.failure(e)
            }
            result.onSuccess { loaded ->
                val previous = _listingState.value.section?.takeIf { page > 0 }
                _listingState.value = RegularsListingState(
                    state = State.IDLE,
                    section = RegularsListing(
                        regularProducts = previous?.regularProducts.orEmpty() + loaded.regularProducts,
                        otherProducts = previous?.otherProducts.orEmpty() + loaded.otherProducts,
                        pageSize = PAGE_SIZE,
                        more = loaded.more,
                    ),
                )
            }.onFailure {
                Timber.d(it)
                // The section is kept, so after a failed further page the list stays visible and
                // onRetryClicked asks for that page again.
                _listingState.value = _listingState.value.copy(state = State.ERROR)
            }
        }
    }

    private companion object {
        const val PAGE_SIZE = 20
    }
}
