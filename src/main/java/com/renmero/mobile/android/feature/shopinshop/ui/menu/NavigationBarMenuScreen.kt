/*
 * Renders a navigation menu as a sheet with a title bar and a list of items. MenuScreen wraps
 * MenuContent in SaltTheme and passes in the view model's state and its item-click, back and
 * dismiss handlers. MenuContent draws the title, then animates between item lists as the state's
 * depth changes. NavigationBarItemsList lays out the current level's items. State flows down from
 * the view model, and user actions go back up only through these callbacks.
 */
package com.renmero.mobile.android.feature.shopinshop.ui.menu

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource

import com.renmero.mobile.android.core.common.domain.model.shopinshop.NavigationBarItem
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.salt.legacy.BottomSheetTitle
import com.renmero.mobile.android.lib.shopinshop.R

import timber.log.Timber

@Composable
internal fun MenuContent(
    state: NavigationBarMenuState,
    onItemClicked: (NavigationBarItem) -> Unit,
    onBack: () -> Unit,
    onClose: () -> Unit,
) {
    // The interop connection passes scrolling from the lazy list below to an enclosing Android
    // View scroll parent, so the two scroll together rather than fighting each other.
    Surface(modifier = Modifier.nestedScroll(rememberNestedScrollInteropConnection())) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(colorResource(id = R.color.navigation_menu_background)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            BottomSheetTitle(
                text = stringResource(R.string.navigation_menu_title),
                // Back is only offered below the top level
                onBack = if (state.depth > 1) {
                    onBack
                } else {
                    null
                },
                onClose = onClose,
            )
            // Moving shallower, for example from depth 3 to 2, slides Right; deeper or equal
            // slides Left. Enter and exit use the same direction, so the old list leaves as the
            // new one arrives. Because contentKey is the depth, a new state at the same depth
            // shows its items without any slide. The non-filling weight lets the list shrink to
            // its content while leaving room for the spacer below.
            AnimatedContent(
                targetState = state,
                modifier = Modifier.weight(1f, fill = false),
                transitionSpec = {
                    val direction = if (targetState.depth < initialState.depth) AnimatedContentTransitionScope.SlideDirection.Right else AnimatedContentTransitionScope.SlideDirection.Left

                    slideIntoContainer(direction) togetherWith slideOutOfContainer(direction)
                },
                label = "Navigation bar items animation",
                contentKey = { it.depth },
            ) { targetMenuState ->
                Timber.d(targetMenuState.depth.toString())

                NavigationBarItemsList(
                    items = targetMenuState.items,
                    modifier = Modifier.fillMaxWidth(),
                    onItemClicked = onItemClicked,
                )
            }

            Spacer(Modifier.height(SaltTheme.spacing.spacingS0))
        }
    }
}

@Composable
fun MenuScreen(viewModel: NavigationBarMenuViewModel) {
    SaltTheme {
        // Method references keep the callbacks tied to this view model, so MenuContent itself
        // stays free of view-model code.
        MenuContent(
            state = viewModel.state,
            onItemClicked = viewModel::onItemClicked,
            onBack = viewModel::onBack,
            onClose = viewModel::onDismiss,
        )
    }
}

@Composable
private fun NavigationBarItemsList(
    items: List<NavigationBarItem>,
    modifier: Modifier = Modifier,
    onItemClicked: (NavigationBarItem) -> Unit,
) {
    // The padding gives spacingS0 on both the horizontal and vertical edges, and items are
    // separated by spacingQ0.
    LazyColumn(
        modifier = modifier,
        contentPadding = PaddingValues(SaltTheme.spacing.spacingS0, SaltTheme.spacing.spacingS0),
        verticalArrangement = Arrangement.spacedBy(SaltTheme.spacing.spacingQ0),
    ) {
        // Each item gets the same click callback, so the view model decides whether a click opens
        // a deeper level or acts directly.
        items(items) { navigationBarItem ->
            NavigationBarMenuItemComposable(navigationBarItem, onItemClicked = onItemClicked)
        }
    }
}
