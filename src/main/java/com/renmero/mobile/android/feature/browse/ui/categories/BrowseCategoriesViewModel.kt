/*
 * Loads one level of the category tree and turns taps into one-shot events for the screen. With no
 * category argument, loadCategoriesAndMenuCampaigns fetches the root categories, coupons included,
 * and then the menu campaigns. Otherwise it fetches the children of the argument's category, and
 * either way it publishes the result through uiState. browseTag, browseCampaign and
 * reportCommunicationsBlockPageEvent each write an EventState into events. onResumed creates the
 * page-view id used as sourceEventId and for block analytics, and starts observing the block;
 * onPaused stops observing it.
 */
package com.renmero.mobile.android.feature.browse.ui.categories

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.renmero.mobile.android.core.common.deeplinking.LaunchDeepLink
import com.renmero.mobile.android.core.common.domain.model.browse.Category
import com.renmero.mobile.android.core.common.domain.model.shopinshop.CategoryType
import com.renmero.mobile.android.core.common.navigation.Navigator
import com.renmero.mobile.android.core.service.analytics.PageId
import com.renmero.mobile.android.core.util.archcomponents.AutoClearViewModel
import com.renmero.mobile.android.core.util.archcomponents.EventState
import com.renmero.mobile.android.core.util.archcomponents.result.Result
import com.renmero.mobile.android.feature.browse.data.BrowseRepository
import com.renmero.mobile.android.feature.browse.ui.categories.BrowseCategoriesEvent.GoToCatalog.Tag
import com.renmero.mobile.android.lib.browse.domain.usecase.GetRootCategoriesUseCase
import com.renmero.mobile.android.lib.communicationsblock.analytics.CommunicationsBlockAnalytics
import com.renmero.mobile.android.lib.communicationsblock.domain.usecase.ObserveCommunicationsBlockUseCase
import com.renmero.mobile.android.lib.communicationsblock.ui.CommunicationsBlockPresentationMapper
import com.renmero.mobile.android.lib.menucampaigns.data.model.MenuCampaign
import com.renmero.mobile.android.lib.menucampaigns.domain.GetMenuCampaignsUseCase
import com.renmero.mobile.android.service.analytics.PageViewEventReporterHelper
import com.renmero.mobile.android.service.analytics.events.PageViewEvent
import com.renmero.mobile.android.service.analytics.pagevieeventutil.PageViewEventProvider
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.disposables.Disposable
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The category tree: the top level of the catalogue (with the menu campaigns) or the sub-categories of the category
 * in the arguments. A tap on a category opens its sub-categories, its products or, for promotions and coupons, their
 * container; under the promotions category, a category opens its products on promotion.
 */
