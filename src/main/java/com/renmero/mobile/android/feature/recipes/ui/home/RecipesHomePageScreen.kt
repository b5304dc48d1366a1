/*
 * Renders the recipes home page as a Compose screen and ties it to the Android lifecycle through
 * RecipesHomePageViewModel. On every resume the screen asks the model for the meal-planner toggle
 * and the page details. When the screen pauses or leaves composition, it asks the model to mark
 * the page as viewed. It collects three model flows (page state, one-shot events and notification
 * data), hands any consumed event to navigate, and passes the rest to RecipesHomePageContent. That
 * composable draws exactly one of a loading, error or success screen, with a notification on top.
 * The file also builds fixed RecipeHomePageDetails and RecipeItem samples that need no model.
 */
package com.renmero.mobile.android.feature.recipes.ui.home

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.platform.testTag
import androidx.fragment.app.Fragment
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.renmero.mobile.android.core.ui.AnnouncingLoadingScreen
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.salt.legacy.emptystate.ErrorScreenWithButton
import com.renmero.mobile.android.core.ui.salt.legacy.notification.NotificationData
import com.renmero.mobile.android.core.ui.salt.legacy.notification.compose.NotificationComposable
import com.renmero.mobile.android.feature.recipes.domain.model.RecipeCollectionItem
import com.renmero.mobile.android.feature.recipes.domain.model.RecipeHomePageDetails
import com.renmero.mobile.android.feature.recipes.domain.model.RecipeHomePageDetails.HomePageEntityDomainModel
import com.renmero.mobile.android.feature.recipes.domain.model.RecipeHomePageDetails.HomePageEntityType
import com.renmero.mobile.android.feature.recipes.domain.model.RecipeHomePageDetails.RecipesImage
import com.renmero.mobile.android.feature.recipes.domain.model.RecipeItem
import com.renmero.mobile.android.lib.recipes.domain.model.RecipeCollectionIdReference
import com.renmero.mobile.android.lib.recipes.domain.model.RecipeIdReference
import java.util.UUID
import kotlinx.coroutines.flow.StateFlow

/**
 * Recipes home page implemented by handling given [RecipesHomePageState.State] received from Model:
 * - [RecipesHomePageState.Loading] - LoadingScreen is presented
 * - [RecipesHomePageState.Success] - RecipesHomePageSuccessScreen is presented which displays rest of page
 * state from Model
 * - [RecipesHomePageState.Error] - ErrorScreenWithButton is presented with action for try again button which
 * retries via Model
 *
 * Additionally, this screen contains logic triggered on resume:
 * - request to update isAddToMealPlannerFalseDoorEnabled
 * - request to fetch recipes home page details
 * and on pause or dispose:
 * - request to mark recipes home page as viewed
 */
@Composable
fun RecipesHomePageScreen(model: RecipesHomePageViewModel = viewModel(), resolveFragment: () -> Fragment) {
    SaltTheme {
        // The key is a constant string, so recomposition never restarts this effect. The block
        // runs each time the lifecycle owner reaches RESUMED, not only the first time the screen
        // is shown. For example, opening the screen fetches, leaving it pauses and marks the page
        // viewed, and coming back fetches again.
        LifecycleResumeEffect("RecipesHomePageScreen") {
            with(model) {
                // Both requests go out on every resume, toggle first and details second. These
                // calls return before anything is drawn from them; what the screen shows comes
                // only from the flows collected below.
                fetchIsAddToMealPlannerFalseDoorEnabledToggle()
                fetchRecipesHomePageDetails()
            }
            // This runs once per resumed period, either on ON_PAUSE or when the effect leaves
            // composition while still resumed. Each resume is therefore paired with one
            // markRecipesHomePageAsViewed call.
            onPauseOrDispose {
                model.markRecipesHomePageAsViewed()
            }
        }

        // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED.
        // Reading each .value below makes this body recompose on every new emission.
        val pageState = model.pageState.collectAsStateWithLifecycle()
        // The event flow is held as state so that its current value can be consumed during
        // composition just below.
        val eventState = model.events.collectAsStateWithLifecycle()
        // The notification value is nullable and is passed unchanged to the content.
        val notificationState = model.notificationData.collectAsStateWithLifecycle()

        // This line runs on every composition of this body, so navigate is reached only when
        // consume() returns non-null. A null result means there is nothing to do.
        eventState.value.consume()?.let {
            // resolveFragment is passed as a lambda, not invoked, so navigate decides when to
            // obtain the Fragment. The bound reference lets the navigation code call back into
            // this same model instance.
            navigate(it, resolveFragment, model::onKeepMeUpdatedAboutMealPlanner)
        }

        // The nested-scroll interop connection forwards scrolling inside the Compose content to an
        // enclosing View-based nested-scrolling parent. The model is passed twice: once as the
        // onRetry reference, and once as RecipesHomePageCallbacks, which it must implement for
        // this call to compile. pageViewIdStateFlow is passed as a flow rather than collected
        // here, so only the success screen reads it.
        RecipesHomePageContent(
            modifier = Modifier.nestedScroll(
                rememberNestedScrollInteropConnection(),
            ),
            pageState.value.toState(),
            model::onRetry,
            model,
            model.pageViewIdStateFlow,
            notificationState.value,
        )
    }
}

