/*
 * Renders the all-recipe-collections screen from the view model's state: a grid of collection
 * cards, a full-screen error with retry, or an announcing loading screen. The grid lays out cards
 * in adaptive columns. It calls onLoadMore once scrolling nears the end while more pages exist and
 * no pagination error is shown. It then appends either a pagination-error row or a loading row.
 * Clicks, impressions, retries and paging all go through RecipeCollectionsCallbacks, which the
 * view model is passed as. Impression keys join each card's key with the current page-view id, so
 * a new id gives every card a fresh key.
 */
package com.renmero.mobile.android.feature.recipes.ui.allcollections

import androidx.annotation.VisibleForTesting
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import com.renmero.mobile.android.core.ui.AnnouncingLoadingScreen
import com.renmero.mobile.android.core.ui.LoadingScreen
import com.renmero.mobile.android.core.ui.RootContent
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.salt.legacy.emptystate.ErrorScreenWithButton
import com.renmero.mobile.android.feature.recipes.R
import com.renmero.mobile.android.feature.recipes.domain.model.AllRecipeCollections
import com.renmero.mobile.android.feature.recipes.domain.model.RecipeCollectionItem
import com.renmero.mobile.android.feature.recipes.ui.composables.CollectionCardWidth
import com.renmero.mobile.android.feature.recipes.ui.composables.RecipeCollectionCard
import com.renmero.mobile.android.lib.recipes.domain.model.RecipeCollectionIdReference
import kotlinx.coroutines.flow.StateFlow
import tv.abema.compose.impression.impression
import tv.abema.compose.impression.rememberImpressionState
import java.util.UUID

@Composable
internal fun RecipesAllCollectionsScreen(viewModel: RecipeCollectionsViewModel) {
    // The when is exhaustive over the three view states, and the view model itself serves as the
    // callbacks object for the success grid.
    when (val uiState = viewModel.viewState) {
        is RecipeCollectionsSuccess -> RecipeCollectionsSuccessScreen(
            uiState.collections,
            uiState.hasMorePages,
            uiState.hasPaginationError,
            viewModel,
            viewModel.pageViewIdStateFlow
        )

        // Retry here uses the same retryOnError that the pagination-error row in the grid calls.
        RecipeCollectionsError -> ErrorScreenWithButton(
            modifier = Modifier.testTag(TAG_COLLECTIONS_ERROR_SCREEN),
            onButtonClick = viewModel::retryOnError
        )

        RecipeCollectionsLoading -> AnnouncingLoadingScreen(
            modifier = Modifier
                .fillMaxSize()
                .testTag(TAG_COLLECTIONS_LOADING_SCREEN)
        )
    }
}

