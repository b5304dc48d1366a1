/*
 * Drives a browse container screen by turning saved navigation arguments, a selected tab index and
 * an observed communications block into one view state and one-shot events. Arguments are read
 * from the SavedStateHandle at construction and seed the tab index. The init block then posts a
 * navigation event from the category arguments. The tab index and the block are combined into
 * ViewState, which the UI reads. A block click becomes an event only after a page view record for
 * one of two pages has arrived.
 */
package com.renmero.mobile.android.feature.browse.ui.browsecontainer

import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.renmero.mobile.android.core.common.analytics.PageViewIdHolder
import com.renmero.mobile.android.core.common.domain.model.browse.Category
import com.renmero.mobile.android.core.common.domain.model.communicationsblock.CommunicationsBlock
import com.renmero.mobile.android.core.common.domain.model.communicationsblock.CommunicationsBlockUiModel
import com.renmero.mobile.android.core.common.domain.model.shopinshop.CategoryType
import com.renmero.mobile.android.core.common.navigation.Navigator
import com.renmero.mobile.android.core.common.reference.CatalogueTagReference
import com.renmero.mobile.android.core.featureflags.FeatureFlag
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase
import com.renmero.mobile.android.core.service.analytics.PageId
import com.renmero.mobile.android.core.util.archcomponents.AutoClearViewModel
import com.renmero.mobile.android.core.util.archcomponents.EventState
import com.renmero.mobile.android.core.util.rx.AppSchedulers
import com.renmero.mobile.android.feature.browse.ui.categories.BrowseCategoriesArgumentsResolver
import com.renmero.mobile.android.feature.browse.ui.categories.BrowseCategoriesFragmentArgs
import com.renmero.mobile.android.lib.communicationsblock.analytics.CommunicationsBlockAnalytics
import com.renmero.mobile.android.lib.communicationsblock.domain.usecase.ObserveCommunicationsBlockUseCase
import com.renmero.mobile.android.lib.communicationsblock.ui.CommunicationsBlockPresentationMapper
import com.renmero.mobile.android.service.ExternalUriService
import com.renmero.mobile.android.service.analytics.AnalyticsManager
import com.renmero.mobile.android.service.analytics.PageViewEventReporterHelper
import com.renmero.mobile.android.service.analytics.events.PageViewEvent
import dagger.hilt.android.lifecycle.HiltViewModel
import fr.monoprix.ocommerce.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.rx2.asFlow
import java.util.UUID
import javax.inject.Inject

