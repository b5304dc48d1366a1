/*
 * Renders a recipe search from a view model whose `viewState` picks one of three screens: an error
 * screen with a retry button, a loading screen, or a success layout. A success with a total count
 * of zero shows the count header above an empty-state prompt to browse. Any other total shows a
 * lazy grid of the count header, one card per loaded recipe and an optional footer. All user
 * actions, page requests and card impressions go to `RecipeSearchCallbacks`, which the view model
 * itself supplies. The grid requests another page during composition once scrolling nears the end
 * of the loaded list.
 */
package com.renmero.mobile.android.feature.recipes.ui.search

import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import com.renmero.mobile.android.core.ui.AnnouncingLoadingScreen
import com.renmero.mobile.android.core.ui.RootContent
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.LoadingScreen
import com.renmero.mobile.android.core.ui.salt.legacy.emptystate.EmptyOrErrorScreen
import com.renmero.mobile.android.core.ui.salt.legacy.emptystate.ErrorScreenWithButton
import com.renmero.mobile.android.core.ui.salt.legacy.searchbar.SearchButton
import com.renmero.mobile.android.core.ui.utils.SizeDp
import com.renmero.mobile.android.feature.recipes.R
import com.renmero.mobile.android.feature.recipes.domain.model.RecipeItem
import com.renmero.mobile.android.feature.recipes.domain.model.RecipeItem.Servings
import com.renmero.mobile.android.feature.recipes.domain.model.RecipeSearchResult
import com.renmero.mobile.android.feature.recipes.ui.composables.RecipeCard
import com.renmero.mobile.android.feature.recipes.ui.composables.cardHeightForWidth
import com.renmero.mobile.android.lib.recipes.domain.model.RecipeIdReference
import kotlinx.coroutines.flow.StateFlow
import tv.abema.compose.impression.impression
import tv.abema.compose.impression.rememberImpressionState
import java.util.UUID

@Composable
fun RecipeSearchResultsScreen(viewModel: RecipeSearchResultsViewModel) {
    // The view state is read once per composition, and the subject binding gives smart-cast access
    // to the success fields in the nested `when`.
    when (val recipeSearchViewState = viewModel.viewState) {
        is RecipeSearchError -> ErrorScreenWithButton(
            modifier = Modifier.testTag("recipes-search-error-screen"),
            onButtonClick = viewModel::retryOnError,
        )
        RecipeSearchLoading -> AnnouncingLoadingScreen(
            modifier = Modifier
                .fillMaxSize()
                .testTag("recipes-search-loading-screen"),
        )
        is RecipeSearchSuccess -> when (recipeSearchViewState.totalCount) {
            // Only a total of exactly zero takes the empty path; every other value, whatever the
            // size of the loaded list, goes to the grid.
            0 -> RecipesSearchResultSuccessScreenWithEmptyRecipeList(
                searchTerm = recipeSearchViewState.searchTerm,
                callbacks = viewModel,
            )
            else -> RecipesSearchResultSuccessScreenWithRecipeList(
                totalCount = recipeSearchViewState.totalCount,
                recipeSearchList = recipeSearchViewState.recipes,
                searchTerm = recipeSearchViewState.searchTerm,
                hasNextPage = recipeSearchViewState.hasNextPage,
                hasPaginationError = recipeSearchViewState.hasPaginationError,
                callbacks = viewModel,
                pageViewIdStateFlow = viewModel.pageViewIdStateFlow,
            )
        }
    }
}

/**
 * The empty-state block sits under the count header, and its button sends the user to browsing
 * through `onBrowseClicked`.
 */
@Composable
fun RecipesSearchResultEmptyOrError(searchTerm: String, callbacks: RecipeSearchCallbacks) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(vertical = SaltTheme.spacing.spacingP0),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The width is first capped by the dimension resource and then filled, so on wide screens
        // the message stays a fixed maximum width and is centred by the parent column.
        EmptyOrErrorScreen(
            title = stringResource(R.string.recipes_search_empty_heading, searchTerm),
            modifier = Modifier
                .widthIn(max = dimensionResource(id = R.dimen.recipes_search_empty_max_width))
                .fillMaxSize(),
            icon = R.drawable.recipes_search_empty_icon,
            token = colorResource(id = R.color.recipes_search_empty_icon_tint),
            content = stringResource(R.string.recipes_search_empty_message),
            buttonText = stringResource(R.string.recipes_search_browse),
            onButtonClick = callbacks::onBrowseClicked,
        )
    }
}

