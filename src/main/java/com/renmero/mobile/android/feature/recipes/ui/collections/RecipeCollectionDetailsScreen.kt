/*
 * Renders the details screen of a recipe collection from the view model's current state: a grid of
 * recipe cards, an empty-list screen, a retry error screen, a loading indicator or a not-found
 * screen. Both success layouts show the header image and the collapsible header first, then either
 * an empty-state block or the recipe cards. The view model is passed as the
 * RecipeCardViewCallbacks, so card clicks, card impressions and the empty-state button all go back
 * to it. Each card's impression key combines its index with the page view id collected from the
 * view model's StateFlow. The two builder functions at the end supply sample collection details,
 * one with recipes and one without.
 */
package com.renmero.mobile.android.feature.recipes.ui.collections

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource

import com.renmero.mobile.android.core.ui.AnnouncingLoadingScreen
import com.renmero.mobile.android.core.ui.RootContent
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.salt.legacy.emptystate.EmptyOrErrorScreen
import com.renmero.mobile.android.core.ui.salt.legacy.emptystate.ErrorScreenWithButton
import com.renmero.mobile.android.core.ui.utils.SizeDp
import com.renmero.mobile.android.feature.recipes.R
import com.renmero.mobile.android.feature.recipes.domain.model.RecipeItem
import com.renmero.mobile.android.feature.recipes.domain.model.RecipesCollectionDetails
import com.renmero.mobile.android.feature.recipes.ui.composables.RecipeCard
import com.renmero.mobile.android.feature.recipes.ui.composables.cardHeightForWidth
import com.renmero.mobile.android.lib.recipes.domain.model.RecipeIdReference

import java.util.UUID

import kotlinx.coroutines.flow.StateFlow

import tv.abema.compose.impression.impression
import tv.abema.compose.impression.rememberImpressionState

import com.renmero.mobile.android.core.ui.R as CoreUiR

/**
 * Picks one screen per state value, and each screen gets its own test tag. In the success state
 * the choice depends only on whether the recipe list is empty.
 */
@Suppress("UnusedPrivateMember")
@Composable
fun RecipesCollectionDetailsScreen(viewModel: RecipesCollectionDetailsViewModel) {
    when (val state = viewModel.state) {
        is RecipesCollectionDetailsSuccess -> {
            // An empty recipe list gets a single-column LazyColumn with the header and an
            // empty-state block instead of the grid.
            if (state.details.recipes.isEmpty()) {
                SuccessScreenWithEmptyRecipeList(state.details, viewModel)
            } else {
                // Only the grid layout takes the page view id flow, because only recipe cards
                // report impressions.
                SuccessScreenWithRecipeList(state.details, viewModel, viewModel.pageViewIdStateFlow)
            }
        }
        // The generic error offers a retry through the view model's retryOnError.
        RecipesCollectionDetailsError -> ErrorScreenWithButton(
            modifier = Modifier.testTag("recipes-collection-error-screen"),
            onButtonClick = viewModel::retryOnError
        )
        RecipesCollectionDetailsLoading -> AnnouncingLoadingScreen(
            modifier = Modifier
                .fillMaxSize()
                .testTag("recipes-collection-loading-screen")
        )
        // The not-found case sends the user home through goToHome instead of retrying.
        RecipesCollectionDetailsNotFoundExceptionError -> NotFoundErrorScreen(
            modifier = Modifier.testTag("recipes-collection-not-found-error-screen"),
            onClick = viewModel::goToHome
        )
    }
}

/**
 * Lays out the header image, the collapsible header and the empty-state block as three list items.
 * The size and third values from RootContent are ignored here.
 */
@Composable
internal fun SuccessScreenWithEmptyRecipeList(
    recipesCollectionDetails: RecipesCollectionDetails,
    callbacks: RecipeCardViewCallbacks
) =
    RootContent { modifier, _, _ ->
        LazyColumn(
            modifier = modifier
                .padding(vertical = SaltTheme.spacing.spacingS0)
                .testTag("recipes-collection-success-screen-empty-recipe-list"),
            verticalArrangement = Arrangement.spacedBy(SaltTheme.spacing.spacingQ0)
        ) {

            item {
                RecipesCollectionDetailsHeaderImage(
                    imageUrl = recipesCollectionDetails.header.image.url
                )
            }
            item {
                RecipesCollectionDetailsHeaderCollapsible(
                    collectionDetailsHeader = recipesCollectionDetails.header,
                    2
                )
            }
            // The empty-state button is forwarded to callbacks.onActionClicked.
            item {
                EmptyRecipeList(
                    modifier = Modifier,
                    onClick = { callbacks.onActionClicked() }
                )
            }
        }
    }

