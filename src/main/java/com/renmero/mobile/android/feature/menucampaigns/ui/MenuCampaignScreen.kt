/*
 * Shows a menu campaign as a lazy grid of media navigation cards and reports a page view while the
 * screen is resumed. A tap on a card goes only to the view model, never straight to onClickEvent.
 * The screen observes the model's state, and when it becomes LaunchDeeplink it forwards the uri
 * and source event id to onClickEvent and then clears the state. The state is also cleared when
 * the screen leaves composition.
 */
package com.renmero.mobile.android.feature.menucampaigns.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.testTag
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

import com.renmero.mobile.android.core.common.ui.WindowSizeProvider
import com.renmero.mobile.android.core.common.ui.WindowType
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.list.itemsInGridRows
import com.renmero.mobile.android.core.ui.salt.legacy.medianavigationcard.compose.MediaCardContent
import com.renmero.mobile.android.core.ui.salt.legacy.medianavigationcard.compose.MediaCardImage
import com.renmero.mobile.android.core.ui.salt.legacy.medianavigationcard.compose.MediaNavigationCard
import com.renmero.mobile.android.core.ui.salt.legacy.medianavigationcard.compose.MediaNavigationCardTheme
import com.renmero.mobile.android.lib.menucampaigns.data.model.MenuCampaign

@Composable
fun ComposablePageViewReporter(reportPageView: () -> Unit) {
    val lifecycleOwner = LocalLifecycleOwner.current
    // Reports a page view each time the screen reaches the RESUMED state.
    LaunchedEffect("ReportPageView", lifecycleOwner) {
        // repeatOnLifecycle suspends until the owner is destroyed, so this effect lives as long as
        // the owner does; a new owner restarts it through the effect key.
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) { reportPageView() }
    }
}

@Composable
internal fun MenuCampaignScreen(
    menuCampaign: MenuCampaign,
    model: MenuCampaignViewModel = hiltViewModel(),
    onClickEvent: (OnClickEvent) -> Unit = {},
) {
    // A bound reference, so the reporter always calls reportPageViewEvent on this screen's model.
    ComposablePageViewReporter(model::reportPageViewEvent)
    // The window size is read again on each recomposition, so a resize or rotation can change the
    // column count below.
    val windowSize = WindowSizeProvider(LocalContext.current).getWindowSize()
    // Without an initial value this is null until the LiveData holds one, and a null state makes
    // the effect below do nothing.
    val state = model.getState().observeAsState().value
    // One column on compact windows, two on medium ones, three otherwise.
    val columnCount = when (windowSize.windowType) {
        // For example, a MEDIUM window gives GridCells.Fixed(2) and passes 2 to itemsInGridRows as
        // well, so the grid and its rows always agree.
        WindowType.COMPACT -> 1
        WindowType.MEDIUM -> 2
        else -> 3
    }
    // Keyed on the model, so the dispose runs when the screen leaves composition or the model
    // changes, and whatever state the model holds is reset then.
    DisposableEffect(model) {
        onDispose {
            model.clearState()
        }
    }
    // This runs as an effect keyed on the state, and the state is cleared once onClickEvent has
    // been called, so a LaunchDeeplink state is handed on only once.
    LaunchedEffect(state) {
        // state is a local val, so the smart cast lets uri and sourceEventId be read directly.
        if (state is MenuCampaignViewModel.MenuCampaignState.LaunchDeeplink) {
            onClickEvent(OnClickEvent(state.uri, state.sourceEventId))
            model.clearState()
        }
    }
    // The grid state is remembered across recompositions and read by each card through its layout
    // info.
    val lazyListState = rememberLazyGridState()
    LazyVerticalGrid(
        columns = GridCells.Fixed(columnCount),
        modifier = Modifier.fillMaxHeight(),
        state = lazyListState,
        contentPadding = PaddingValues(top = SaltTheme.spacing.spacingQ0, bottom = SaltTheme.spacing.spacingQ0),
        content = {
            val itemKey: (Int) -> String = { "items-$it" }
            itemsInGridRows(menuCampaign.items, columnCount, key = itemKey) { index, item ->
                val key = remember { itemKey(index) }
                val keyVisibilityState = remember {
                    derivedStateOf { lazyListState.layoutInfo.visibleItemsInfo.any { it.key == key } }
                }
                // Each card's test tag carries the item id, so an item with id 7 is tagged
                // MenuCampaignItemScreen_7. The click passes the item, the campaign id and the
                // item's index to the model; any navigation returns through the state effect
                // above.
                MediaNavigationCard(
                    modifier = Modifier.testTag("MenuCampaignItemScreen_${item.id}").padding(
                        start = SaltTheme.spacing.spacingS0,
                        top = SaltTheme.spacing.spacingQ0,
                        end = SaltTheme.spacing.spacingS0,
                        bottom = SaltTheme.spacing.spacingQ0
                    ),
                    cardContent = MediaCardContent(
                        image = MediaCardImage(url = item.imageUrl),
                        title = item.title
                    ),
                    theme = MediaNavigationCardTheme(
                        imagePaddings = PaddingValues(SaltTheme.spacing.spacingM0)
                    ),
                    onClick = {
                        model.launchItemDeeplink(item, menuCampaign.id, index)
                    }
                )
            }
        }
    )
}