/**
 * The content takes plain values and callbacks instead of the view model. It can therefore be
 * driven with any State, such as one built from fullSampleDetails, with no model or lifecycle
 * present.
 */
@Composable
internal fun RecipesHomePageContent(
    modifier: Modifier = Modifier,
    state: RecipesHomePageState.State,
    onRetry: () -> Unit,
    recipesHomePageCallbacks: RecipesHomePageCallbacks,
    pageViewIdStateFlow: StateFlow<UUID?>,
    notificationData: NotificationData?,
) {
    // Box stacks its children in order, so the notification, drawn last, sits over whichever
    // screen the when chooses. The caller's modifier applies to this Box only; the inner screens
    // set their own modifiers.
    Box(modifier = modifier) {
        // Exactly one branch renders. Success is matched with is because it carries data, while
        // Error and Loading are compared as single objects.
        when (state) {
            is RecipesHomePageState.State.Success -> {
                // Only the details, the meal-planner flag (as showAddToMealPlan), the callbacks
                // and the page-view id flow reach the success screen. onRetry is not passed, so
                // retrying is offered only from the error branch.
                RecipesHomePageSuccessScreen(
                    state = state.recipesHomePageDetails,
                    showAddToMealPlan = state.isAddToMealPlannerFalseDoorEnabled,
                    callbacks = recipesHomePageCallbacks,
                    pageViewIdStateFlow = pageViewIdStateFlow,
                )
            }

            // The error branch is the only place onRetry is wired. A button press calls
            // model.onRetry, which the screen above passed in.
            RecipesHomePageState.State.Error -> {
                // The test tag lets UI tests find this node. Unlike the loading screen, no
                // fillMaxSize is applied here, so its size is left to ErrorScreenWithButton.
                ErrorScreenWithButton(
                    modifier = Modifier.testTag("recipes-home-error-screen"),
                    onButtonClick = onRetry,
                )
            }

            RecipesHomePageState.State.Loading -> {
                // The loading screen fills the whole Box and is tagged so tests can assert that
                // the page is still loading.
                AnnouncingLoadingScreen(
                    modifier = Modifier
                        .fillMaxSize()
                        .testTag("recipes-home-loading-screen"),
                )
            }
        }

        // This sits outside the when, so it is composed in all three states, including Loading and
        // Error. A null notificationData is handed over as is.
        NotificationComposable(notificationData)
    }
}

/**
 * Builds a page with four entities in this order: EXPANDED_COLLECTION, COLLECTION_GROUP,
 * RECIPE_GROUP and SAVED_RECIPES. The counts total 1 + 4 + 0 + 0 = 5 collection items and 4 + 0 +
 * 4 + 4 = 12 recipe items. The SAVED_RECIPES entry has an empty name and description. The item
 * image strings keep literal {width}, {height} and {format} tokens, which nothing here
 * substitutes. Each call builds new objects, so callers can compare results by value without
 * sharing instances.
 */
