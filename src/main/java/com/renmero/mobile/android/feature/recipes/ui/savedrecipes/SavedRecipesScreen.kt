/*
 * Renders the saved-recipes screen from the view model's state. It shows a loading indicator, an
 * error screen with retry, an empty-state list, or an adaptive grid of recipe cards.
 * SavedRecipesScreen picks the branch and passes the view model on as RecipeCardViewCallbacks, so
 * clicks, impressions, navigation and load-more requests from the lower composables all go back to
 * it. The grid composable also collects the view model's page view id flow to tag impressions, and
 * it asks for more items as the user scrolls near the end. sampleSavedRecipes builds a
 * SavedRecipes value filled with generated items.
 */
package com.renmero.mobile.android.feature.recipes.ui.savedrecipes

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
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
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource

import com.renmero.mobile.android.core.ui.AnnouncingLoadingScreen
import com.renmero.mobile.android.core.ui.OutlinedCardWithTitleAndRightIcon
import com.renmero.mobile.android.core.ui.R as CoreUIR
import com.renmero.mobile.android.core.ui.RootContent
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.salt.legacy.emptystate.EmptyOrErrorScreen
import com.renmero.mobile.android.core.ui.salt.legacy.emptystate.ErrorScreenWithButton
import com.renmero.mobile.android.core.ui.utils.SizeDp
import com.renmero.mobile.android.feature.recipes.R
import com.renmero.mobile.android.feature.recipes.domain.model.RecipeItem
import com.renmero.mobile.android.feature.recipes.domain.model.SavedRecipes
import com.renmero.mobile.android.feature.recipes.ui.composables.RecipeCard
import com.renmero.mobile.android.feature.recipes.ui.composables.cardHeightForWidth
import com.renmero.mobile.android.lib.recipes.domain.model.RecipeIdReference

import java.util.UUID

import kotlinx.coroutines.flow.StateFlow

import tv.abema.compose.impression.impression
import tv.abema.compose.impression.rememberImpressionState

/**
 * Empty-state block whose button runs onClick. The caller decides what the button does, and the
 * default does nothing.
 */
@Composable
fun SavedRecipesEmptyScreen(modifier: Modifier = Modifier, onClick: () -> Unit = {}) {
    EmptyOrErrorScreen(
        modifier = modifier.testTag("saved-recipes-empty-recipe-list"),
        title = stringResource(id = R.string.saved_recipes_empty_title),
        icon = CoreUIR.drawable.empty_state_illustration,
        token = colorResource(id = CoreUIR.color.empty_state_background),
        content = stringResource(id = R.string.saved_recipes_empty_image_description),
        buttonText = stringResource(id = R.string.saved_recipes_empty_button),
        onButtonClick = onClick,
    )
}

@Composable
fun SavedRecipesScreen(viewModel: SavedRecipesViewModel) {
    // A success with no recipes gets its own layout instead of an empty grid, so the header card
    // and the empty-state button still appear.
    when (val viewState = viewModel.getViewState()) {
        is SavedRecipesSuccess -> {
            when {
                viewState.recipes.isEmpty() -> {
                    SavedRecipesScreenWithEmptyRecipeList(viewModel)
                }
                else -> {
                    SavedRecipesSuccessScreenWithRecipeList(
                        recipes = viewState.recipes,
                        callbacks = viewModel,
                        pageViewIdStateFlow = viewModel.publicPageIdFlow,
                        isPaginationLoading = viewState.isPaginationLoading,
                        isPaginationError = viewState.isPaginationError,
                    )
                }
            }
        }

        // Retry calls loadSavedRecipes directly on the view model rather than going through the
        // callbacks interface.
        SavedRecipesError ->
            ErrorScreenWithButton(
                modifier = Modifier.testTag("saved-recipes-error-screen"),
                onButtonClick = viewModel::loadSavedRecipes,
            )

        SavedRecipesLoading ->
            AnnouncingLoadingScreen(modifier = Modifier.fillMaxSize().testTag("saved-recipes-loading-screen"))
    }
}