@Composable
internal fun RecipeCollectionsSuccessScreen(
    collections: List<RecipeCollectionItem>,
    hasMorePages: Boolean,
    hasPaginationError: Boolean,
    callbacks: RecipeCollectionsCallbacks,
    pageViewIdStateFlow: StateFlow<UUID?>
) {
    // RootContent supplies the base modifier and window width; its third argument is not used.
    RootContent { modifier, windowWidth, _ ->
        val exposePageViewId = pageViewIdStateFlow.collectAsState().value
        val impressionState = rememberImpressionState()
        val gridState = rememberLazyGridState()
        // Estimated column count, truncated: a 400dp window with 160dp cards gives 2.5, so 2
        // columns.
        val columns = (windowWidth.value / CollectionCardWidth.value).toInt()
        // Index the last visible item must pass to trigger paging. For example, 20 items in 2
        // columns give 16, so paging fires once index 17 or later is visible. With fewer items
        // than two rows the value is negative, so paging fires at once. It is recomputed only when
        // the list or column count changes.
        val lastColumnIndex = remember(collections, columns) { collections.size - 2 * columns }

        if (hasMorePages && !hasPaginationError) {
            // Asks for the next page once the last visible item is within the final two rows
            val loadMoreTriggerIndex = remember {
                // derivedStateOf recomposes only when the last visible index changes, not on every
                // scroll offset; -1 means nothing is visible.
                derivedStateOf { gridState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -1 }
            }
            // Invoked from composition, so it can run on each recomposition while the condition
            // holds; onLoadMore has to tolerate repeat calls until the next page arrives.
            if (loadMoreTriggerIndex.value > lastColumnIndex) callbacks.onLoadMore()
        }

        LazyVerticalGrid(
            modifier = modifier
                .fillMaxWidth()
                .testTag(TAG_SUCCESS_SCREEN),
            state = gridState,
            contentPadding = PaddingValues(vertical = SaltTheme.spacing.spacingS0),
            columns = GridCells.Adaptive(CollectionCardWidth),
            horizontalArrangement = Arrangement.spacedBy(SaltTheme.spacing.spacingS0),
            verticalArrangement = Arrangement.spacedBy(SaltTheme.spacing.spacingS0),
        ) {
            // Keys depend only on position, so a card's remembered state follows its index, not
            // the collection shown there.
            val itemKey: (Int) -> String = { index -> "recipe-collections-collection-item-key-$index" }
            items(
                count = collections.size,
                key = itemKey
            ) { index ->
                val key = remember { itemKey(index) }
                // Captured per index so the click and impression lambdas report the same item and
                // position.
                val item = collections[index]
                RecipeCollectionCard(
                    modifier = Modifier
                        .testTag("$TAG_PREFIX_COLLECTION_ITEM$index")
                        .impression(
                            "$key$exposePageViewId",
                            impressionState.value
                        ) { callbacks.onCollectionImpression(item, index) },
                    item,
                    onClick = { callbacks.onCollectionClick(item, index) },
                )
            }
            // A pagination error wins over the loading row; either one spans the full row width
            // through maxLineSpan.
            if (hasPaginationError) {
                item(span = { GridItemSpan(maxLineSpan) }) {
                    ErrorScreenWithButton(
                        modifier = Modifier
                            .testTag(TAG_PAGINATION_ERROR_SCREEN),
                        stringResource(R.string.recipes_collections_pagination_error),
                        onButtonClick = callbacks::retryOnError
                    )
                }
            } else if (hasMorePages) {
                // Shown while further pages exist, at the same time the load-more trigger is
                // active.
                item(span = { GridItemSpan(maxLineSpan) }) { LoadingScreen() }
            }
        }
    }
}

internal const val TAG_SUCCESS_SCREEN = "recipes-collections-success-screen"
private const val TAG_PAGINATION_ERROR_SCREEN = "recipes-collections-should-show-pagination-error"
private const val TAG_COLLECTIONS_ERROR_SCREEN = "recipes-collections-error-screen"
private const val TAG_COLLECTIONS_LOADING_SCREEN = "recipes-collections-loading-screen"
/**
 * Each card's tag is this prefix followed by its index in the list.
 */
internal const val TAG_PREFIX_COLLECTION_ITEM =
    "recipes-collections-collection-item-"

/**
 * Four sample collections with pageSize 4. Their image URLs keep width, height and format
 * placeholders unfilled.
 */
@Suppress("MagicNumber")
@VisibleForTesting
internal fun sampleAllRecipeCollections() = AllRecipeCollections(
    collections = listOf(
        RecipeCollectionItem(
            collectionIdReference = RecipeCollectionIdReference("12345"),
            collectionName = "Cheap Family Recipes",
            imageUrl = "http://localhost:3003/image/contentful/peanut-butter-chicken640x640.jpg?w={width}&h={height}&fm={format}&fit=pad&q=retailer-value&bg=rgb:ffffff&f=center",
            collectionSize = 4
        ),
        RecipeCollectionItem(
            collectionIdReference = RecipeCollectionIdReference("34534"),
            collectionName = "Meat Free Meals",
            imageUrl = "http://localhost:3003/image/contentful/summer-spelt-paella640x640.jpg?w={width}&h={height}&fm={format}&fit=pad&q=retailer-value&bg=rgb:ffffff&f=center",
            collectionSize = 4
        ),
        RecipeCollectionItem(
            collectionIdReference = RecipeCollectionIdReference("89012"),
            collectionName = "Salad Recipes",
            imageUrl = "http://localhost:3003/image/contentful/black-bean-salad640x640.jpg?w={width}&h={height}&fm={format}&fit=pad&q=retailer-value&bg=rgb:ffffff&f=center",
            collectionSize = 4
        ),
        RecipeCollectionItem(
            collectionIdReference = RecipeCollectionIdReference("56789"),
            collectionName = "Pasta Recipes",
            imageUrl = "http://localhost:3003/image/contentful/lemon-and-greens-pesto-pasta640x640.jpg?w={width}&h={height}&fm={format}&fit=pad&q=retailer-value&bg=rgb:ffffff&f=center",
            collectionSize = 4
        )
    ),
    pageSize = 4
)
