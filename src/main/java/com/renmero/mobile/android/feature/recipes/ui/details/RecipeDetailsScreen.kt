/*
 * Renders the recipe details screen from the view model's current state, showing a loading, error,
 * not-found or content view. The success branch passes the recipe and the meal-planner flag to
 * RecipeDetailsContent, which picks a compact single-column layout or a wide two-column layout
 * from the window type. Both layouts read the same RecipeDetails fields and send every user action
 * back through RecipeDetailsScreenCallbacks, which the view model itself implements. Both layouts
 * also use the same test tags, so a UI test can find each element in either layout.
 * sampleRecipeDetails builds a fully populated RecipeDetails with fixed values.
 */
package com.renmero.mobile.android.feature.recipes.ui.details

import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import com.renmero.mobile.android.core.common.ui.WindowType
import com.renmero.mobile.android.core.ui.AnnouncingLoadingScreen
import com.renmero.mobile.android.core.ui.RootContent
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.salt.button.SaltButton
import com.renmero.mobile.android.core.ui.salt.button.enums.SaltButtonType
import com.renmero.mobile.android.core.ui.salt.legacy.box.CardView
import com.renmero.mobile.android.core.ui.salt.legacy.emptystate.EmptyOrErrorScreen
import com.renmero.mobile.android.core.ui.salt.legacy.emptystate.ErrorScreenWithButton
import com.renmero.mobile.android.feature.recipes.R
import com.renmero.mobile.android.feature.recipes.domain.model.RecipeDetails
import com.renmero.mobile.android.feature.recipes.ui.composables.IngredientsCard
import com.renmero.mobile.android.feature.recipes.ui.composables.MealPlannerButton
import com.renmero.mobile.android.feature.recipes.ui.composables.MethodCard
import com.renmero.mobile.android.feature.recipes.ui.composables.RecipeDetailsImage
import com.renmero.mobile.android.feature.recipes.ui.composables.RecipeDetailsInfoCard
import com.renmero.mobile.android.feature.recipes.ui.composables.RecipeTitleAndDescriptionCard
import com.renmero.mobile.android.feature.recipes.ui.composables.RecipesSaveAndShareCard
import com.renmero.mobile.android.feature.recipes.ui.composables.WideRecipeDetailsInfoCard
import org.joda.time.DateTime

/**
 * Entry composable for the screen. It takes the view model so that it can read the state and also
 * hand the view model on as the callback target for the success content.
 */
@Composable
fun RecipeDetailsScreen(viewModel: RecipeDetailsViewModel) {
    // Binding the state to a val lets the success branch smart-cast it and read recipeDetails and
    // the flag without a cast; the first three branches match single values by equality, and only
    // the success branch checks the type with is.
    when (val state = viewModel.getState()) {
        // Fills the screen so the loading indicator is centred over the whole area rather than
        // sized to its content.
        RecipeDetailsLoading -> AnnouncingLoadingScreen(
            modifier = Modifier
                .fillMaxSize()
                .testTag("recipe-details-loading-screen")
        )

        // The retry button calls reload on the view model through a function reference; the view
        // model is expected to move the state back through loading.
        RecipeDetailsError -> ErrorScreenWithButton(
            modifier = Modifier
                .testTag("recipe-details-error-screen"),
            onButtonClick = viewModel::reload
        )

        // Not-found is handled apart from the generic error: its button asks the view model to
        // emit a back-to-home event instead of retrying.
        RecipeDetailsNotFoundExceptionError -> notFoundScreen(
            modifier = Modifier
                .testTag("recipe_details_not_found_error_screen"),
            onClick = viewModel::emitBackToHomeEvent
        )

        is RecipeDetailsSuccess -> RecipeDetailsContent(
            recipeDetails = state.recipeDetails,
            isAddToMealPlannerFalseDoorEnabled = state.isAddToMealPlannerFalseDoorEnabled,
            callbacks = viewModel
        )
    }
}

/**
 * Fills an EmptyOrErrorScreen with this feature's not-found title, message and button text, plus
 * the shared empty-state icon and tint from the core UI resources. The caller's modifier is kept,
 * and spacingS0 padding is added on top.
 */
