/*
 * Shows a tabbed promotions screen driven by the container view model's state, with the selected
 * category's content under the tabs and an optional collapsible communications block above them.
 * The screen reads view state and the event flow with lifecycle awareness. Tab clicks go back to
 * the view model through selectTab, and the new selected index returns through view state.
 * Promotion tabs get a keyed BrowseCategoriesViewModel seeded with category arguments, and Coupons
 * tabs get the coupons screen. Communications block clicks become view model events, which
 * handleEvents turns into opened URIs.
 */
package com.renmero.mobile.android.feature.browse.ui.promotionscontainer

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.DEFAULT_ARGS_KEY
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import com.renmero.mobile.android.core.common.domain.model.shopinshop.CategoryType
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.coordinator.CollapsibleTopLayout
import com.renmero.mobile.android.core.ui.salt.tabs.SaltTabs
import com.renmero.mobile.android.core.util.archcomponents.EventState
import com.renmero.mobile.android.core.util.findActivity
import com.renmero.mobile.android.feature.promotion.ui.coupons.CouponsScreen
import com.renmero.mobile.android.feature.browse.ui.categories.BrowseCategoriesFragmentArgs
import com.renmero.mobile.android.feature.browse.ui.categories.BrowseCategoriesViewModel
import com.renmero.mobile.android.feature.browse.ui.categories.BrowseCategoriesRoute
import com.renmero.mobile.android.core.common.domain.model.communicationsblock.CommunicationsBlockUiModel
import com.renmero.mobile.android.lib.communicationsblock.ui.CommunicationsBlock
import com.renmero.mobile.android.service.ExternalUriService
import com.renmero.mobile.android.service.analytics.events.PageViewEvent
import kotlinx.coroutines.flow.StateFlow

@Composable
fun BrowsePromotionsContainerScreen(containerViewModel: BrowsePromotionsContainerViewModel, resolveFragment: () -> Fragment) {
    SaltTheme {
        // Runs on every recomposition of this content, and only a non-null value from consume()
        // leads to an action.
        handleEvents(
            eventStateFlow = containerViewModel.eventStateFlow,
            externalUriService = containerViewModel.externalUriService,
        )

        val viewState = containerViewModel.viewState.collectAsStateWithLifecycle().value
        val categories = viewState.categories
        val selectedTab = viewState.selectedTab
        val communicationsBlock = viewState.communicationsBlock
        // Both scroll states live at container level, so every Promotion tab shares
        // categoriesScrollState and all of them keep their position across tab switches while this
        // screen stays composed.
        val categoriesScrollState = rememberLazyListState()
        val couponsScrollState = rememberLazyListState()
        // A null name becomes an empty string rather than being dropped, so tab index i always
        // matches categories[i].
        val tabNames = categories.map { category -> category.name.orEmpty() }

        BrowsePromotionsContent(
            selectedTab = selectedTab,
            onTabClick = containerViewModel::selectTab,
            tabs = tabNames,
            communicationsBlock = communicationsBlock,
            onCommunicationBlockClick = containerViewModel::onCommunicationBlockClicked,
            content = {
                val category = categories.getOrNull(selectedTab)
                when (category?.type) {
                    // category is non-null here because its type matched a non-null constant. For
                    // tab 0 named "Deals", the view model key is
                    // "BrowseCategoriesViewModel_0_Deals".
                    CategoryType.Promotion -> {
                        val arguments = BrowseCategoriesFragmentArgs(
                            category = category,
                            title = category.name.orEmpty(),
                            isShowCommunicationBlock = false,
                        )
                        // The category arguments reach the view model's SavedStateHandle as default args.
                        val viewModelStoreOwner = LocalViewModelStoreOwner.current
                        // Starts from the owner's default extras so the factory still receives
                        // what it normally gets, and only adds the arguments bundle under
                        // DEFAULT_ARGS_KEY.
                        val creationExtras = MutableCreationExtras(
                            if (viewModelStoreOwner is HasDefaultViewModelProviderFactory) {
                                viewModelStoreOwner.defaultViewModelCreationExtras
                            } else {
                                // Used when the owner has no default factory, so the arguments
                                // bundle is the only extra.
                                CreationExtras.Empty
                            },
                        ).apply { set(DEFAULT_ARGS_KEY, arguments.toBundle()) }
                        // A key per category gives each Promotion tab its own instance in the
                        // store owner. The extras only apply when that instance is first created.
                        BrowseCategoriesRoute(
                            model = viewModel<BrowseCategoriesViewModel>(
                                key = "BrowseCategoriesViewModel_${selectedTab}_${category.name.orEmpty()}",
                                extras = creationExtras,
                            ),
                            resolveFragment = resolveFragment,
                            state = categoriesScrollState,
                        )
                    }
                    // Coupons needs no arguments, only the fragment resolver and its own scroll
                    // state.
                    CategoryType.Coupons -> {
                        CouponsScreen(
                            resolveFragment = resolveFragment,
                            state = couponsScrollState,
                        )
                    }
                    else -> {}
                }
            },
        )
    }
}