/**
 * Builds the adaptive grid of recipe cards under a full-width header. Impressions and clicks are
 * reported with the recipe, the collection name and the card's index.
 */
@Composable
internal fun SuccessScreenWithRecipeList(
    recipesCollectionDetails: RecipesCollectionDetails,
    callbacks: RecipeCardViewCallbacks,
    pageViewIdStateFlow: StateFlow<UUID?>
) =
    RootContent { modifier, size, _ ->

        val pageViewIdState by pageViewIdStateFlow.collectAsState()
        // The current page view id is read into a local, which the impression keys below capture.
        // While it is null, Kotlin's toString gives "null", so card 3's key reads
        // "recipe-collection-recipe-item-key-3null" until an id arrives. A new id then gives every
        // card a new key.
        val pageViewId = pageViewIdState
        val impressionHandler = rememberImpressionState()
        // The value from cardHeightForWidth(size) serves both as the grid's minimum column size
        // and as the size handed to each card. The grid fits as many columns as it can at that
        // minimum. For example, a 400dp width with a 180dp minimum and small spacing gives two
        // columns.
        val columnWidth = cardHeightForWidth(size)
        val lazyGridState = rememberLazyGridState()
        LazyVerticalGrid(
            columns = GridCells.Adaptive(minSize = columnWidth),
            modifier = modifier.testTag("recipes-collection-success-screen"),
            state = lazyGridState,
            contentPadding = PaddingValues(vertical = SaltTheme.spacing.spacingS0),
            verticalArrangement = Arrangement.spacedBy(SaltTheme.spacing.spacingQ0),
            horizontalArrangement = Arrangement.spacedBy(SaltTheme.spacing.spacingQ0)
        ) {

            // maxCurrentLineSpan makes both header items fill a whole row, whatever column count
            // the adaptive grid picks.
            item(span = { GridItemSpan(maxCurrentLineSpan) }) {
                RecipesCollectionDetailsHeaderImage(
                    imageUrl = recipesCollectionDetails.header.image.url
                )
            }
            item(span = { GridItemSpan(maxCurrentLineSpan) }) {
                RecipesCollectionDetailsHeaderCollapsible(
                    collectionDetailsHeader = recipesCollectionDetails.header,
                    2
                )
            }
            // Keys are built from the index alone, so item state follows the position in the list,
            // not a particular recipe, if the list is reordered.
            val recipeItemKey: (Int) -> String = { "recipe-collection-recipe-item-key-$it" }
            items(recipesCollectionDetails.recipes.size, key = recipeItemKey) { index ->
                RecipeCard(
                    modifier = Modifier
                        .testTag("recipe-collection-recipe-item-$index")
                        .impression(
                            remember { recipeItemKey(index) } + pageViewId.toString(),
                            impressionHandler.value
                        ) {
                            // A card's impression is reported through onRecipeAdded. Its click is
                            // reported separately through onRecipeOpened with the same three
                            // arguments.
                            callbacks.onRecipeAdded(
                                recipesCollectionDetails.recipes[index],
                                recipesCollectionDetails.header.name,
                                index,
                            )
                        },
                    recipe = recipesCollectionDetails.recipes[index],
                    size = SizeDp(columnWidth),
                    onClick = {
                        callbacks.onRecipeOpened(
                            recipesCollectionDetails.recipes[index],
                            recipesCollectionDetails.header.name,
                            index,
                        )
                    }
                )
            }
        }
    }

/**
 * Shows the empty-collection state with the shared empty-state icon and tint. The button runs
 * onClick, which defaults to doing nothing.
 */
@Composable
private fun EmptyRecipeList(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {}
) {
    EmptyOrErrorScreen(
        modifier = modifier.testTag("recipes-collection-empty-recipe-list"),
        title = stringResource(id = R.string.recipes_collection_empty_list_title),
        icon = CoreUiR.drawable.ic_empty_state,
        token = colorResource(CoreUiR.color.empty_state_icon_tint),
        content = stringResource(id = R.string.recipes_collection_empty_list_highlighted),
        buttonText = stringResource(id = R.string.recipes_collection_empty_list_subtitle),
        onButtonClick = onClick
    )
}

/**
 * Shows the not-found state with spacingS0 padding. The caller's modifier carries the test tag,
 * and the button runs onClick, which defaults to doing nothing.
 */