@Composable
fun RecipesSearchResultSuccessScreenWithEmptyRecipeList(searchTerm: String, callbacks: RecipeSearchCallbacks) {
    // The column scrolls vertically so the header and empty state stay reachable when the height
    // is too small for both.
    RootContent { modifier, width, widthType ->
        Column(
            modifier = modifier
                .fillMaxSize()
                .padding(vertical = SaltTheme.spacing.spacingS0)
                .verticalScroll(rememberScrollState())
                .testTag("recipes-search-success-screen-empty-recipe-list"),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            RecipesSearchResultsCountWithSearchView(
                searchTerm = searchTerm,
                count = 0,
                callbacks = callbacks,
            )
            RecipesSearchResultEmptyOrError(
                searchTerm = searchTerm,
                callbacks = callbacks,
            )
        }
    }
}

@Composable
@Suppress("LongParameterList")
fun RecipesSearchResultSuccessScreenWithRecipeList(
    totalCount: Int,
    recipeSearchList: List<RecipeItem>,
    searchTerm: String,
    hasNextPage: Boolean,
    hasPaginationError: Boolean,
    callbacks: RecipeSearchCallbacks,
    pageViewIdStateFlow: StateFlow<UUID?>,
) {
    // Width comes from `RootContent` and drives the column count, so a new width recomputes the
    // card size and the paging threshold.
    RootContent { modifier, width, widthType ->
        val pageViewId = pageViewIdStateFlow.collectAsState().value
        val impressionState = rememberImpressionState()

        val cardHeight = cardHeightForWidth(width = width)
        val gridState = rememberLazyGridState()
        // Keys follow the position rather than the recipe, so item `n` keeps the key `recipes-n`
        // even if the list is replaced; the header item has no explicit key.
        val keyByIndex: (Int) -> String = { "recipes-$it" }
        // The quotient is truncated, for example a width of 360 with a card height of 170 gives
        // 2.1, so 2 columns.
        val columns = (width / cardHeight).toInt()

        // Request the next page once an item within the last two rows becomes visible.
        val index = remember(recipeSearchList, columns) { recipeSearchList.size - columns * 2 }

        // The grid's item indices include the header at 0, so recipe `i` sits at grid index `i +
        // 1`. With 20 recipes and 2 columns the threshold is 16, and the call fires once grid
        // index 17, recipe 16, is visible; that is the first card of the last two rows. When
        // nothing is laid out the index falls back to -1. If the list has fewer than two rows, the
        // threshold is below -1, so the call fires even then. Reading `layoutInfo` here recomposes
        // on scroll, so the callback can run on many recompositions until the flags or the list
        // change.
        if (hasNextPage && !hasPaginationError && gridState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -1 > index) {
            callbacks.onLoadNextPage()
        }

        LazyVerticalGrid(
            columns = GridCells.Fixed(columns),
            modifier = modifier.testTag("recipes-search-success-screen"),
            state = gridState,
            contentPadding = PaddingValues(vertical = SaltTheme.spacing.spacingS0),
            verticalArrangement = Arrangement.spacedBy(SaltTheme.spacing.spacingQ0),
            horizontalArrangement = Arrangement.spacedBy(SaltTheme.spacing.spacingQ0),
        ) {
            // The header comes first, so `maxCurrentLineSpan` is a whole row, and the count and
            // search button stretch across every column.
            item(span = { GridItemSpan(maxCurrentLineSpan) }) {
                RecipesSearchResultsCountWithSearchView(
                    searchTerm = searchTerm,
                    count = totalCount,
                    callbacks = callbacks,
                )
            }
            items(
                count = recipeSearchList.size,
                key = keyByIndex,
            ) { positionOfRecipeInList ->
                val recipe = recipeSearchList[positionOfRecipeInList]
                // Remembered without keys because the item key is already its position, so the
                // value cannot go stale for that slot.
                val impressionKey = remember { keyByIndex(positionOfRecipeInList) }
                // Appending the page view id to the impression key gives each page view its own
                // keys. A null id becomes the text "null" through Kotlin's nullable `toString`.
                RecipeCard(
                    modifier = Modifier
                        .testTag("recipes-search-success-screen-recipe-item-$positionOfRecipeInList")
                        .impression(
                            impressionKey + pageViewId.toString(),
                            impressionState.value,
                        ) {
                            // The zero-based position in the loaded list is passed as the sequence
                            // number, and the click callback receives the same position.
                            callbacks.onRecipeViewed(recipe, positionOfRecipeInList)
                        },
                    recipe = recipe,
                    size = SizeDp(cardHeight),
                    onClick = { callbacks.onRecipeClicked(recipe, positionOfRecipeInList) },
                )
            }
            // The pagination error takes priority over the loading footer, so at most one footer
            // appears. Its retry button uses the same `retryOnError` as the full error screen.
            if (hasPaginationError) {
                item(span = { GridItemSpan(maxLineSpan) }) {
                    ErrorScreenWithButton(
                        modifier = Modifier.testTag("recipes-search-success-screen-pagination-and-error"),
                        content = stringResource(id = R.string.recipes_search_pagination_error),
                        onButtonClick = callbacks::retryOnError,
                    )
                }
            } else if (hasNextPage) {
                // The loading footer spans a full row and shows only while more pages exist and
                // the last page request has not failed.
                item(span = { GridItemSpan(maxLineSpan) }) { LoadingScreen() }
            }
        }
    }
}

