/*
 * Builds the browse screen from the view model's state, showing a tab row above the body of the
 * selected tab, with an optional communications block on top. The state supplies the tab index,
 * tab title resource ids, the block model and a collapsible flag, and events are collected
 * alongside it and passed to handleEvent. The collapsible flag picks between tabs in a collapsible
 * header and tabs fixed in a plain column. A non-null block adds an outer CollapsibleTopLayout
 * with the block as its top content, so the collapsible variant nests one collapsible layout
 * inside another.
 */
package com.renmero.mobile.android.feature.browse.ui.browsecontainer

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.Fragment
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.renmero.mobile.android.core.common.domain.model.communicationsblock.CommunicationsBlockUiModel
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.coordinator.CollapsibleTopLayout
import com.renmero.mobile.android.core.ui.salt.tabs.SaltTabs
import com.renmero.mobile.android.feature.browse.ui.categories.BrowseCategoriesRoute
import com.renmero.mobile.android.feature.recipes.ui.home.RecipesHomePageScreen
import com.renmero.mobile.android.lib.communicationsblock.ui.CommunicationsBlock

@Composable
internal fun BrowseContainerScreen(
    viewModel: BrowseContainerViewModel = viewModel(),
    resolveFragment: () -> Fragment
) {
    SaltTheme {
        // Both flows are collected with the lifecycle, so collection pauses while the owner is
        // below started and any new value recomposes this function.
        val state by viewModel.viewState.collectAsStateWithLifecycle()
        val event by viewModel.events.collectAsStateWithLifecycle()

        val communicationsBlock = state.communicationsBlockUiModel
        val tabIndex = state.tabIndex
        val tabsTitleResStringIds = state.tabTitleResIds
        val collapsibleTabs = state.collapsibleTabs

        // The body is picked by position: index 0 shows the categories route and index 1 the
        // recipes home page, while any other index renders an empty body and no error.
        val content: @Composable () -> Unit = {
            when (tabIndex) {
                0 -> BrowseCategoriesRoute(resolveFragment = resolveFragment)
                1 -> RecipesHomePageScreen(resolveFragment = resolveFragment)
            }
        }

        // This runs during composition, so handleEvent is called on any recomposition in which
        // consume() returns a non-null value; a null result does nothing.
        event.consume()?.let {
            handleEvent(it, viewModel.navigator, viewModel.externalUriService, resolveFragment)
        }

        // stringResource is composable, so titles are resolved here in composition; list order
        // must match the indices used by the body, e.g. the second title selects index 1 and the
        // recipes page.
        val tabTitles = tabsTitleResStringIds.map { stringResource(it) }

        BrowseTabsWithBlockSwitch(
            tabIndex = tabIndex,
            onTabClick = viewModel::selectTab,
            tabs = tabTitles,
            communicationsBlock = communicationsBlock,
            onCommunicationBlockClick = viewModel::onCommunicationsBlockClicked,
            collapsible = collapsibleTabs,
            content = content
        )
    }
}

@Composable
fun BrowseTabsWithBlockSwitch(
    tabIndex: Int,
    onTabClick: (selectedIndex: Int) -> Unit,
    tabs: List<String>,
    communicationsBlock: CommunicationsBlockUiModel?,
    onCommunicationBlockClick: () -> Unit,
    collapsible: Boolean,
    content: @Composable () -> Unit
) {
    // Only the collapsible flag decides the layout family; the block's presence is checked inside
    // each branch.
    when {
        collapsible -> BrowseTabsWithBlock(
            tabIndex,
            onTabClick,
            tabs,
            communicationsBlock,
            onCommunicationBlockClick,
            content
        )
        else -> BrowseColumnWithBlock(
            tabIndex,
            onTabClick,
            tabs,
            communicationsBlock,
            onCommunicationBlockClick,
            content
        )
    }
}

