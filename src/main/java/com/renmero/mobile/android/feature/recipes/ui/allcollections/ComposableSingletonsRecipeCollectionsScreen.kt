/*
 * Keeps composable lambdas as shared single instances. One draws a loading indicator as a grid
 * item while more collections load. The other renders the success screen from sample data, with no
 * further pages and no pagination error.
 */
package com.renmero.mobile.android.feature.recipes.ui.allcollections

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import com.renmero.mobile.android.core.ui.AnnouncingLoadingScreen
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.Spacing
import kotlinx.coroutines.flow.MutableStateFlow

internal object ComposableSingletonsRecipeCollectionsScreen {
    // Grid item shown while further collections are being loaded
    @JvmField
    val loadingItemLambda: @Composable LazyGridItemScope.() -> Unit = {
        AnnouncingLoadingScreen(Modifier
            .padding(SaltTheme.spacing.spacingQ0)
            .fillMaxSize()
            .testTag("recipes-collections-should-show-load-more"))
    }

    /**
     * Fixed inputs: sample collections, no more pages, no pagination error and a null page view
     * id, so the screen shows static content only.
     */
    @JvmField
    val screenLambda: @Composable () -> Unit = {
        RecipeCollectionsSuccessScreen(
            collections = sampleAllRecipeCollections().recipeCollections,
            hasMorePages = false,
            hasPaginationError = false,
            callbacks = recipeCollectionsCallbacksObject,
            pageViewIdStateFlow = MutableStateFlow(value = null),
        )
    }
}
