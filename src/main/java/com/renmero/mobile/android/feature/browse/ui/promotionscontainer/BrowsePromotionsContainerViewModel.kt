/*
 * Holds the promotions container's state: the synthetic categories read once, the selected tab
 * index and the latest communications block, combined into one view state the screen collects. Tab
 * changes come through selectTab, which records an analytics event only for a real change. A click
 * on the block is tracked and, when the block has a deep link, becomes a one-shot event on
 * eventStateFlow. Both flows start eagerly in the view model scope, so the block's current value
 * can be read synchronously on a click.
 */
package com.renmero.mobile.android.feature.browse.ui.promotionscontainer

import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.renmero.mobile.android.core.common.domain.model.browse.Category
import com.renmero.mobile.android.core.common.domain.model.communicationsblock.CommunicationsBlockUiModel
import com.renmero.mobile.android.core.util.archcomponents.EventState
import com.renmero.mobile.android.feature.browse.domain.usecase.GetSyntheticCategoriesUseCase
import com.renmero.mobile.android.lib.communicationsblock.analytics.CommunicationsBlockAnalytics
import com.renmero.mobile.android.lib.communicationsblock.domain.usecase.ObserveCommunicationsBlockUseCase
import com.renmero.mobile.android.lib.communicationsblock.ui.CommunicationsBlockPresentationMapper
import com.renmero.mobile.android.service.ExternalUriService
import com.renmero.mobile.android.service.analytics.AnalyticsManager
import com.renmero.mobile.android.service.analytics.PageViewEventReporterHelper
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.rx2.asFlow

/**
 * The promotions container: one tab a synthetic category the app shows (promotions, coupons), starting on the tab of
 * the category it was opened for, with the communications block above the tabs.
 */
@HiltViewModel
class BrowsePromotionsContainerViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val pageViewEventReporterHelper: PageViewEventReporterHelper,
    argsResolver: BrowsePromotionsContainerArgsResolver,
    getSyntheticCategoriesUseCase: GetSyntheticCategoriesUseCase,
    observeCommunicationsBlockUseCase: ObserveCommunicationsBlockUseCase,
    val externalUriService: ExternalUriService,
    private val analyticsManager: AnalyticsManager,
    private val analyticsMapper: BrowsePromotionsContainerAnalyticsMapper,
    private val communicationsBlockAnalytics: CommunicationsBlockAnalytics,
    private val communicationsBlockPresentationMapper: CommunicationsBlockPresentationMapper,
) : ViewModel() {

    /**
     * Read once at construction; every tab index used below points into this list.
     */
    private val categories = getSyntheticCategoriesUseCase.getCategories()

    /**
     * Starts on the tab whose type matches the opened category; no match or no category gives -1,
     * raised to 0. Example: categories promotions and coupons opened for coupons give 1, opened
     * for anything else give 0.
     */
    private val selectedTab = MutableStateFlow(
        categories.indexOfFirst { it.type == argsResolver.resolve(savedStateHandle).category?.type }.coerceAtLeast(0),
    )

    /**
     * Eager sharing keeps the latest block in value even before the screen collects, which
     * onCommunicationBlockClicked relies on; it stays null until the first emission.
     */
    private val communicationsBlock = observeCommunicationsBlockUseCase.observe().asFlow().map { it.value }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * The initial state has no block, so the tabs can be drawn before the block arrives.
     */
    val viewState: StateFlow<ViewState> = selectedTab
        .combine(communicationsBlock) { tab, block -> ViewState(categories, tab, block?.let(communicationsBlockPresentationMapper::map)) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, ViewState(categories, selectedTab.value, null))

    /**
     * Starts with an empty EventState, so collectors get no event until a click sets one.
     */
    private val eventState = MutableStateFlow(EventState<BrowsePromotionsContainerEvent>(null))
    val eventStateFlow: StateFlow<EventState<BrowsePromotionsContainerEvent>> = eventState.asStateFlow()

    fun selectTab(index: Int) {
        // An index outside the categories is ignored.
        val category = categories.getOrNull(index) ?: return
        // Choosing the tab already shown changes nothing and records no event.
        if (selectedTab.value == index) return
        selectedTab.value = index
        // The event is recorded only when a page view id is available.
        pageViewEventReporterHelper.getPageViewId()?.let { analyticsManager.recordEvent(analyticsMapper.tabSelected(it, category)) }
    }

    /** Tracks the click on the block (under the page shown) and opens its link, where it has one. */
    fun onCommunicationBlockClicked() {
        val block = communicationsBlock.value ?: return
        // The click is tracked before the link check, so a block without a link is still tracked;
        // with no page view id the event carries a null source id.
        val eventId = pageViewEventReporterHelper.getPageViewId()?.let { communicationsBlockAnalytics.trackClick(block, it) }
        val uri = block.deepLink ?: return
        eventState.value = EventState(BrowsePromotionsContainerEvent.CommunicationsBlockClickedEvent(uri, eventId))
    }

    data class ViewState(
        val categories: List<Category>,
        val selectedTab: Int,
        val communicationsBlock: CommunicationsBlockUiModel?,
    )

    sealed class BrowsePromotionsContainerEvent {
        data class CommunicationsBlockClickedEvent(val url: Uri, val sourceEventId: UUID?) : BrowsePromotionsContainerEvent()
    }
}