/**
 * Reads the latest event state and opens the event's URL through the external URI service.
 */
@Composable
fun handleEvents(
    eventStateFlow: StateFlow<EventState<BrowsePromotionsContainerViewModel.BrowsePromotionsContainerEvent>>,
    externalUriService: ExternalUriService,
) {
    eventStateFlow.collectAsStateWithLifecycle().value
        .consume()
        ?.also { event ->
            val activity = LocalContext.current.findActivity() ?: return@also
            when (event) {
                is BrowsePromotionsContainerViewModel.BrowsePromotionsContainerEvent.CommunicationsBlockClickedEvent -> {
                    // The source event id and the COMMUNICATION_BLOCK source are passed along so
                    // the opened page is attributed to the block.
                    externalUriService.openUri(activity, event.url, event.sourceEventId, PageViewEvent.Source.COMMUNICATION_BLOCK)
                }
            }
        }
}

/**
 * Chooses the layout only by whether a communications block exists. The same tabs and content are
 * used in both branches.
 */
@Composable
fun BrowsePromotionsContent(
    selectedTab: Int,
    onTabClick: (Int) -> Unit,
    tabs: List<String>,
    communicationsBlock: CommunicationsBlockUiModel?,
    onCommunicationBlockClick: () -> Unit,
    content: @Composable () -> Unit,
) {
    // With no block the tabs fill the screen directly. Otherwise the block is the collapsible top
    // content and the tabs with their content form the body.
    when (communicationsBlock) {
        null -> BrowsePromotionTabs(
            selectedTabIndex = selectedTab,
            onTabClick = onTabClick,
            tabs = tabs,
            content = content,
        )

        else -> CollapsibleTopLayout(
            topContent = {
                CommunicationsBlock(
                    modifier = Modifier.testTag("BrowsePromotionCommunicationBlock"),
                    uiModel = communicationsBlock,
                    communicationBlockClick = onCommunicationBlockClick,
                )
            },
            bodyContent = {
                BrowsePromotionTabs(
                    selectedTabIndex = selectedTab,
                    onTabClick = onTabClick,
                    tabs = tabs,
                    content = content,
                )
            },
        )
    }
}

/**
 * Stacks the tab row above the selected tab's content.
 */
@Composable
private fun BrowsePromotionTabs(
    selectedTabIndex: Int,
    onTabClick: (Int) -> Unit,
    tabs: List<String>,
    content: @Composable () -> Unit,
) {
    Column {
        // The tab row only reports clicks. The highlighted index changes once the caller passes a
        // new selectedTabIndex.
        SaltTabs(
            modifier = Modifier.testTag("BrowsePromotionTabs"),
            selectedTabIndex = selectedTabIndex,
            tabs = tabs,
            onTabSelected = onTabClick,
        )

        content()
    }
}