@Composable
fun SavedRecipesScreenWithEmptyRecipeList(callbacks: RecipeCardViewCallbacks) {
    // Only the modifier from RootContent is used here. The width and third parameter are ignored
    // because this layout is a single column.
    RootContent(
        content = { modifier, _, _ ->
            LazyColumn(
                modifier =
                    modifier
                        .padding(vertical = SaltTheme.spacing.spacingS0)
                        .testTag("saved-recipes-success-screen-empty-recipe-list"),
                verticalArrangement = Arrangement.spacedBy(SaltTheme.spacing.spacingQ0),
            ) {
                item {
                    OutlinedCardWithTitleAndRightIcon(
                        title = stringResource(id = R.string.MYRECIPES),
                        leftBoxIcon = CoreUIR.drawable.ic_saved_recipes,
                        leftBoxIconBackgroundColor = colorResource(id = CoreUIR.color.saved_recipes_icon_background),
                    )
                }

                // The button leads to the recipe home through the callbacks. It does not reload
                // the saved list.
                item { SavedRecipesEmptyScreen(modifier = Modifier, onClick = { callbacks.onNavigateToRecipeHome() }) }
            }
        },
    )
}

@Composable
fun SavedRecipesSuccessScreenWithRecipeList(
    recipes: List<RecipeItem>,
    callbacks: RecipeCardViewCallbacks,
    pageViewIdStateFlow: StateFlow<UUID?>,
    isPaginationLoading: Boolean,
    isPaginationError: Boolean,
) {
    // The width from RootContent drives the card size, the adaptive column count and the per-line
    // count used for the pagination threshold.
    RootContent(
        content = { modifier, width, _ ->
            val pageViewId = pageViewIdStateFlow.collectAsState().value
            val impressionState = rememberImpressionState()

            val cardHeightDp = cardHeightForWidth(width)
            val gridState = rememberLazyGridState()
            val cardsInLineCount = (width / cardHeightDp).toInt()
            // Index past which the next page is requested: two rows before the end of the list
            val thresholdIndex = remember(recipes, cardsInLineCount) {
                // With a width of 360 and a card size of 170, the division truncates to 2 cards
                // per line, so 20 recipes give a threshold of 16. With fewer recipes than two
                // lines' worth, the threshold is negative and any visible item passes it.
                recipes.size - cardsInLineCount * 2
            }

            if (isPaginationLoading && isPaginationError.not()) {
                val firstVisibleItemIndex =
                    remember {
                        // Reading layoutInfo through derivedStateOf recomposes this only when the
                        // last visible index changes, not on every scroll pixel. The remember has
                        // no keys, so it stays bound to the same gridState.
                        derivedStateOf {
                            // The value is the index of the last visible grid item, or -1 when
                            // nothing is laid out. Grid indices include the header at 0, so recipe
                            // i sits at grid index i + 1.
                            gridState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -1
                        }
                    }

                // Reading value subscribes this composition to the derived state. Whenever the
                // last visible index changes, this comparison runs again.
                if (firstVisibleItemIndex.value > thresholdIndex) {
                    callbacks.onLoadMore()
                }
            }

            LazyVerticalGrid(
                modifier =
                    modifier.testTag("saved-recipes-success-screen"),
                state = gridState,
                columns = GridCells.Adaptive(cardHeightDp),
                contentPadding = PaddingValues(vertical = SaltTheme.spacing.spacingS0),
                verticalArrangement = Arrangement.spacedBy(SaltTheme.spacing.spacingQ0),
                horizontalArrangement = Arrangement.spacedBy(SaltTheme.spacing.spacingQ0)
            ) {
                // maxCurrentLineSpan is the span left on the current line. As the first item that
                // is the whole line, so the header fills a full row above the cards.
                item(span = { GridItemSpan(maxCurrentLineSpan) }) {
                    OutlinedCardWithTitleAndRightIcon(
                        leftBoxIcon = CoreUIR.drawable.ic_saved_recipes,
                        leftBoxIconBackgroundColor = colorResource(id = CoreUIR.color.saved_recipes_icon_background),
                        title = stringResource(id = R.string.MYRECIPES),
                        backgroundColor = colorResource(id = CoreUIR.color.top_bar_background),
                    )
                }

                // Keys are built from the position alone. An item keeps its key by index even if a
                // different recipe lands at that position.
                items(
                    count = recipes.size,
                    key = { index -> "saved-recipes-recipe-item-key-$index" },
                ) { index ->
                    val key = remember { "saved-recipes-recipe-item-key-$index" }
                    val recipe = recipes[index]
                    // The impression callback ignores the key string it receives. It reports the
                    // recipe and position captured from this item.
                    val onRecipeImpressed =
                        { _: String ->
                            callbacks.onRecipeItemImpression(recipe, index)
                        }

                    val onRecipeClicked =
                        {
                            callbacks.onRecipeItemSelected(recipe, index)
                        }

                    // Appending the page view id gives each page view its own impression keys, so
                    // the same card can be reported again under a new id. A null id appends the
                    // text null.
                    RecipeCard(
                        modifier =
                            Modifier.testTag("saved-recipes-recipe-item-$index").impression(
                                key + pageViewId.toString(),
                                impressionState.value,
                                onRecipeImpressed,
                            ),
                        size = SizeDp(cardHeightDp),
                        recipe = recipe,
                        onClick = onRecipeClicked,
                    )
                }

                when {
                    // Error is checked first, so when both flags are set the footer shows the
                    // retry block. Its button requests the same load-more that scrolling triggers.
                    isPaginationError ->
                        item(span = { GridItemSpan(maxLineSpan) }) {
                            ErrorScreenWithButton(
                                modifier = Modifier.testTag("saved-recipes-with-pagination-and-error"),
                                content = stringResource(id = R.string.saved_recipes_pagination_error),
                                onButtonClick = { callbacks.onLoadMore() },
                            )
                        }

                    // The loading footer spans the full line and centres the indicator. When
                    // neither flag is set, no footer item is added.
                    isPaginationLoading ->
                        item(span = { GridItemSpan(maxLineSpan) }) {
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.Center,
                            ) {
                                AnnouncingLoadingScreen(modifier = Modifier)
                            }
                        }
                }
            }
        },
    )
}