@HiltViewModel
class BrowseCategoriesViewModel @Inject constructor(
    private val getRootCategories: GetRootCategoriesUseCase,
    private val browseRepository: BrowseRepository,
    private val getMenuCampaigns: GetMenuCampaignsUseCase,
    private val observeCommunicationsBlock: ObserveCommunicationsBlockUseCase,
    private val communicationsBlockPresentationMapper: CommunicationsBlockPresentationMapper,
    private val communicationsBlockAnalytics: CommunicationsBlockAnalytics,
    private val pageViewEventReporterHelper: PageViewEventReporterHelper,
    val navigator: Navigator,
    val launchDeepLink: LaunchDeepLink,
    @ApplicationContext context: Context,
    argumentsResolver: BrowseCategoriesArgumentsResolver,
    savedStateHandle: SavedStateHandle,
) : AutoClearViewModel() {

    /**
     * Resolved once at construction. Everything keyed on args.category stays fixed for the
     * ViewModel's life: which source is loaded, the header, the history and the page name.
     */
    private val args = argumentsResolver.resolve(savedStateHandle)

    /**
     * Public so the screen can use it; it is built on the injected application context's
     * resources.
     */
    val presentationMapper = BrowseCategoriesPresentationMapper(context.resources)

    /**
     * Starts as a mutable copy of the history passed in, or empty when none was passed.
     * addToTagHistory appends to it, and browseTag snapshots it with toList.
     */
    private val tagHistory: MutableList<Category> = args.viewedTagHistory.orEmpty().toMutableList()

    /**
     * The header is shown only below the top level, that is, when a category was passed.
     * screenState starts at its default, Loading.
     */
    private val uiStateFlow = MutableStateFlow(
        BrowseCategoriesState(category = args.category, showHeader = args.category != null),
    )
    val uiState: StateFlow<BrowseCategoriesState> = uiStateFlow.asStateFlow()

    /**
     * Stays null until the first onResumed. Until then browseTag sends a null sourceEventId, and
     * the communications block is neither tracked as an impression nor as a click.
     */
    private val pageIdFlow = MutableStateFlow<UUID?>(null)
    val pageId: StateFlow<UUID?> = pageIdFlow.asStateFlow()

    /**
     * A StateFlow keeps only its latest value. An event written before the previous one is
     * collected therefore replaces it. EventState(null) is the initial, empty value.
     */
    private val eventsFlow = MutableStateFlow<EventState<BrowseCategoriesEvent>>(EventState(null))
    val events: StateFlow<EventState<BrowseCategoriesEvent>> = eventsFlow.asStateFlow()

    /**
     * Held so that a new load can cancel the one still in flight.
     */
    private var loadJob: Job? = null
    /**
     * Non-null while the block is being observed. It is the guard that stops
     * observeCommunicationsBlock from subscribing twice.
     */
    private var communicationsBlockSubscription: Disposable? = null

    fun onResumed() {
        // A fresh page-view id is made on every resume. pageName is the category's name, or
        // PageId.SHOP_TAG_LIST's id at the top level.
        pageIdFlow.value = pageViewEventReporterHelper.createPageViewId(
            object : PageViewEventProvider {
                override fun getPageViewEvent() = PageViewEvent(
                    pageId = PageId.SHOP_TAG_LIST,
                    pageName = args.category?.name ?: PageId.SHOP_TAG_LIST.id,
                    sourceEventId = args.sourceEventId,
                )
            },
        )
        // Repeated resumes without a pause do not resubscribe, because of the guard in
        // observeCommunicationsBlock.
        if (args.isShowCommunicationBlock) observeCommunicationsBlock()
    }

    fun onPaused() {
        communicationsBlockSubscription?.dispose()
        // Clearing the field is what lets the next onResumed subscribe again.
        communicationsBlockSubscription = null
    }

    fun loadCategoriesAndMenuCampaigns() {
        // Cancelled first so that an older, slower load cannot overwrite newer results.
        loadJob?.cancel()
        // A reload over a successful screen keeps it in Success and keeps the current sections
        // visible. From Loading or Error it shows Loading.
        if (uiStateFlow.value.screenState != BrowseCategoriesState.Success) {
            uiStateFlow.update { it.copy(screenState = BrowseCategoriesState.Loading) }
        }
        loadJob = viewModelScope.launch {
            val category = args.category
            // Only the category fetch is guarded. A failure here ends the load before any
            // campaigns are requested.
            val sections = try {
                if (category == null) {
                    getRootCategories(includeCoupons = true).categories
                } else {
                    browseRepository.getCategories(category.id, null).categories
                }
            } catch (e: CancellationException) {
                // CancellationException is an Exception. Without this rethrow, a load cancelled by
                // loadJob?.cancel or by the scope ending would be reported as Error.
                throw e
            } catch (e: Exception) {
                Timber.w(e, "Loading the categories of %s failed", category ?: "the catalogue")
                uiStateFlow.update { it.copy(screenState = BrowseCategoriesState.Error) }
                // Only screenState changes to Error; sections and campaigns from an earlier
                // success are left in the state.
                return@launch
            }
            // Campaigns are loaded only at the top level, and only after the categories succeeded.
            // A campaign failure still ends in Success, with no campaigns.
            val campaigns = if (category == null) loadCampaigns() else emptyList()
            uiStateFlow.update {
                it.copy(screenState = BrowseCategoriesState.Success, sections = sections, campaigns = campaigns)
            }
        }
    }

    /**
     * Maps Result.Failure to an empty list and logs a warning, so a campaign failure never fails
     * the screen.
     */
    private suspend fun loadCampaigns(): List<MenuCampaign> =
        when (val result = getMenuCampaigns()) {
            is Result.Success -> result.value
            is Result.Failure -> emptyList<MenuCampaign>().also { Timber.w(result.error, "No menu campaigns") }
        }

    fun browseTag(category: Category) {
        // Example: tagHistory [A] with args.category B gives [A, B]. At the top level it is just
        // [A].
        val history = tagHistory.toList() + listOfNotNull(args.category)
        val tag = when {
            // Promotion and Coupons are checked first. They open the container even when they have
            // children or are the screen's own category.
            category.type == CategoryType.Promotion || category.type == CategoryType.Coupons ->
                Tag.PromotionsContainerTag(title = category.name, category = category)
            // Opens the products when the tapped category is the screen's own, has no children, or
            // sits under a Promotion screen. isPromotions is true exactly in that last case.
            // Example: a child with 5 sub-categories under a Promotion screen opens as ItemsTag
            // with isPromotions true. Any other category opens as CategoryTag, whose sourceEventId
            // is the current page-view id.
            category == args.category || category.childCount == 0 || args.category?.type == CategoryType.Promotion ->
                Tag.ItemsTag(category.name, category, history, isPromotions = args.category?.type == CategoryType.Promotion)
            else -> Tag.CategoryTag(
                title = category.name,
                category = category,
                categoryTilesClicked = true,
                sourceEventId = pageIdFlow.value,
                viewedTagHistory = history,
            )
        }
        eventsFlow.value = EventState(BrowseCategoriesEvent.GoToCatalog(tag))
    }

    fun browseCampaign(menuCampaign: MenuCampaign, index: Int) {
        // navigate passes the index unchanged into MenuCampaignParams.
        eventsFlow.value = EventState(BrowseCategoriesEvent.GoToCampaign(menuCampaign, index))
    }

    fun addToTagHistory(category: Category) {
        // Only a category equal to the last entry is skipped, so only consecutive repeats are
        // dropped. Example: [A, B] plus B stays [A, B]; plus A gives [A, B, A].
        if (tagHistory.lastOrNull() != category) tagHistory.add(category)
    }

    fun reportCommunicationsBlockPageEvent() {
        // Nothing is emitted when no block is shown or the block has no deep link.
        val communicationsBlock = uiStateFlow.value.communicationsBlock?.communicationsBlock ?: return
        val uri = communicationsBlock.deepLink ?: return
        // A click is tracked only once a page-view id exists. The id trackClick returns becomes
        // the sourceEventId extra param.
        val eventId = pageIdFlow.value?.let { communicationsBlockAnalytics.trackClick(communicationsBlock, it) }
        val extraParams = hashMapOf<String, Any>("source" to PageViewEvent.Source.COMMUNICATION_BLOCK)
        // When no click was tracked, the params hold only the source.
        eventId?.let { extraParams["sourceEventId"] = it }
        eventsFlow.value = EventState(BrowseCategoriesEvent.LaunchCommunicationsBlockDeepLink(uri, extraParams))
    }

    private fun observeCommunicationsBlock() {
        // Already subscribed, for example after a second resume with no pause in between.
        if (communicationsBlockSubscription != null) return
        communicationsBlockSubscription = observeCommunicationsBlock.observe()
            .subscribe(
                { box ->
                    val uiModel = box.value?.let { communicationsBlockPresentationMapper.map(it) }
                    uiStateFlow.update { it.copy(communicationsBlock = uiModel) }
                    val pageViewId = pageIdFlow.value
                    // Every emission that carries a block, once a page-view id exists, tracks an
                    // impression.
                    if (uiModel != null && pageViewId != null) {
                        communicationsBlockAnalytics.trackImpression(uiModel.communicationsBlock, pageViewId)
                    }
                },
                { Timber.w(it, "Observing the communications block failed") },
            )
            .also { addDisposable(it) }
    }
}