@Composable
private fun notFoundScreen(modifier: Modifier = Modifier, onClick: () -> Unit = {}) {
    EmptyOrErrorScreen(
        modifier = modifier.padding(SaltTheme.spacing.spacingS0),
        title = stringResource(id = R.string.recipe_details_not_found_title),
        icon = com.renmero.mobile.android.core.ui.R.drawable.ic_empty_state,
        token = colorResource(id = com.renmero.mobile.android.core.ui.R.color.empty_state_image_tint),
        content = stringResource(id = R.string.recipe_details_not_found_message),
        buttonText = stringResource(id = R.string.recipe_details_not_found_button),
        onButtonClick = onClick
    )
}

/**
 * Wraps the content in RootContent, which supplies a base modifier and the window type; the Dp
 * argument is ignored. The column scrolls vertically as a whole, so each layout below places its
 * cards straight into this one Column and must not add its own vertical scroll. Compact windows
 * get the tighter spacingQ0 gap between children, and every other window type gets spacingS0.
 */
@Composable
internal fun RecipeDetailsContent(
    recipeDetails: RecipeDetails,
    isAddToMealPlannerFalseDoorEnabled: Boolean,
    callbacks: RecipeDetailsScreenCallbacks
) = RootContent { modifier: Modifier, _: Dp, windowType: WindowType ->
    Column(
        modifier = modifier
            .verticalScroll(rememberScrollState())
            .padding(vertical = SaltTheme.spacing.spacingS0)
            .testTag("recipe-details-success-screen"),
        verticalArrangement = Arrangement.spacedBy(
            space = if (windowType == WindowType.COMPACT) SaltTheme.spacing.spacingQ0 else SaltTheme.spacing.spacingS0
        ),
        horizontalAlignment = Alignment.Start
    ) {
        // Any window type other than COMPACT falls through to the wide layout, so a new WindowType
        // value would get the two-column arrangement.
        if (windowType == WindowType.COMPACT)
            compactLayout(recipeDetails, isAddToMealPlannerFalseDoorEnabled, callbacks)
        else
            wideLayout(recipeDetails, isAddToMealPlannerFalseDoorEnabled, callbacks)
    }
}

/**
 * Returns a populated RecipeDetails with several ingredients, two methods and a retailer text, so
 * every optional section of the screen is drawn. The suppressions cover the numeric literals and
 * the length of this builder.
 */
@Suppress("MagicNumber", "LongMethod")
internal fun sampleRecipeDetails(): RecipeDetails = RecipeDetails(
    title = "Easy blueberry muffins",
    author = "Author Name",
    time = DateTime.parse("2021-02-26T01:20"),
    image = RecipeDetails.RecipeImage(
        url = "https://images.ctfassets.net/SPACE_ID/placeholder-1280x1280/d6c8cfd2c3c6d7baef676fd7ff59ed55/1280x1280.png?w={width}&h={height}&fm=jpg&fit=fill&q=75",
        altText = "Muffin"
    ),
    description = "If you’re looking for baking recipes, look no further. From madeleines to muffins, chocolate chip cookies to cream cheese cupcakes and banana bread to baklava, you’ll find everything – and we mean everything – you need to become a star baker in this baking recipe collection. You could try your hand at gooey chocolate puddings, whip up",
    url = "https://www.recipes.example/recipes/baked-eggs-with-chorizo-and-roast-potatoes/2zZMxUXCbaoTP3WNCHVQmE",
    servings = RecipeDetails.Servings(unit = 4, quantity = 430),
    preparationTime = 15,
    cookingTime = 20,
    portionSize = 5,
    ingredients = listOf(
        RecipeDetails.Ingredient(
            text = "100g unsalted butter softened, plus 1 tbsp, melted, for greasing"
        ),
        RecipeDetails.Ingredient(text = "140g golden caster sugar"),
        RecipeDetails.Ingredient(text = "2 large eggs"),
        RecipeDetails.Ingredient(text = "140g natural yoghurt"),
        RecipeDetails.Ingredient(text = "1 tsp vanilla extract"),
        RecipeDetails.Ingredient(text = "2 tbsp milk"),
        RecipeDetails.Ingredient(text = "250g plain flour"),
        RecipeDetails.Ingredient(text = "2 tsp baking powder"),
        RecipeDetails.Ingredient(text = "1 tsp bicarbonate of soda"),
        RecipeDetails.Ingredient(text = "125g pack blueberries")
    ),
    methods = listOf(
        RecipeDetails.Method(
            title = "Optional section header",
            methodSteps = listOf(
                RecipeDetails.MethodStep(
                    step = "Heat oven to 200C/180C fan/gas 6 and line a 12-hole muffin tin with paper cases. Beat the butter and caster sugar together until pale and fluffy. Add the eggs and beat in for 1 min, then mix in the yogurt, vanilla extract and milk. Combine the flour, baking powder and bicarb in a bowl with ¼ tsp fine salt, then tip this into the wet ingredients and stir in. Finally, fold in the blueberries and divide the mixture between the muffin cases"
                ),
                RecipeDetails.MethodStep(
                    step = "Bake for 5 mins, then reduce oven to 180C/160C fan/gas 4 and bake for 15-18 mins more until risen and golden, and a cocktail stick inserted into the centre comes out clean."
                )
            )
        ),
        RecipeDetails.Method(
            title = "Optional section header",
            methodSteps = listOf(
                RecipeDetails.MethodStep(
                    step = "Cool in the tin for 10 mins, then carefully lift out onto a wire rack to finish cooling. Will keep for 3-4 days in an airtight container – after a day or two, pop them in the microwave for 10-15 secs on high to freshen up."
                )
            )
        )
    ),
    retailerText = "Optional retailer text to be displayed on all recipes. If no string is set then this won’t appear",
    isSaved = false
)