fun fullSampleDetails() = RecipeHomePageDetails(
    image = RecipesImage(
        imageUrl = "https://images.ctfassets.net/SPACE_ID/placeholder-1280x1280/d6c8cfd2c3c6d7baef676fd7ff59ed55/1280x1280.png?w=960&h=200&fm=jpg&fit=crop&q=75",
        accessibilityLabel = "Recipes home page",
    ),
    homePageEntityDomainModels = listOf(
        HomePageEntityDomainModel(
            id = "12356",
            name = "Expanded Collection",
            description = "Find fun, fresh and flavoursome meals in our collection of healthier option " +
                    "recipes - your quick and easy resource for creating a lighter menu.",
            type = HomePageEntityType.EXPANDED_COLLECTION,
            featuredCollectionItems = listOf(
                RecipeCollectionItem(
                    collectionIdReference = RecipeCollectionIdReference("12345"),
                    collectionName = "Healthier Option Recipes",
                    imageUrl = "http://localhost:3003/image/contentful/turbo-beans-and-cheese-on-toast" +
                            "640x640.jpg?w={width}&h={height}&fm={format}&fit=pad&q=retailer-value&bg=rgb:ffffff&f=center",
                    collectionSize = 4,
                ),
            ),
            featuredRecipeItems = listOf(
                RecipeItem(
                    recipeIdReference = RecipeIdReference("1"),
                    title = "Sausage and mushroom ragu",
                    timeToCookMinutes = 35,
                    imageUrl = "http://localhost:3003/image/contentful/sausage-and-mushroom-ragu" +
                            "640x640.jpg?w={width}&h={height}&fm={format}&fit=pad&q=retailer-value&bg=rgb:ffffff&f=center",
                    servings = RecipeItem.Servings(4),
                ),
                RecipeItem(
                    recipeIdReference = RecipeIdReference("3"),
                    title = "Peanut butter chicken",
                    timeToCookMinutes = 50,
                    imageUrl = "http://localhost:3003/image/contentful/peanut-butter-chicken" +
                            "640x640.jpg?w={width}&h={height}&fm={format}&fit=pad&q=retailer-value&bg=rgb:ffffff&f=center",
                    servings = RecipeItem.Servings(4),
                ),
                RecipeItem(
                    recipeIdReference = RecipeIdReference("4"),
                    title = "Coconut fish curry and rice",
                    timeToCookMinutes = 30,
                    imageUrl = "http://localhost:3003/image/contentful/coconut-fish-curry-and-rice" +
                            "640x640.jpg?w={width}&h={height}&fm={format}&fit=pad&q=retailer-value&bg=rgb:ffffff&f=center",
                    servings = RecipeItem.Servings(4),
                ),
                RecipeItem(
                    recipeIdReference = RecipeIdReference("5"),
                    title = "Stir-fried beef with ginger",
                    timeToCookMinutes = 28,
                    imageUrl = "http://localhost:3003/image/contentful/stir-fried-beef-with-ginger" +
                            "640x640.jpg?w={width}&h={height}&fm={format}&fit=pad&q=retailer-value&bg=rgb:ffffff&f=center",
                    servings = RecipeItem.Servings(4),
                ),
            ),
        ),
        HomePageEntityDomainModel(
            id = "78123",
            name = "Group of Collections",
            description = "Whether you're planning a health kick this year, or simply want to find more " +
                    "of a balance in your meals, we've got a whole host of fresh ideas to help " +
                    "you mix things up. Take a look at the healthy options, twists on classics and " +
                    "exciting meal ideas below.",
            type = HomePageEntityType.COLLECTION_GROUP,
            featuredCollectionItems = listOf(
                RecipeCollectionItem(
                    collectionIdReference = RecipeCollectionIdReference("12345"),
                    collectionName = "Cheap Family Recipes",
                    imageUrl = "http://localhost:3003/image/contentful/peanut-butter-chicken" +
                            "640x640.jpg?w={width}&h={height}&fm={format}&fit=pad&q=retailer-value&bg=rgb:ffffff&f=center",
                    collectionSize = 4,
                ),
                RecipeCollectionItem(
                    collectionIdReference = RecipeCollectionIdReference("34534"),
                    collectionName = "Meat Free Meals",
                    imageUrl = "http://localhost:3003/image/contentful/summer-spelt-paella" +
                            "640x640.jpg?w={width}&h={height}&fm={format}&fit=pad&q=retailer-value&bg=rgb:ffffff&f=center",
                    collectionSize = 4,
                ),
                RecipeCollectionItem(
                    collectionIdReference = RecipeCollectionIdReference("89012"),
                    collectionName = "Salad Recipes",
                    imageUrl = "http://localhost:3003/image/contentful/black-bean-salad" +
                            "640x640.jpg?w={width}&h={height}&fm={format}&fit=pad&q=retailer-value&bg=rgb:ffffff&f=center",
                    collectionSize = 4,
                ),
                RecipeCollectionItem(
                    collectionIdReference = RecipeCollectionIdReference("56789"),
                    collectionName = "Pasta Recipes",
                    imageUrl = "http://localhost:3003/image/contentful/lemon-and-greens-pesto-pasta" +
                            "640x640.jpg?w={width}&h={height}&fm={format}&fit=pad&q=retailer-value&bg=rgb:ffffff&f=center",
                    collectionSize = 4,
                ),
            ),
            featuredRecipeItems = listOf(),
        ),

        HomePageEntityDomainModel(
            id = "78423",
            name = "Group of recipes",
            description = "New season, new flavours. Autumnal recipes to try now.",
            type = HomePageEntityType.RECIPE_GROUP,
            featuredCollectionItems = listOf(),
            featuredRecipeItems = listOf(
                RecipeItem(
                    recipeIdReference = RecipeIdReference("6"),
                    title = "Lemon and greens pesto pasta",
                    timeToCookMinutes = 15,
                    imageUrl = "http://localhost:3003/image/contentful/lemon-and-greens-pesto-pasta" +
                            "640x640.jpg?w={width}&h={height}&fm={format}&fit=pad&q=retailer-value&bg=rgb:ffffff&f=center",
                    servings = RecipeItem.Servings(2),
                ),
                RecipeItem(
                    recipeIdReference = RecipeIdReference("7"),
                    title = "Sausage and broccoli pasta with cheese",
                    timeToCookMinutes = 25,
                    imageUrl = "http://localhost:3003/image/contentful/sausage-and-brocolli-pasta-with-cheese" +
                            "640x640.jpg?w={width}&h={height}&fm={format}&fit=pad&q=retailer-value&bg=rgb:ffffff&f=center",
                    servings = RecipeItem.Servings(4),
                ),
                RecipeItem(
                    recipeIdReference = RecipeIdReference("8"),
                    title = "Turbo beans and cheese on toast",
                    timeToCookMinutes = 42,
                    imageUrl = "http://localhost:3003/image/contentful/turbo-beans-and-cheese-on-toast" +
                            "640x640.jpg?w={width}&h={height}&fm={format}&fit=pad&q=retailer-value&bg=rgb:ffffff&f=center",
                    servings = RecipeItem.Servings(4),
                ),
                RecipeItem(
                    recipeIdReference = RecipeIdReference("1"),
                    title = "Sausage and mushroom ragu",
                    timeToCookMinutes = 35,
                    imageUrl = "http://localhost:3003/image/contentful/sausage-and-mushroom-ragu" +
                            "640x640.jpg?w={width}&h={height}&fm={format}&fit=pad&q=retailer-value&bg=rgb:ffffff&f=center",
                    servings = RecipeItem.Servings(4),
                ),
            ),
        ),

        HomePageEntityDomainModel(
            id = "78423",
            name = "",
            description = "",
            type = HomePageEntityType.SAVED_RECIPES,
            featuredCollectionItems = listOf(),
            featuredRecipeItems = listOf(
                RecipeItem(
                    recipeIdReference = RecipeIdReference("6"),
                    title = "Lemon and greens pesto pasta",
                    timeToCookMinutes = 15,
                    imageUrl = "http://localhost:3003/image/contentful/lemon-and-greens-pesto-pasta" +
                            "640x640.jpg?w={width}&h={height}&fm={format}&fit=pad&q=retailer-value&bg=rgb:ffffff&f=center",
                    servings = RecipeItem.Servings(2),
                ),
                RecipeItem(
                    recipeIdReference = RecipeIdReference("7"),
                    title = "Sausage and broccoli pasta with cheese",
                    timeToCookMinutes = 25,
                    imageUrl = "http://localhost:3003/image/contentful/sausage-and-brocolli-pasta-with-cheese" +
                            "640x640.jpg?w={width}&h={height}&fm={format}&fit=pad&q=retailer-value&bg=rgb:ffffff&f=center",
                    servings = RecipeItem.Servings(4),
                ),
                RecipeItem(
                    recipeIdReference = RecipeIdReference("8"),
                    title = "Turbo beans and cheese on toast",
                    timeToCookMinutes = 42,
                    imageUrl = "http://localhost:3003/image/contentful/turbo-beans-and-cheese-on-toast" +
                            "640x640.jpg?w={width}&h={height}&fm={format}&fit=pad&q=retailer-value&bg=rgb:ffffff&f=center",
                    servings = RecipeItem.Servings(4),
                ),
                RecipeItem(
                    recipeIdReference = RecipeIdReference("1"),
                    title = "Sausage and mushroom ragu",
                    timeToCookMinutes = 35,
                    imageUrl = "http://localhost:3003/image/contentful/sausage-and-mushroom-ragu" +
                            "640x640.jpg?w={width}&h={height}&fm={format}&fit=pad&q=retailer-value&bg=rgb:ffffff&f=center",
                    servings = RecipeItem.Servings(4),
                ),
            ),
        ),
    ),
)