@HiltViewModel
class BrowseContainerViewModel @Inject constructor(
    private val schedulers: AppSchedulers,
    val externalUriService: ExternalUriService,
    val navigator: Navigator,
    private val communicationsBlockAnalytics: CommunicationsBlockAnalytics,
    private val analyticsManager: AnalyticsManager,
    private val communicationsBlockPresentationMapper: CommunicationsBlockPresentationMapper,
    observeCommunicationsBlock: ObserveCommunicationsBlockUseCase,
    pageViewEventReporterHelper: PageViewEventReporterHelper,
    isFeatureEnabled: IsFeatureEnabledUseCase,
    savedStateHandle: SavedStateHandle,
    browseContainerArgsResolver: BrowseContainerArgsResolver,
    browseCategoriesArgumentsResolver: BrowseCategoriesArgumentsResolver,
) : AutoClearViewModel() {

    /**
     * Resolved once at construction. Its tabIndex only seeds the initial tab; later tab changes go
     * through selectTab.
     */
    private val args = browseContainerArgsResolver.resolve(savedStateHandle)

    private val selectedTabIndex = MutableStateFlow(args.tabIndex)

    /**
     * Keeps only records for the recipes home page or the shop tag list. Eager sharing starts
     * collecting at construction, so the latest matching record is held before any click. The
     * value stays null until one arrives.
     */
    private val pageViewId: StateFlow<PageViewIdHolder.PageViewIdRecord?> =
        pageViewEventReporterHelper.pageViewIdRecords()
            .filter { it.pageId == PageId.RECIPES_HOME_PAGE || it.pageId == PageId.SHOP_TAG_LIST }
            .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * The Rx stream is converted to a Flow and its wrapper unwrapped, so the value can be null.
     * Null is also the start value until the first emission.
     */
    private val communicationsBlock: StateFlow<CommunicationsBlock?> = observeCommunicationsBlock
        .observe()
        .asFlow()
        .map { it.value }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Read once at construction, unlike the RECIPES flag, which is checked again on every combined
     * emission.
     */
    private val hideOnScrollTabs: Boolean = isFeatureEnabled.isEnabled(FeatureFlag.SMP_HIDE_ON_SCROLL_TABS)

    /**
     * Emits again whenever the tab index or the block changes, running the mapper each time. Until
     * the first combination, readers see ViewState(), which has tab 0 and no titles.
     */
    val viewState: StateFlow<ViewState> = selectedTabIndex
        .combine(communicationsBlock) { tabIndex, communicationsBlockUiModel ->
            ViewState(
                communicationsBlockUiModel = communicationsBlockUiModel?.let { communicationsBlockPresentationMapper.map(it) },
                tabIndex = tabIndex,
                tabTitleResIds = if (isFeatureEnabled.isEnabled(FeatureFlag.RECIPES)) {
                    // With recipes enabled there are two tabs: index 0 is products and index 1 is
                    // recipes.
                    listOf(
                        R.string.browse_tab_bar_products,
                        R.string.browse_tab_bar_recipes,
                    )
                } else {
                    listOf(R.string.browse_tab_bar_products)
                },
                collapsibleTabs = hideOnScrollTabs,
            )
        }
        .stateIn(viewModelScope, SharingStarted.Eagerly, ViewState())

    /**
     * An EventState holding null means no pending event. Being a StateFlow, it keeps only the
     * latest value, so a second event posted before collection replaces the first.
     */
    private val eventState: MutableStateFlow<EventState<BrowseContainersEvent>> =
        MutableStateFlow(EventState(null))
    val events: StateFlow<EventState<BrowseContainersEvent>> = eventState.asStateFlow()

    /**
     * Property initializers and init blocks run in declaration order, so eventState above must
     * already be created before this posts to it.
     */
    init {
        postNavigationEvent(browseCategoriesArgumentsResolver.resolve(savedStateHandle))
    }

    /**
     * With no category, nothing is posted. A non-leaf, non-coupon category with children opens
     * categories. One without children opens items, e.g. a non-leaf Promotion with childCount 0
     * gives OpenBrowseItemsEvent with isPromotions true. A leaf or coupon category opens the
     * promotions container.
     */
    fun postNavigationEvent(categoriesArgs: BrowseCategoriesFragmentArgs) {
        val category = categoriesArgs.category ?: return
        val containerEvent = if (!category.isLeaf && category.type != CategoryType.Coupons) {
            if (category.childCount > 0) {
                BrowseContainersEvent.OpenBrowseCategoriesEvent(
                    title = categoriesArgs.title,
                    category = category,
                    categoryTilesClicked = true,
                    viewedTagHistory = categoriesArgs.viewedTagHistory?.toList(),
                )
            }
            else {
                BrowseContainersEvent.OpenBrowseItemsEvent(
                    title = categoriesArgs.title,
                    tagHistory = categoriesArgs.viewedTagHistory?.toList(),
                    category = category,
                    isPromotions = category.type == CategoryType.Promotion,
                )
            }
        }
        else {
            BrowseContainersEvent.OpenBrowsePromotionsContainerEvent(category)
        }
        eventState.value = EventState(containerEvent)
    }

    /**
     * Needs a page view record, a mapped block in the current view state and a deep link, in that
     * order. Otherwise it returns without posting.
     */
    fun onCommunicationsBlockClicked() {

        if (pageViewId.value == null) {
            return
        }
        // Reads the block through the view state, so a block that has not yet passed through
        // combine is not seen.
        val communicationsBlock = viewState.value.communicationsBlockUiModel?.communicationsBlock ?: return

        val eventId = resolveEventId(communicationsBlock)
        val uri = communicationsBlock.deepLink ?: return
        eventState.value = EventState(BrowseContainersEvent.CommunicationsBlockClickedEvent(uri, eventId))
    }

    /**
     * The index is stored without any range check against tabTitleResIds.
     */
    fun selectTab(index: Int) {
        if (selectedTabIndex.value == index) return
        selectedTabIndex.value = index
    }

    /**
     * Passes the block and the page view's id to trackClick and returns its UUID. A null block
     * gives null without tracking.
     */
    fun resolveEventId(communicationsBlock: CommunicationsBlock?): UUID? {

        // With no page view, no click is tracked and the event carries a null id.
        val pageViewId = pageViewId.value ?: return null
        val traceId = pageViewId.pageViewId

        return communicationsBlock?.let { communicationsBlockAnalytics.trackClick(it, traceId) }
    }

    sealed class BrowseContainersEvent {

        /**
         * postNavigationEvent sets categoryTilesClicked to true and leaves sourceEventId at null
         * and showCommunicationBlock at true.
         */
        data class OpenBrowseCategoriesEvent(
            val title: String? = "",
            val category: Category? = null,
            val categoryTilesClicked: Boolean = false,
            val sourceEventId: UUID? = null,
            val viewedTagHistory: List<Category>? = null,
            val showCommunicationBlock: Boolean = true,
        ) : BrowseContainersEvent()

        /**
         * postNavigationEvent leaves tagReference, sourceEventId and source at null.
         */
        data class OpenBrowseItemsEvent(
            val title: String? = "",
            val tagHistory: List<Category>? = null,
            val category: Category? = null,
            val tagReference: CatalogueTagReference? = null,
            val sourceEventId: UUID? = null,
            val source: PageViewEvent.Source? = null,
            val isPromotions: Boolean = false,
        ) : BrowseContainersEvent()

        /**
         * eventId is whatever resolveEventId returned for the clicked block.
         */
        data class CommunicationsBlockClickedEvent(val targetUri: Uri, val eventId: UUID?) : BrowseContainersEvent()
        /**
         * Posted for leaf categories and for coupon categories, whatever their child count.
         */
        data class OpenBrowsePromotionsContainerEvent(val category: Category?) : BrowseContainersEvent()
    }

    companion object

    /**
     * These defaults form the start value of viewState before the first combined emission.
     */
    data class ViewState(
        val communicationsBlockUiModel: CommunicationsBlockUiModel? = null,
        val tabIndex: Int = 0,
        val tabTitleResIds: List<Int> = emptyList(),
        val collapsibleTabs: Boolean = false,
    )
}