/**
 * Stacks every section in one column, in reading order: image, title card, shop button, save and
 * share, optional meal-planner button, info cards, ingredients, method and optional footer. Each
 * element becomes a direct child of the scrolling Column in RecipeDetailsContent and takes its
 * spacing.
 */
@Composable
private fun compactLayout(
    recipeDetails: RecipeDetails,
    isAddToMealPlannerFalseDoorEnabled: Boolean,
    callbacks: RecipeDetailsScreenCallbacks
) {
    RecipeDetailsImage(image = recipeDetails.image)

    // The description is capped at two lines on compact screens, against four in the wide layout.
    // The date text comes from callbacks.formatDate, which is called again on each recomposition.
    RecipeTitleAndDescriptionCard(
        title = recipeDetails.title,
        description = recipeDetails.description,
        publishedDate = callbacks.formatDate(recipeDetails.time),
        author = recipeDetails.author,
        maxLines = 2
    )

    // The recipe title is captured in the click lambda, so the callback gets the title shown at
    // the time of the last composition.
    SaltButton(
        text = stringResource(id = R.string.recipe_details_shop_for_ingredients),
        type = SaltButtonType.Primary,
        modifier = Modifier
            .fillMaxWidth()
            .testTag("recipe-details-shop-for-ingredients"),
        onClick = { callbacks.onShopForIngredients(recipeDetails.title) }
    )

    RecipesSaveAndShareCard(
        modifier = Modifier.testTag("recipe-details-save-and-share"),
        isSaved = recipeDetails.isSaved,
        onRecipeSaveClick = { callbacks.onSaveRecipe() },
        onRecipeShareClick = { callbacks.onShareRecipe() }
    )

    // The meal-planner button is drawn only when the success state's flag is set; when it is off,
    // nothing takes its place, and the next card follows at the usual spacing.
    if (isAddToMealPlannerFalseDoorEnabled) {
        MealPlannerButton(
            onMealPlannerButtonClick = { callbacks.onAddToMealPlanAction() },
            mealPlannerButtonText = stringResource(id = R.string.recipe_details_add_to_meal_plan),
            testTag = "recipe-details-card-add-to-meal-plan"
        )
    }

    // recipeInfoCards() is called on the model during composition, and the result goes to the
    // compact info card. The wide layout passes the same list to WideRecipeDetailsInfoCard
    // instead.
    RecipeDetailsInfoCard(cards = recipeDetails.recipeInfoCards())

    IngredientsCard(ingredients = recipeDetails.ingredients)

    MethodCard(methods = recipeDetails.methods)

    // When retailerText is null, the footer card is left out altogether. The card is focusable and
    // merges its descendants' semantics, so accessibility services treat the card and its text as
    // one focusable node.
    recipeDetails.retailerText?.let { text ->
        CardView(
            modifier = Modifier
                .fillMaxWidth()
                .focusable()
                .semantics(mergeDescendants = true) {}
                .testTag("recipe-details-footer")
        ) {
            Text(
                text = text,
                style = SaltTheme.typography.textStyle7,
                modifier = Modifier.padding(SaltTheme.spacing.spacingS0)
            )
        }
    }
}