/**
 * Uses the same header image and the same other three entities as fullSampleDetails, but moves
 * SAVED_RECIPES to the front. Here that entry is named "Saved Recipes" and has a null description
 * rather than an empty string. Its recipes come from sampleRecipeItems, so it holds 8 items.
 * Recipe items total 8 + 4 + 0 + 4 = 16, and collection items stay at 5.
 */
fun savedRecipesSampleDetails() = RecipeHomePageDetails(
    image = RecipesImage(
        imageUrl = "https://images.ctfassets.net/SPACE_ID/placeholder-1280x1280/d6c8cfd2c3c6d7baef676fd7ff59ed55/1280x1280.png?w=960&h=200&fm=jpg&fit=crop&q=75",
        accessibilityLabel = "Recipes home page",
    ),
    homePageEntityDomainModels = listOf(
        HomePageEntityDomainModel(
            id = "78423",
            name = "Saved Recipes",
            description = null,
            type = HomePageEntityType.SAVED_RECIPES,
            featuredCollectionItems = emptyList(),
            featuredRecipeItems = sampleRecipeItems(),
        ),
        HomePageEntityDomainModel(
            id = "12356",
            name = "Expanded Collection",
            description = "Find fun, fresh and flavoursome meals in our collection of healthier " +
                "option recipes - your quick and easy resource for creating a lighter menu.",
            type = HomePageEntityType.EXPANDED_COLLECTION,
            featuredCollectionItems = listOf(
                RecipeCollectionItem(
                    collectionIdReference = RecipeCollectionIdReference("12345"),
                    collectionName = "Healthier Option Recipes",
                    imageUrl = "http://localhost:3003/image/contentful/turbo-beans-and-cheese-on-toast" +
                        "640x640.jpg?w={width}&h={height}&fm={format}&fit=pad&q=retailer-value&bg=rgb:ffffff&f=center",
                    collectionSize = 4,
                ),
            ),
            featuredRecipeItems = listOf(
                RecipeItem(
                    recipeIdReference = RecipeIdReference("1"),
                    title = "Sausage and mushroom ragu",
                    timeToCookMinutes = 35,
                    imageUrl = "http://localhost:3003/image/contentful/sausage-and-mushroom-ragu" +
                        "640x640.jpg?w={width}&h={height}&fm={format}&fit=pad&q=retailer-value&bg=rgb:ffffff&f=center",
                    servings = RecipeItem.Servings(4),
                ),
                RecipeItem(
                    recipeIdReference = RecipeIdReference("3"),
                    title = "Peanut butter chicken",
                    timeToCookMinutes = 50,
                    imageUrl = "http://localhost:3003/image/contentful/peanut-butter-chicken" +
                        "640x640.jpg?w={width}&h={height}&fm={format}&fit=pad&q=retailer-value&bg=rgb:ffffff&f=center",
                    servings = RecipeItem.Servings(4),
                ),
                RecipeItem(
                    recipeIdReference = RecipeIdReference("4"),
                    title = "Coconut fish curry and rice",
                    timeToCookMinutes = 30,
                    imageUrl = "http://localhost:3003/image/contentful/coconut-fish-curry-and-rice" +
                        "640x640.jpg?w={width}&h={height}&fm={format}&fit=pad&q=retailer-value&bg=rgb:ffffff&f=center",
                    servings = RecipeItem.Servings(4),
                ),
                RecipeItem(
                    recipeIdReference = RecipeIdReference("5"),
                    title = "Stir-fried beef with ginger",
                    timeToCookMinutes = 28,
                    imageUrl = "http://localhost:3003/image/contentful/stir-fried-beef-with-ginger" +
                        "640x640.jpg?w={width}&h={height}&fm={format}&fit=pad&q=retailer-value&bg=rgb:ffffff&f=center",
                    servings = RecipeItem.Servings(4),
                ),
            ),
        ),
        HomePageEntityDomainModel(
            id = "78123",
            name = "Group of Collections",
            description = "Whether you're planning a health kick this year, or simply want to find more " +
                "of a balance in your meals, we've got a whole host of fresh ideas to help " +
                "you mix things up. Take a look at the healthy options, twists on classics and " +
                "exciting meal ideas below.",
            type = HomePageEntityType.COLLECTION_GROUP,
            featuredCollectionItems = listOf(
                RecipeCollectionItem(
                    collectionIdReference = RecipeCollectionIdReference("12345"),
                    collectionName = "Cheap Family Recipes",
                    imageUrl = "http://localhost:3003/image/contentful/peanut-butter-chicken" +
                        "640x640.jpg?w={width}&h={height}&fm={format}&fit=pad&q=retailer-value&bg=rgb:ffffff&f=center",
                    collectionSize = 4,
                ),
                RecipeCollectionItem(
                    collectionIdReference = RecipeCollectionIdReference("34534"),
                    collectionName = "Meat Free Meals",
                    imageUrl = "http://localhost:3003/image/contentful/summer-spelt-paella" +
                        "640x640.jpg?w={width}&h={height}&fm={format}&fit=pad&q=retailer-value&bg=rgb:ffffff&f=center",
                    collectionSize = 4,
                ),
                RecipeCollectionItem(
                    collectionIdReference = RecipeCollectionIdReference("89012"),
                    collectionName = "Salad Recipes",
                    imageUrl = "http://localhost:3003/image/contentful/black-bean-salad" +
                        "640x640.jpg?w={width}&h={height}&fm={format}&fit=pad&q=retailer-value&bg=rgb:ffffff&f=center",
                    collectionSize = 4,
                ),
                RecipeCollectionItem(
                    collectionIdReference = RecipeCollectionIdReference("56789"),
                    collectionName = "Pasta Recipes",
                    imageUrl = "http://localhost:3003/image/contentful/lemon-and-greens-pesto-pasta" +
                        "640x640.jpg?w={width}&h={height}&fm={format}&fit=pad&q=retailer-value&bg=rgb:ffffff&f=center",
                    collectionSize = 4,
                ),
            ),
            featuredRecipeItems = emptyList(),
        ),
        HomePageEntityDomainModel(
            id = "78423",
            name = "Group of recipes",
            description = "New season, new flavours. Autumnal recipes to try now.",
            type = HomePageEntityType.RECIPE_GROUP,
            featuredCollectionItems = emptyList(),
            featuredRecipeItems = listOf(
                RecipeItem(
                    recipeIdReference = RecipeIdReference("6"),
                    title = "Lemon and greens pesto pasta",
                    timeToCookMinutes = 15,
                    imageUrl = "http://localhost:3003/image/contentful/lemon-and-greens-pesto-pasta" +
                        "640x640.jpg?w={width}&h={height}&fm={format}&fit=pad&q=retailer-value&bg=rgb:ffffff&f=center",
                    servings = RecipeItem.Servings(2),
                ),
                RecipeItem(
                    recipeIdReference = RecipeIdReference("7"),
                    title = "Sausage and broccoli pasta with cheese",
                    timeToCookMinutes = 25,
                    imageUrl = "http://localhost:3003/image/contentful/sausage-and-brocolli-pasta-with-cheese" +
                        "640x640.jpg?w={width}&h={height}&fm={format}&fit=pad&q=retailer-value&bg=rgb:ffffff&f=center",
                    servings = RecipeItem.Servings(4),
                ),
                RecipeItem(
                    recipeIdReference = RecipeIdReference("8"),
                    title = "Turbo beans and cheese on toast",
                    timeToCookMinutes = 42,
                    imageUrl = "http://localhost:3003/image/contentful/turbo-beans-and-cheese-on-toast" +
                        "640x640.jpg?w={width}&h={height}&fm={format}&fit=pad&q=retailer-value&bg=rgb:ffffff&f=center",
                    servings = RecipeItem.Servings(4),
                ),
                RecipeItem(
                    recipeIdReference = RecipeIdReference("1"),
                    title = "Sausage and mushroom ragu",
                    timeToCookMinutes = 35,
                    imageUrl = "http://localhost:3003/image/contentful/sausage-and-mushroom-ragu" +
                        "640x640.jpg?w={width}&h={height}&fm={format}&fit=pad&q=retailer-value&bg=rgb:ffffff&f=center",
                    servings = RecipeItem.Servings(4),
                ),
            ),
        ),
    ),
)