@Composable
fun BrowseTabsWithBlock(
    tabIndex: Int,
    onTabClick: (selectedIndex: Int) -> Unit,
    tabs: List<String>,
    communicationsBlock: CommunicationsBlockUiModel?,
    onCommunicationBlockClick: () -> Unit,
    content: @Composable () -> Unit
) {
    // Without a block there is no outer layer, and the tabs header is the only collapsible part.
    if (communicationsBlock == null) {
        BrowseTabsWithContent(
            tabIndex = tabIndex,
            onTabClick = onTabClick,
            tabs = tabs,
            content = content
        )
    } else {
        // isCollapsible is not passed here, so this outer layout takes CollapsibleTopLayout's
        // default behaviour for the block header.
        CollapsibleTopLayout(
            topContent = {
                CommunicationsBlock(
                    modifier = Modifier.testTag("BrowseCommunicationBlock"),
                    uiModel = communicationsBlock,
                    communicationBlockClick = onCommunicationBlockClick
                )
            },
            bodyContent = {
                BrowseTabsWithContent(
                    tabIndex = tabIndex,
                    onTabClick = onTabClick,
                    tabs = tabs,
                    content = content
                )
            }
        )
    }
}

@Composable
fun BrowseColumnWithBlock(
    tabIndex: Int,
    onTabClick: (selectedIndex: Int) -> Unit,
    tabs: List<String>,
    communicationsBlock: CommunicationsBlockUiModel?,
    onCommunicationBlockClick: () -> Unit,
    content: @Composable () -> Unit
) {
    // Tabs and content are stacked in a plain column instead of a collapsible header
    if (communicationsBlock == null) {
        BrowseColumnWithContent(
            tabIndex = tabIndex,
            onTabClick = onTabClick,
            tabs = tabs,
            content = content
        )
    } else {
        // Even in the column variant, a present block sits in a CollapsibleTopLayout; only the
        // tabs stay fixed above the body.
        CollapsibleTopLayout(
            topContent = {
                CommunicationsBlock(
                    modifier = Modifier.testTag("BrowseCommunicationBlock"),
                    uiModel = communicationsBlock,
                    communicationBlockClick = onCommunicationBlockClick
                )
            },
            bodyContent = {
                BrowseColumnWithContent(
                    tabIndex = tabIndex,
                    onTabClick = onTabClick,
                    tabs = tabs,
                    content = content
                )
            }
        )
    }
}

@Composable
fun BrowseTabsWithContent(
    tabIndex: Int,
    onTabClick: (selectedIndex: Int) -> Unit,
    tabs: List<String>,
    content: @Composable () -> Unit
) {
    // isCollapsible is set to true so the tab row can collapse as the body content moves.
    CollapsibleTopLayout(
        isCollapsible = true,
        topContent = {
            BrowseTabs(
                tabIndex = tabIndex,
                onTabClick = onTabClick,
                tabs = tabs
            )
        },
        bodyContent = {
            content()
        }
    )
}

@Composable
private fun BrowseTabs(
    tabIndex: Int,
    onTabClick: (selectedIndex: Int) -> Unit,
    tabs: List<String>
) {
    // A tap is forwarded unchanged to onTabClick; the highlighted tab changes only when the caller
    // passes a new tabIndex back in.
    SaltTabs(
        modifier = Modifier.testTag("BrowseTabs"),
        selectedTabIndex = tabIndex,
        tabs = tabs,
        onTabSelected = onTabClick
    )
}

@Composable
private fun BrowseColumnWithContent(
    tabIndex: Int,
    onTabClick: (selectedIndex: Int) -> Unit,
    tabs: List<String>,
    content: @Composable () -> Unit
) {
    // A plain Column keeps the tabs above the body at all times, with no collapsing behaviour.
    Column {
        BrowseTabs(
            tabIndex = tabIndex,
            onTabClick = onTabClick,
            tabs = tabs
        )
        content()
    }
}