/**
 * Puts the image and the title, actions and meal-planner button side by side, then a full-width
 * info card, then ingredients beside the method and footer. These three blocks are the direct
 * children of the outer Column and are spaced by spacingS0.
 */
@Composable
private fun wideLayout(
    recipeDetails: RecipeDetails,
    isAddToMealPlannerFalseDoorEnabled: Boolean,
    callbacks: RecipeDetailsScreenCallbacks
) {

    Row(
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.spacedBy(space = SaltTheme.spacing.spacingS0),
    ) {
        // Both children of this Row take weight 1f, so the image and the action column each get
        // half of the width left after the spacing.
        RecipeDetailsImage(modifier = Modifier.weight(1f), image = recipeDetails.image)
        Column(
            verticalArrangement = Arrangement.spacedBy(space = SaltTheme.spacing.spacingS0),
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.weight(1f)
        ) {
            // The wider window allows up to four description lines, against two in the compact
            // layout.
            RecipeTitleAndDescriptionCard(
                title = recipeDetails.title,
                description = recipeDetails.description,
                publishedDate = callbacks.formatDate(recipeDetails.time),
                author = recipeDetails.author,
                maxLines = 4
            )

            SaltButton(
                text = stringResource(id = R.string.recipe_details_shop_for_ingredients),
                type = SaltButtonType.Primary,
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("recipe-details-shop-for-ingredients"),
                onClick = { callbacks.onShopForIngredients(recipeDetails.title) }
            )

            RecipesSaveAndShareCard(
                modifier = Modifier.testTag("recipe-details-save-and-share"),
                isSaved = recipeDetails.isSaved,
                onRecipeSaveClick = { callbacks.onSaveRecipe() },
                onRecipeShareClick = { callbacks.onShareRecipe() }
            )

            if (isAddToMealPlannerFalseDoorEnabled) {
                MealPlannerButton(
                    onMealPlannerButtonClick = { callbacks.onAddToMealPlanAction() },
                    mealPlannerButtonText = stringResource(id = R.string.recipe_details_add_to_meal_plan),
                    testTag = "recipe-details-card-add-to-meal-plan"
                )
            }
        }
    }

    // The info cards sit outside both Rows, so they span the full content width between the top
    // and bottom halves.
    WideRecipeDetailsInfoCard(cards = recipeDetails.recipeInfoCards())

    Row(
        horizontalArrangement = Arrangement.spacedBy(space = SaltTheme.spacing.spacingS0),
        verticalAlignment = Alignment.Top
    ) {
        // As in the top Row, ingredients and the method column split the width equally. Each
        // column is only as tall as its own content, because the Row aligns them to the top.
        IngredientsCard(
            ingredients = recipeDetails.ingredients,
            modifier = Modifier.weight(1f)
        )
        Column(
            verticalArrangement = Arrangement.spacedBy(space = SaltTheme.spacing.spacingS0),
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.weight(1f)
        ) {
            MethodCard(methods = recipeDetails.methods)

            // The retailer footer sits below the method card in the right column. This keeps the
            // ingredients list alone on the left, and it is left out when retailerText is null,
            // just as in the compact layout.
            recipeDetails.retailerText?.let { text ->
                CardView(
                    modifier = Modifier
                        .fillMaxWidth()
                        .focusable()
                        .semantics(mergeDescendants = true) {}
                        .testTag("recipe-details-footer")
                ) {
                    Text(
                        text = text,
                        style = SaltTheme.typography.textStyle7,
                        modifier = Modifier.padding(SaltTheme.spacing.spacingS0)
                    )
                }
            }
        }
    }
}