/**
 * Returns 8 items: the four recipes with references 6, 7, 8 and 1, listed twice in the same order.
 * Each reference therefore appears twice. Cook times run 15, 25, 42 and 35 minutes and servings 2,
 * 4, 4 and 4, repeated for the second four. A new list is built on every call.
 */
fun sampleRecipeItems(): List<RecipeItem> = listOf(
    RecipeItem(
        recipeIdReference = RecipeIdReference("6"),
        title = "Lemon and greens pesto pasta",
        timeToCookMinutes = 15,
        imageUrl = "http://localhost:3003/image/contentful/lemon-and-greens-pesto-pasta" +
            "640x640.jpg?w={width}&h={height}&fm={format}&fit=pad&q=retailer-value&bg=rgb:ffffff&f=center",
        servings = RecipeItem.Servings(2),
    ),
    RecipeItem(
        recipeIdReference = RecipeIdReference("7"),
        title = "Sausage and broccoli pasta with cheese",
        timeToCookMinutes = 25,
        imageUrl = "http://localhost:3003/image/contentful/sausage-and-brocolli-pasta-with-cheese" +
            "640x640.jpg?w={width}&h={height}&fm={format}&fit=pad&q=retailer-value&bg=rgb:ffffff&f=center",
        servings = RecipeItem.Servings(4),
    ),
    RecipeItem(
        recipeIdReference = RecipeIdReference("8"),
        title = "Turbo beans and cheese on toast",
        timeToCookMinutes = 42,
        imageUrl = "http://localhost:3003/image/contentful/turbo-beans-and-cheese-on-toast" +
            "640x640.jpg?w={width}&h={height}&fm={format}&fit=pad&q=retailer-value&bg=rgb:ffffff&f=center",
        servings = RecipeItem.Servings(4),
    ),
    RecipeItem(
        recipeIdReference = RecipeIdReference("1"),
        title = "Sausage and mushroom ragu",
        timeToCookMinutes = 35,
        imageUrl = "http://localhost:3003/image/contentful/sausage-and-mushroom-ragu" +
            "640x640.jpg?w={width}&h={height}&fm={format}&fit=pad&q=retailer-value&bg=rgb:ffffff&f=center",
        servings = RecipeItem.Servings(4),
    ),
    RecipeItem(
        recipeIdReference = RecipeIdReference("6"),
        title = "Lemon and greens pesto pasta",
        timeToCookMinutes = 15,
        imageUrl = "http://localhost:3003/image/contentful/lemon-and-greens-pesto-pasta" +
            "640x640.jpg?w={width}&h={height}&fm={format}&fit=pad&q=retailer-value&bg=rgb:ffffff&f=center",
        servings = RecipeItem.Servings(2),
    ),
    RecipeItem(
        recipeIdReference = RecipeIdReference("7"),
        title = "Sausage and broccoli pasta with cheese",
        timeToCookMinutes = 25,
        imageUrl = "http://localhost:3003/image/contentful/sausage-and-brocolli-pasta-with-cheese" +
            "640x640.jpg?w={width}&h={height}&fm={format}&fit=pad&q=retailer-value&bg=rgb:ffffff&f=center",
        servings = RecipeItem.Servings(4),
    ),
    RecipeItem(
        recipeIdReference = RecipeIdReference("8"),
        title = "Turbo beans and cheese on toast",
        timeToCookMinutes = 42,
        imageUrl = "http://localhost:3003/image/contentful/turbo-beans-and-cheese-on-toast" +
            "640x640.jpg?w={width}&h={height}&fm={format}&fit=pad&q=retailer-value&bg=rgb:ffffff&f=center",
        servings = RecipeItem.Servings(4),
    ),
    RecipeItem(
        recipeIdReference = RecipeIdReference("1"),
        title = "Sausage and mushroom ragu",
        timeToCookMinutes = 35,
        imageUrl = "http://localhost:3003/image/contentful/sausage-and-mushroom-ragu" +
            "640x640.jpg?w={width}&h={height}&fm={format}&fit=pad&q=retailer-value&bg=rgb:ffffff&f=center",
        servings = RecipeItem.Servings(4),
    ),
)