/**
 * Serves as the header of both the empty and the populated layouts, with `count` as the total that
 * the search reports.
 */
@Composable
fun RecipesSearchResultsCountWithSearchView(searchTerm: String, count: Int, callbacks: RecipeSearchCallbacks) {
    // Making the text focusable and marking it as a heading lets accessibility services land on
    // the result count and jump to it by heading.
    val semanticsModifier = Modifier
        .focusable()
        .semantics { heading() }

    Column(
        modifier = Modifier,
        horizontalAlignment = Alignment.Start,
    ) {
        // The first `count` selects the plural form. The second `count` and the search term are
        // the format arguments for the chosen string.
        Text(
            text = pluralStringResource(
                R.plurals.recipes_search_results_count,
                count,
                count,
                searchTerm,
            ),
            modifier = semanticsModifier,
            style = SaltTheme.typography.textStyle1,
        )
        // The current term is shown as the query, and tapping hands control to `onSearchClicked`
        // rather than editing in place.
        SearchButton(
            modifier = Modifier
                .padding(vertical = SaltTheme.spacing.spacingS0)
                .testTag("recipes-home-page-search-view"),
            hintText = stringResource(R.string.recipes_search_hint),
            query = searchTerm,
            onClick = callbacks::onSearchClicked,
        )
    }
}

/**
 * Implements every callback as a no-op, so the composables can be composed without a view model
 * behind them.
 */
private val recipeSearchCallbacksObject = object : RecipeSearchCallbacks {
    override fun onBrowseClicked() {}
    override fun onLoadNextPage() {}
    override fun onRecipeClicked(recipeItem: RecipeItem, indexOfRecipe: Int) {}
    override fun onRecipeViewed(recipeItem: RecipeItem, sequence: Int) {}
    override fun onSearchClicked() {}
    override fun retryOnError() {}
}

/**
 * Builds a fixed result with a total count of 4 and four recipe items, each for four servings,
 * with ids 1, 3, 4 and 5.
 */
fun sampleRecipeSearchResult() = RecipeSearchResult(
    4,
    listOf(
        RecipeItem(
            RecipeIdReference("1"),
            "Sausage and mushroom ragu",
            35,
            "http://localhost:3003/image/contentful/sausage-and-mushroom-ragu640x640.jpg?w={width}&h={height}&fm={format}&fit=pad&q=retailer-value&bg=rgb:ffffff&f=center",
            Servings(4),
        ),
        RecipeItem(
            RecipeIdReference("3"),
            "Peanut butter chicken",
            50,
            "http://localhost:3003/image/contentful/peanut-butter-chicken640x640.jpg?w={width}&h={height}&fm={format}&fit=pad&q=retailer-value&bg=rgb:ffffff&f=center",
            Servings(4),
        ),
        RecipeItem(
            RecipeIdReference("4"),
            "Coconut fish curry and rice",
            30,
            "http://localhost:3003/image/contentful/coconut-fish-curry-and-rice640x640.jpg?w={width}&h={height}&fm={format}&fit=pad&q=retailer-value&bg=rgb:ffffff&f=center",
            Servings(4),
        ),
        RecipeItem(
            RecipeIdReference("5"),
            "Stir-fried beef with ginger",
            28,
            "http://localhost:3003/image/contentful/stir-fried-beef-with-ginger640x640.jpg?w={width}&h={height}&fm={format}&fit=pad&q=retailer-value&bg=rgb:ffffff&f=center",
            Servings(4),
        ),
    ),
)