@Composable
private fun NotFoundErrorScreen(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {}
) {
    EmptyOrErrorScreen(
        modifier = modifier.padding(SaltTheme.spacing.spacingS0),
        title = stringResource(id = R.string.recipes_collection_not_found_title),
        icon = CoreUiR.drawable.ic_not_found,
        token = colorResource(CoreUiR.color.empty_state_icon_tint),
        content = stringResource(id = R.string.recipes_collection_not_found_highlighted),
        buttonText = stringResource(id = R.string.recipes_collection_not_found_subtitle),
        onButtonClick = onClick
    )
}

/**
 * Sample details with four recipes. One recipe has null servings, so the card is also shown
 * without a servings value.
 */
fun createPreviewDetails() = RecipesCollectionDetails(
    header = RecipesCollectionDetails.Header(
        name = "Brilliant Bakes",
        description = "If you are looking for baking recipes, look no further. From madeleines to muffins, " +
            "chocolate chip cookies to cream cheese cupcakes and banana bread to " +
            "baklava, you will find everything - and we mean everything - you need " +
            "to become a star baker in this baking recipe collection. You could try " +
            "your hand at gooey chocolate puddings, whip up",
        image = RecipesCollectionDetails.Image("https://images.ctfassets.net/SPACE_ID/placeholder-1280x1280/d6c8cfd2c3c6d7baef676fd7ff59ed55/1280x1280.png?w={width}&h={height}&fm=jpg&fit=fill&q=75")

    ),
    recipes = listOf(
        RecipeItem(
            recipeIdReference = RecipeIdReference(id = "123"),
            title = "Easy Blueberry Muffins",
            timeToCookMinutes = 45,
            imageUrl = "https://images.ctfassets.net/SPACE_ID/placeholder-1280x1280/d6c8cfd2c3c6d7baef676fd7ff59ed55/1280x1280.png?w={width}&h={height}&fm=jpg&fit=fill&q=75",
            servings = RecipeItem.Servings(4),
        ),
        RecipeItem(
            recipeIdReference = RecipeIdReference(id = "234"),
            title = "Autumn Vegetable Cobbler",
            timeToCookMinutes = 70,
            imageUrl = "https://images.ctfassets.net/SPACE_ID/placeholder-1280x1280/d6c8cfd2c3c6d7baef676fd7ff59ed55/1280x1280.png?w={width}&h={height}&fm=jpg&fit=fill&q=75",
            servings = RecipeItem.Servings(6),
        ),
        RecipeItem(
            recipeIdReference = RecipeIdReference(id = "1456"),
            title = "Easy Blueberry Muffins 2",
            timeToCookMinutes = 45,
            imageUrl = "https://images.ctfassets.net/SPACE_ID/placeholder-1280x1280/d6c8cfd2c3c6d7baef676fd7ff59ed55/1280x1280.png?w={width}&h={height}&fm=jpg&fit=fill&q=75",
            servings = null,
        ),
        RecipeItem(
            recipeIdReference = RecipeIdReference(id = "2344"),
            title = "Autumn Vegetable Cobbler 2",
            timeToCookMinutes = 70,
            imageUrl = "https://images.ctfassets.net/SPACE_ID/placeholder-1280x1280/d6c8cfd2c3c6d7baef676fd7ff59ed55/1280x1280.png?w={width}&h={height}&fm=jpg&fit=fill&q=75",
            servings = RecipeItem.Servings(6),
        )
    )
)

/**
 * Same header as the sample above but with no recipes, which drives the empty-list branch of
 * RecipesCollectionDetailsScreen.
 */
fun createEmptyPreviewDetails() = RecipesCollectionDetails(
    header = RecipesCollectionDetails.Header(
        name = "Brilliant Bakes",
        description = "If you are looking for baking recipes, look no further. From madeleines to muffins, " +
            "chocolate chip cookies to cream cheese cupcakes and banana bread to " +
            "baklava, you will find everything - and we mean everything - you need " +
            "to become a star baker in this baking recipe collection. You could try " +
            "your hand at gooey chocolate puddings, whip up",
        image = RecipesCollectionDetails.Image("https://images.ctfassets.net/SPACE_ID/placeholder-1280x1280/d6c8cfd2c3c6d7baef676fd7ff59ed55/1280x1280.png?w={width}&h={height}&fm=jpg&fit=fill&q=75")
    ),
    recipes = listOf()
)