/**
 * Builds numberOfRecipes items with ids and title numbers starting at 1.
 */
fun sampleSavedRecipes(numberOfRecipes: Int = 10): SavedRecipes {
    val recipes =
        ArrayList<RecipeItem>(numberOfRecipes).apply {
            for (i in 0 until numberOfRecipes) {
                // Every third item, starting at i = 0, gets the longer title, 45 minutes and 8
                // servings; the rest get 60 minutes and 4 servings. With numberOfRecipes = 4, the
                // items titled with 1 and 4 are the long ones.
                val name =
                    if (i % 3 == 0) {
                        "Easy Blueberry Muffins with extra sugar and chocolate "
                    } else {
                        "Easy Blueberry Muffins "
                    }
                add(
                    RecipeItem(
                        recipeIdReference = RecipeIdReference(id = "id-${i + 1}"),
                        title = "$name${i + 1}",
                        timeToCookMinutes = if (i % 3 == 0) 45 else 60,
                        imageUrl =
                            "https://images.ctfassets.net/SPACE_ID/placeholder-1280x1280/ASSET_ID/1280x1280.png?w={width}&h={height}&fm=jpg&fit=fill&q=75",
                        servings = RecipeItem.Servings(if (i % 3 == 0) 8 else 4),
                    ),
                )
            }
        }
    // totalCount is set to the number of items built, so it always matches the list size.
    return SavedRecipes(
        recipes = recipes,
        totalCount = numberOfRecipes,
    )
}
