/*
 * Renders the success state of the recipes home page as one vertically scrolling column: an
 * optional banner, a search button, an optional meal planner button, one section per home page
 * entity and a card that browses all collections. RecipesHomePageSuccessScreen reads the page view
 * UUID and creates one impression state, then passes both down through RecipeHomeGroups to each
 * section, together with a card width and the available width. Each section builds lazy grid or
 * pager items whose impression keys join an index-based key with that UUID. Clicks and impressions
 * go to the shared callbacks along with RecipeGroupAnalyticsData built from the section's name,
 * position and type. Nested grids turn off their own scrolling and cap their height so they can
 * sit inside the outer scroll.
 */
package com.renmero.mobile.android.feature.recipes.ui.home

import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import com.renmero.mobile.android.core.ui.HorizontalPagerIndicator
import com.renmero.mobile.android.core.ui.imageImpl
import com.renmero.mobile.android.core.ui.R
import com.renmero.mobile.android.core.ui.RootContent
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.salt.button.SaltButton
import com.renmero.mobile.android.core.ui.salt.button.enums.SaltButtonType
import com.renmero.mobile.android.core.ui.salt.legacy.CardContent
import com.renmero.mobile.android.core.ui.salt.legacy.CardLabel
import com.renmero.mobile.android.core.ui.salt.legacy.CardTitle
import com.renmero.mobile.android.core.ui.salt.legacy.NavigationCardScreen
import com.renmero.mobile.android.core.ui.salt.legacy.searchbar.SearchButton
import com.renmero.mobile.android.core.ui.utils.SizeDp
import com.renmero.mobile.android.core.ui.utils.contentfulImage
import com.renmero.mobile.android.feature.recipes.domain.RecipeCollection
import com.renmero.mobile.android.feature.recipes.domain.model.RecipeCollectionItem
import com.renmero.mobile.android.feature.recipes.domain.model.RecipeHomePageDetails
import com.renmero.mobile.android.feature.recipes.domain.model.RecipeHomePageDetails.HomePageEntityDomainModel
import com.renmero.mobile.android.feature.recipes.domain.model.RecipeHomePageDetails.HomePageEntityType
import com.renmero.mobile.android.feature.recipes.domain.model.RecipeHomePageDetails.RecipesImage
import com.renmero.mobile.android.feature.recipes.domain.model.RecipeItem
import com.renmero.mobile.android.feature.recipes.ui.composables.MealPlannerButton
import com.renmero.mobile.android.feature.recipes.ui.composables.RecipeCard
import com.renmero.mobile.android.feature.recipes.ui.composables.RecipeCollectionCard
import com.renmero.mobile.android.feature.recipes.ui.composables.cardHeightForWidth
import com.renmero.mobile.android.feature.recipes.ui.composables.CollectionCardWidth
import java.util.UUID
import kotlinx.coroutines.flow.StateFlow
import tv.abema.compose.impression.DefaultImpressionState
import tv.abema.compose.impression.impression
import tv.abema.compose.impression.rememberImpressionState

/**
 * Composes the success content screen for the Recipes Home Page.
 *
 * Displays the banner, the search button, the optional meal plan button, the home page groups
 * and a browse-all collections card.
 *
 * @param state The success UI state containing banner and groups.
 * @param showAddToMealPlan Whether the "Add to meal plan" CTA should be visible.
 * @param callbacks Bundle of interaction callbacks.
 * @param pageViewIdStateFlow A UUID flow used for making impression keys unique per page view.
 */
@Composable
@Suppress("LongMethod")
fun RecipesHomePageSuccessScreen(
    state: RecipeHomePageDetails,
    showAddToMealPlan: Boolean = false,
    callbacks: RecipesHomePageCallbacks,
    pageViewIdStateFlow: StateFlow<UUID?>,
) {
    // RootContent hands this block a modifier and a Dp that is used here as the available width;
    // its third argument is ignored. The card width comes from cardHeightForWidth applied to that
    // width, and both values travel to every section.
    RootContent { modifier, weight, _ ->
        val expandedCardWidth = cardHeightForWidth(weight)
        // Reading the StateFlow with collectAsState recomposes the screen when a new page view
        // UUID arrives. While the value is null, impression keys end in the text null, because
        // String plus a null value appends that word.
        val pageViewId = pageViewIdStateFlow.collectAsState().value
        // One impression state is remembered for the whole screen and shared by every section.
        // Keys from different sections therefore share one namespace, which is why most keys carry
        // the group id.
        val recipeItemImpressionState = rememberImpressionState()
        // The outer column owns the vertical scroll. The grids below disable their own scrolling
        // and bound their height, because a lazy grid measured with unbounded height inside a
        // vertical scroll throws at runtime.
        Column(
            modifier = modifier
                .verticalScroll(rememberScrollState())
                .padding(vertical = SaltTheme.spacing.sectionSpacing)
                .testTag("recipes-home-success-screen"),
            verticalArrangement = Arrangement.spacedBy(SaltTheme.spacing.sectionSpacing),
            horizontalAlignment = Alignment.Start,
        ) {
            // The banner is skipped entirely when the details carry no image, and the search
            // button then becomes the first child.
            state.image?.let { image ->
                RecipesBanner(image)
            }

            // The click is forwarded to callbacks with no arguments.
            SearchButton(
                modifier = Modifier
                    .testTag("recipes-home-page-search-view"),
                hintText = stringResource(R.string.P0),
                onClick = { callbacks.onSearchClicked() },
            )

            // The meal planner button is composed only when the caller passes true. The default is
            // false, so leaving out the argument hides it.
            if (showAddToMealPlan) {
                MealPlannerButton(
                    { callbacks.onMealPlannerClicked() },
                    stringResource(
                        com.renmero.mobile.android.feature.recipes.R.string.R,
                    ),
                    "recipe-home-page-add-to-meal-plan",
                )
            }

            // Sections are laid out in the order of state.homePageEntities, using the derived card
            // width and the full available width.
            RecipeHomeGroups(
                homePageEntities = state.homePageEntities,
                callbacks = callbacks,
                cardWidth = expandedCardWidth,
                maxWidth = weight,
                impressionState = recipeItemImpressionState.value,
                uuid = pageViewId,
            )

            // The column already places sectionSpacing between its children, so the gap before the
            // browse card is one sectionSpacing, then this groupSpacing-tall spacer, then another
            // sectionSpacing.
            Spacer(modifier = Modifier.height(SaltTheme.spacing.groupSpacing))

            // The browse card is built from a title with an icon and a label. Its click goes to
            // onBrowseAllCollectionsClicked with no arguments.
            NavigationCardScreen(
                cardContent = CardContent(
                    title = CardTitle(
                        title = stringResource(R.string.N0),
                        icon = R.drawable.h0,
                    ),
                    label = CardLabel(
                        label = stringResource(R.string.M0),
                    ),
                ),
                onClick = { callbacks.onBrowseAllCollectionsClicked() },
                modifier = Modifier
                    .testTag("recipes-home-page-browse-all-collections"),
            )
            // The trailing spacer likewise adds one sectionSpacing gap plus bottomSpacing after
            // the browse card, on top of the column's vertical padding.
            Spacer(modifier = Modifier.height(SaltTheme.spacing.bottomSpacing))
        }
    }
}

/**
 * Renders every home page entity as the section matching its type.
 *
 * @param homePageEntities The groups to show, in order.
 * @param callbacks Bundle of interaction callbacks.
 * @param cardWidth The width of a single recipe card.
 * @param maxWidth The width available to the content.
 * @param impressionState The impression state used for tracking user impressions.
 * @param uuid The page view UUID used to make impression keys unique.
 */
@Composable
@Suppress("LongMethod")
fun RecipeHomeGroups(
    homePageEntities: List<HomePageEntityDomainModel>,
    callbacks: RecipesHomePageCallbacks,
    cardWidth: Dp,
    maxWidth: Dp,
    impressionState: DefaultImpressionState,
    uuid: UUID?,
) {
    // Sections are separated by groupSpacing. Each entity's list position supplies both the suffix
    // of its test tag and the position in its analytics data.
    Column(
        verticalArrangement = Arrangement.spacedBy(SaltTheme.spacing.groupSpacing),
        horizontalAlignment = Alignment.Start,
    ) {
        // The index counts all entities regardless of type. For example, a recipe group at
        // position 2 is tagged recipes-home-recipes-group-2 even when it is the first recipe
        // group.
        homePageEntities.forEachIndexed { index, model ->
            when (model.type) {
                // Saved recipes get the pager carousel. Its analytics name is the fixed text Saved
                // rather than the model title, and only this section receives the See all
                // callback.
                HomePageEntityType.SAVED_RECIPES -> {
                    RecipeCarouselGroup(
                        modifier = Modifier.testTag("recipes-home-saved-recipes-group-$index"),
                        cardWidth = cardWidth,
                        maxWidth = maxWidth,
                        model = model,
                        onRecipeClick = callbacks::onRecipeInCollectionClick,
                        onRecipeItemImpression = callbacks::onRecipeItemImpression,
                        onSavedRecipesSeeAllClicked = callbacks::onSavedRecipesSeeAllClicked,
                        groupAnalyticsData = RecipeGroupAnalyticsData(
                            "Saved",
                            index,
                            HomePageEntityType.SAVED_RECIPES,
                        ),
                        impressionState = impressionState,
                        uuid = uuid,
                    )
                }

                // The expanded collection receives the card width and, as heightPx, the available
                // width. It compares the two to choose between a side-by-side layout and a single
                // grid.
                HomePageEntityType.EXPANDED_COLLECTION -> {
                    ExpandedRecipeCollection(
                        modifier = Modifier.testTag("recipes-home-expanded-collection-$index"),
                        model = model,
                        widthPx = cardWidth,
                        heightPx = maxWidth,
                        groupAnalyticsData = RecipeGroupAnalyticsData(
                            model.title,
                            index,
                            HomePageEntityType.EXPANDED_COLLECTION,
                        ),
                        onCollectionClick = callbacks::onCollectionClick,
                        onRecipeClick = callbacks::onRecipeInCollectionClick,
                        onRecipeItemImpression = callbacks::onRecipeItemImpression,
                        onCollectionItemImpression = callbacks::onCollectionItemImpression,
                        impressionState = impressionState,
                        uuid = uuid,
                    )
                }

                // Collection groups show only model.collections, and their clicks and impressions
                // report the card's index inside the group.
                HomePageEntityType.COLLECTION_GROUP -> {
                    RecipeCollectionsGroup(
                        modifier = Modifier.testTag("recipes-home-recipe-collection-group-$index"),
                        model = model,
                        groupAnalyticsData = RecipeGroupAnalyticsData(
                            model.title,
                            index,
                            HomePageEntityType.COLLECTION_GROUP,
                        ),
                        onClick = callbacks::onCollectionClick,
                        onCollectionItemImpression = callbacks::onCollectionItemImpression,
                        impressionState = impressionState,
                        uuid = uuid,
                    )
                }

                // Recipe groups show only model.recipes, and their clicks pass no collection item,
                // unlike recipes inside an expanded collection.
                HomePageEntityType.RECIPE_GROUP -> {
                    RecipeItemsGroup(
                        modifier = Modifier.testTag("recipes-home-recipes-group-$index"),
                        model = model,
                        widthPx = cardWidth,
                        groupAnalyticsData = RecipeGroupAnalyticsData(
                            model.title,
                            index,
                            HomePageEntityType.RECIPE_GROUP,
                        ),
                        onClick = callbacks::onRecipeInCollectionClick,
                        onRecipeItemImpression = callbacks::onRecipeItemImpression,
                        impressionState = impressionState,
                        uuid = uuid,
                    )
                }
            }
        }
    }
}

/**
 * Adds one recipe card per recipe for the side-by-side layout of ExpandedRecipeCollection, using
 * the wide key variant so that its keys differ from those of the single-grid layout. Clicks carry
 * the collection item and the recipe index, while impressions pass null for the collection.
 */
private fun LazyGridScope.expandedCollectionRecipeItems(
    model: HomePageEntityDomainModel,
    keyByIndexExpandedCollectionWide: (Int) -> String,
    uuid: UUID?,
    impressionState: DefaultImpressionState,
    itemWidth: Dp,
    onRecipeItemImpression: (RecipeItem, RecipeCollection?, RecipeGroupAnalyticsData, Int) -> Unit,
    collectionItem: RecipeCollectionItem,
    groupAnalyticsData: RecipeGroupAnalyticsData,
    onRecipeClick: (RecipeItem, RecipeGroupAnalyticsData, RecipeCollectionItem?, Int) -> Unit,
) {
    // The lazy grid calls the key lambda for each index. Inside each item the same key is computed
    // once with remember, and the page view UUID is appended to it to form the impression key.
    items(
        count = model.recipes.size,
        key = keyByIndexExpandedCollectionWide,
    ) { index ->
        val key = remember { keyByIndexExpandedCollectionWide(index) }
        // Items index straight into model.recipes, so the count above and this lookup must refer
        // to the same list.
        val recipeItem = model.recipes[index]
        RecipeCard(
            modifier = Modifier
                .focusable()
                .impression(key + uuid, impressionState) {
                    // The impression callback receives the recipe's index within this grid, and
                    // null where a RecipeCollection could be passed.
                    onRecipeItemImpression(recipeItem, null, groupAnalyticsData, index)
                },
            recipe = recipeItem,
            size = SizeDp(itemWidth),
            onClick = { onRecipeClick(recipeItem, groupAnalyticsData, collectionItem, index) },
        )
    }
}

/**
 * Reports an impression for the single collection card shown with an expanded collection. The
 * title is passed as the name argument and null as the position, since this card has no index
 * among siblings.
 */
private fun reportCollectionItemImpression(
    onCollectionItemImpression: (RecipeCollectionItem, String, RecipeGroupAnalyticsData, Int?) -> Unit,
    collectionItem: RecipeCollectionItem,
    groupAnalyticsData: RecipeGroupAnalyticsData,
) {
    onCollectionItemImpression(
        collectionItem,
        collectionItem.title,
        groupAnalyticsData,
        null,
    )
}

/**
 * Forwards a click on that same collection card, likewise with a null position.
 */
private fun reportCollectionClick(
    onCollectionClick: (RecipeCollectionItem, RecipeGroupAnalyticsData, Int?) -> Unit,
    collectionItem: RecipeCollectionItem,
    groupAnalyticsData: RecipeGroupAnalyticsData,
) {
    onCollectionClick(
        collectionItem,
        groupAnalyticsData,
        null,
    )
}

/**
 * Adds the recipe cards and then one collection card to a single adaptive grid;
 * ExpandedRecipeCollection uses this when the available width is not more than four card widths.
 * Recipes use the plain key variant, and the collection card is keyed by its title.
 */
private fun LazyGridScope.expandedCollectionItems(
    model: HomePageEntityDomainModel,
    keyByIndexExpandedCollection: (Int) -> String,
    collectionItem: RecipeCollectionItem,
    uuid: UUID?,
    impressionState: DefaultImpressionState,
    itemWidth: Dp,
    onRecipeItemImpression: (RecipeItem, RecipeCollection?, RecipeGroupAnalyticsData, Int) -> Unit,
    groupAnalyticsData: RecipeGroupAnalyticsData,
    onRecipeClick: (RecipeItem, RecipeGroupAnalyticsData, RecipeCollectionItem?, Int) -> Unit,
    onCollectionItemImpression: (RecipeCollectionItem, String, RecipeGroupAnalyticsData, Int?) -> Unit,
    onCollectionClick: (RecipeCollectionItem, RecipeGroupAnalyticsData, Int?) -> Unit,
) {
    // Because the collection item that follows spans maxLineSpan, a partly filled last row of
    // recipes stays partly filled, and the collection card sits on its own row below it.
    items(
        count = model.recipes.size,
        key = keyByIndexExpandedCollection,
    ) { index ->
        val key = remember { keyByIndexExpandedCollection(index) }
        val recipeItem = model.recipes[index]
        // Each card is focusable, so keyboard and accessibility focus can land on it before its
        // click action.
        RecipeCard(
            modifier = Modifier
                .focusable()
                .impression(key + uuid, impressionState) {
                    onRecipeItemImpression(recipeItem, null, groupAnalyticsData, index)
                },
            recipe = recipeItem,
            size = SizeDp(itemWidth),
            onClick = { onRecipeClick(recipeItem, groupAnalyticsData, collectionItem, index) },
        )
    }
    // The collection tile spans the whole last row.
    item(
        key = collectionItem.title,
        span = { GridItemSpan(maxLineSpan) },
    ) {
        // The collection card's title serves as its grid key and, with no UUID appended, as its
        // impression key. Grid keys must be unique, so the title must not equal any recipe key in
        // this grid.
        RecipeCollectionCard(
            modifier = Modifier
                .impression(collectionItem.title, impressionState) {
                    reportCollectionItemImpression(
                        onCollectionItemImpression,
                        collectionItem,
                        groupAnalyticsData,
                    )
                },
            collectionItem = collectionItem,
            onClick = {
                reportCollectionClick(onCollectionClick, collectionItem, groupAnalyticsData)
            },
        )
    }
}

/**
 * Composable representing a section of recipes collection group on the Recipes Home Page.
 *
 * @param modifier Modifier to apply to the section layout.
 * @param model The domain model containing the group data.
 * @param groupAnalyticsData Analytics data associated with the group section.
 * @param onClick Callback when a collection card is clicked.
 * @param onCollectionItemImpression Callback when a collection item becomes visible.
 * @param impressionState The impression state used for tracking user impressions.
 * @param uuid The page view UUID used to make impression keys unique.
 */
@Composable
fun RecipeCollectionsGroup(
    modifier: Modifier = Modifier,
    model: HomePageEntityDomainModel,
    groupAnalyticsData: RecipeGroupAnalyticsData,
    onClick: (RecipeCollectionItem, RecipeGroupAnalyticsData, Int?) -> Unit,
    onCollectionItemImpression: (RecipeCollectionItem, String, RecipeGroupAnalyticsData, Int?) -> Unit,
    impressionState: DefaultImpressionState,
    uuid: UUID?,
) {
    // Stacks a title block over a grid of collection cards. The column fills the width, so the
    // adaptive grid measures against the full width of the section.
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        HomeSectionTitle(
            title = model.title,
            subtitle = model.subtitle,
        )

        val gridState = rememberLazyGridState()
        // Adaptive columns fit as many cards as can each get at least CollectionCardWidth and
        // share the leftover width between them. With scrolling off and a 30000.dp height cap, the
        // grid grows to its content inside the outer scroll.
        LazyVerticalGrid(
            columns = GridCells.Adaptive(minSize = CollectionCardWidth),
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(max = 30000.dp),
            state = gridState,
            contentPadding = PaddingValues(vertical = SaltTheme.spacing.sectionSpacing),
            horizontalArrangement = Arrangement.spacedBy(SaltTheme.spacing.sectionSpacing),
            verticalArrangement = Arrangement.spacedBy(SaltTheme.spacing.sectionSpacing),
            userScrollEnabled = false,
            content = {
                collectionGroupItems(
                    model,
                    uuid,
                    impressionState,
                    onCollectionItemImpression,
                    groupAnalyticsData,
                    onClick,
                )
            },
        )
    }
}

/**
 * Emits one collection card per entry in model.collections, keyed by group id and index, and
 * reports clicks and impressions with that index.
 */
private fun LazyGridScope.collectionGroupItems(
    model: HomePageEntityDomainModel,
    uuid: UUID?,
    impressionState: DefaultImpressionState,
    onCollectionItemImpression: (RecipeCollectionItem, String, RecipeGroupAnalyticsData, Int?) -> Unit,
    groupAnalyticsData: RecipeGroupAnalyticsData,
    onClick: (RecipeCollectionItem, RecipeGroupAnalyticsData, Int?) -> Unit,
) {
    // The same lambda supplies the lazy grid's item keys and, remembered per item, the prefix of
    // the impression key, so the two stay in step.
    val keyByIndex: (Int) -> String = {
        collectionsKey(model, it)
    }
    items(
        count = model.collections.size,
        key = keyByIndex,
    ) { index ->
        val key = remember { keyByIndex(index) }
        val collectionItem = model.collections[index]
        RecipeCollectionCard(
            modifier = Modifier
                .impression(key + uuid, impressionState) {
                    // Unlike the collection card in an expanded collection, this impression
                    // reports the card's index in the group.
                    onCollectionItemImpression(collectionItem, collectionItem.title, groupAnalyticsData, index)
                },
            collectionItem = collectionItem,
            onClick = { onClick(collectionItem, groupAnalyticsData, index) },
        )
    }
}

/**
 * Example: a group whose id is 7 gives group-7-collections-0, group-7-collections-1 and so on. The
 * word collections keeps these keys apart from the recipe keys of the same group.
 */
private fun collectionsKey(
    model: HomePageEntityDomainModel,
    index: Int,
): String = "group-${model.id}-collections-$index"

/**
 * Draws the banner image at full width and at the given height, with rounded corners. The same
 * size is also passed to contentfulImage along with the image URL.
 */
@Composable
private fun RecipesBanner(
    image: RecipesImage,
    size: SizeDp = SizeDp(960.dp, 200.dp),
) {
    // The content description is attached through semantics on this container modifier, built from
    // the image's own description text.
    val bannerModifier = Modifier
        .fillMaxWidth()
        .height(size.height)
        .clip(RoundedCornerShape(dimensionResource(R.dimen.r)))
        .testTag("recipes-home-banner")
        .semantics { contentDescription = image.contentDescription }
    // Loading and error both show the placeholder colour, so a failed load leaves a flat rounded
    // block of the banner's height. FillHeight scales the image to match the 200.dp height and
    // lets its width follow the aspect ratio.
    imageImpl(
        bannerModifier,
        contentfulImage(image.url, size),
        null,
        loading = ColorPainter(SaltTheme.colors.placeholder),
        error = ColorPainter(SaltTheme.colors.placeholder),
        contentScale = ContentScale.FillHeight,
    )
}

/**
 * Shows the section heading and, when one is present, a subtitle beneath it, separated by
 * sectionSpacing.
 */
@Composable
private fun HomeSectionTitle(
    modifier: Modifier = Modifier,
    title: String,
    subtitle: String?,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(space = SaltTheme.spacing.sectionSpacing),
        horizontalAlignment = Alignment.Start,
    ) {
        // Heading semantics let screen readers move between sections by heading, and focusable
        // makes the text a focus stop.
        Text(
            text = title,
            modifier = Modifier
                .fillMaxWidth()
                .focusable()
                .semantics { heading() },
            style = SaltTheme.typography.heading,
        )

        // A null subtitle composes nothing, so the column holds only the title and adds no
        // spacing.
        subtitle?.let {
            Text(
                text = subtitle,
                modifier = Modifier
                    .fillMaxWidth()
                    .focusable(),
                style = SaltTheme.typography.body,
            )
        }
    }
}

/**
 * Composable representing a section of recipe group on the Recipes Home Page.
 *
 * @param modifier Modifier to apply to the section layout.
 * @param model The domain model containing recipe group data.
 * @param widthPx The width of individual recipe cards.
 * @param groupAnalyticsData Analytics data associated with the recipe group section.
 * @param onClick Callback when a recipe card is clicked.
 * @param onRecipeItemImpression Callback when a recipe item becomes visible.
 * @param impressionState The impression state used for tracking user impressions.
 * @param uuid The page view UUID used to make impression keys unique.
 */
@Composable
fun RecipeItemsGroup(
    modifier: Modifier = Modifier,
    model: HomePageEntityDomainModel,
    widthPx: Dp,
    groupAnalyticsData: RecipeGroupAnalyticsData,
    onClick: (RecipeItem, RecipeGroupAnalyticsData, RecipeCollectionItem?, Int) -> Unit,
    onRecipeItemImpression: (RecipeItem, RecipeCollection?, RecipeGroupAnalyticsData, Int) -> Unit,
    impressionState: DefaultImpressionState,
    uuid: UUID?,
) {
    // Like the collections section, this fills the width so the adaptive grid below measures
    // against the whole section.
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        HomeSectionTitle(
            title = model.title,
            subtitle = model.subtitle,
        )

        val gridState = rememberLazyGridState()
        // Columns adapt to the recipe card width passed in. For example, a 700.dp section with
        // 160.dp cards gets 700 / 160 = 4.375, so four columns before spacing is counted. The
        // 40000.dp cap bounds the grid inside the outer scroll.
        LazyVerticalGrid(
            columns = GridCells.Adaptive(minSize = widthPx),
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(max = 40000.dp),
            state = gridState,
            horizontalArrangement = Arrangement.spacedBy(SaltTheme.spacing.itemSpacing),
            verticalArrangement = Arrangement.spacedBy(SaltTheme.spacing.itemSpacing),
            contentPadding = PaddingValues(vertical = SaltTheme.spacing.sectionSpacing),
            userScrollEnabled = false,
            content = {
                recipeGroupItems(
                    model,
                    uuid,
                    impressionState,
                    widthPx,
                    onRecipeItemImpression,
                    groupAnalyticsData,
                    onClick,
                )
            },
        )
    }
}

/**
 * Emits one recipe card per entry in model.recipes with keys from recipesKey. Clicks pass null for
 * the collection item and the recipe's index.
 */
private fun LazyGridScope.recipeGroupItems(
    model: HomePageEntityDomainModel,
    uuid: UUID?,
    impressionState: DefaultImpressionState,
    widthPx: Dp,
    onRecipeItemImpression: (RecipeItem, RecipeCollection?, RecipeGroupAnalyticsData, Int) -> Unit,
    groupAnalyticsData: RecipeGroupAnalyticsData,
    onClick: (RecipeItem, RecipeGroupAnalyticsData, RecipeCollectionItem?, Int) -> Unit,
) {
    val keyByIndex: (Int) -> String = {
        recipesKey(model, it)
    }
    items(
        count = model.recipes.size,
        key = keyByIndex,
    ) { index ->
        val key = remember { keyByIndex(index) }
        val recipeItem = model.recipes[index]
        RecipeCard(
            modifier = Modifier
                .focusable()
                .impression(key + uuid, impressionState) {
                    onRecipeItemImpression(recipeItem, null, groupAnalyticsData, index)
                },
            recipe = recipeItem,
            size = SizeDp(widthPx),
            onClick = { onClick(recipeItem, groupAnalyticsData, null, index) },
        )
    }
}

/**
 * Example: group id 7 and index 3 give group-7-recipes-3. Two entities with the same id would
 * produce equal impression keys in the shared impression state.
 */
private fun recipesKey(
    model: HomePageEntityDomainModel,
    index: Int,
): String = "group-${model.id}-recipes-$index"

/**
 * A section showing the saved recipes as a horizontal pager, with a "See all" button in the header
 * and a page indicator when there are more recipes than fit on one page.
 *
 * @param modifier Modifier for the section container.
 * @param cardWidth The width of a single recipe card.
 * @param maxWidth The width available to the section; at most four cards are shown per page.
 * @param model Domain model containing the recipe items.
 * @param onRecipeClick Callback invoked when a recipe card is clicked.
 * @param onRecipeItemImpression Callback invoked when a recipe card becomes visible.
 * @param groupAnalyticsData Group-level analytics metadata.
 * @param impressionState Impression tracking state for analytics.
 * @param uuid The page view UUID used to make impression keys unique.
 * @param onSavedRecipesSeeAllClicked Callback invoked when the "See all" button is clicked.
 */
@Composable
@Suppress("MagicNumber")
private fun RecipeCarouselGroup(
    modifier: Modifier = Modifier,
    cardWidth: Dp,
    maxWidth: Dp,
    model: HomePageEntityDomainModel,
    onRecipeClick: (RecipeItem, RecipeGroupAnalyticsData, RecipeCollectionItem?, Int) -> Unit,
    onRecipeItemImpression: (RecipeItem, RecipeCollection?, RecipeGroupAnalyticsData, Int) -> Unit,
    groupAnalyticsData: RecipeGroupAnalyticsData,
    impressionState: DefaultImpressionState,
    uuid: UUID?,
    onSavedRecipesSeeAllClicked: () -> Unit,
) {
    // recipes feeds the page count, the key lambda and the indicator, while the page content reads
    // model.recipes, which is the same list.
    val recipes = model.recipes
    // Shows at most four cards per page; below that, as many whole cards as fit, and at least one. For example,
    // 360.dp over 160.dp cards gives 2.25, truncated to 2. 900.dp gives 4 because it is more than
    // 4 * 160 = 640.dp.
    val itemsPerPage = if (maxWidth > 4 * cardWidth) {
        4
    } else {
        (maxWidth / cardWidth).toInt().coerceAtLeast(1)
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(SaltTheme.spacing.itemSpacing),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The header row places the heading at the start and the See all button at the end.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(R.string.Q0),
                modifier = Modifier
                    .focusable()
                    .semantics { heading() },
                style = SaltTheme.typography.heading,
            )
            // The button's test tag is read from a string resource rather than written as a
            // literal.
            SaltButton(
                modifier = Modifier.testTag(stringResource(R.string.S0)),
                text = stringResource(R.string.R0),
                type = SaltButtonType.SecondaryLight,
                onClick = { onSavedRecipesSeeAllClicked() },
            )
        }

        // Every recipe is its own page, starting at the first. The page size below makes
        // itemsPerPage pages visible at once.
        val pagerState = rememberPagerState(
            initialPage = 0,
            initialPageOffsetFraction = 0f,
            pageCount = { recipes.size },
        )
        // Page keys embed the list's hashCode. When the recipe list changes, the keys change too,
        // so each page's remembered key is computed again instead of carrying over from the old
        // list.
        val keyByIndex: (Int) -> String = { page ->
            carouselPageKey(model, recipes, page)
        }

        // The pager is aligned to the start of a centred column and wraps its width.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .fillMaxHeight()
                .wrapContentWidth()
                .align(Alignment.Start)
                .padding(vertical = SaltTheme.spacing.itemSpacing),
            pageSize = object : PageSize {
                // Divides the viewport into itemsPerPage equal slots after subtracting the gaps
                // between them. With availableSpace 1000 px, pageSpacing 16 px and 4 pages: 3 * 16
                // = 48, 1000 - 48 = 952, and 952 / 4 = 238 px per page. Integer division drops any
                // remainder.
                override fun Density.calculateMainAxisPageSize(availableSpace: Int, pageSpacing: Int): Int {
                    val totalPageSpacing = (itemsPerPage - 1) * pageSpacing
                    val contentWidthAfterSpacing = availableSpace - totalPageSpacing
                    return contentWidthAfterSpacing / itemsPerPage
                }
            },
            pageSpacing = SaltTheme.spacing.itemSpacing,
            userScrollEnabled = true,
            key = keyByIndex,
        ) { page ->
            val pageKey = remember { keyByIndex(page) }
            // The page index maps straight into model.recipes. The page count is recipes.size, so
            // every page index is in range.
            val item = model.recipes[page]

            Box(
                modifier = Modifier
                    .wrapContentWidth()
                    .fillMaxHeight(),
                contentAlignment = Alignment.Center,
            ) {
                // The card keeps cardWidth whatever the slot width is, and the wrapped, centred
                // Box places it in the middle of its page slot.
                RecipeCard(
                    modifier = Modifier
                        .focusable()
                        .impression(pageKey + uuid, impressionState) {
                            // Impressions report the page index, which equals the recipe's index
                            // in the list.
                            onRecipeItemImpression(item, null, groupAnalyticsData, page)
                        },
                    recipe = item,
                    size = SizeDp(cardWidth),
                    onClick = { onRecipeClick(item, groupAnalyticsData, null, page) },
                )
            }
        }

        // The indicator appears only when the recipes do not fit on one page. Its count is the
        // number of distinct first-visible positions: 6 recipes with 4 per page give 6 - 3 = 3
        // dots.
        if (recipes.size > itemsPerPage) {
            HorizontalPagerIndicator(
                pagerState = pagerState,
                pageCount = recipes.size - (itemsPerPage - 1),
                activeColor = SaltTheme.colors.indicatorActive,
                inactiveColor = SaltTheme.colors.indicatorInactive,
            )
        }
    }
}

/**
 * Example: group id 7 and page 2 give group-7-recipes-, then the list's hashCode, then -2. Two
 * lists that are equal by value share the same hash.
 */
private fun carouselPageKey(
    model: HomePageEntityDomainModel,
    recipes: List<RecipeItem>,
    page: Int,
): String = "group-${model.id}-recipes-${recipes.hashCode()}-$page"

/**
 * A section composable representing a collection group with recipes on the Recipes Home Page.
 *
 * @param modifier Modifier to apply to the section layout.
 * @param model The domain model containing recipe group data.
 * @param widthPx The width of individual recipe cards.
 * @param heightPx The width available to the section; decides whether the collection card sits beside the recipes.
 * @param groupAnalyticsData Analytics data associated with the recipe group section.
 * @param onCollectionClick Callback when a collection card is clicked.
 * @param onRecipeClick Callback when a recipe card is clicked.
 * @param onRecipeItemImpression Callback when a recipe item becomes visible.
 * @param onCollectionItemImpression Callback when a collection item becomes visible.
 * @param impressionState The impression state used for tracking user impressions.
 * @param uuid The page view UUID used to make impression keys unique.
 */
@Composable
@Suppress("LongMethod", "LongParameterList")
fun ExpandedRecipeCollection(
    modifier: Modifier = Modifier,
    model: HomePageEntityDomainModel,
    widthPx: Dp,
    heightPx: Dp,
    groupAnalyticsData: RecipeGroupAnalyticsData,
    onCollectionClick: (RecipeCollectionItem, RecipeGroupAnalyticsData, Int?) -> Unit,
    onRecipeClick: (RecipeItem, RecipeGroupAnalyticsData, RecipeCollectionItem?, Int) -> Unit,
    onRecipeItemImpression: (RecipeItem, RecipeCollection?, RecipeGroupAnalyticsData, Int) -> Unit,
    onCollectionItemImpression: (RecipeCollectionItem, String, RecipeGroupAnalyticsData, Int?) -> Unit,
    impressionState: DefaultImpressionState,
    uuid: UUID?,
) {
    // Shows a title, then either a two-column recipe grid beside the collection card, or one
    // adaptive grid that ends with the collection card.
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        HomeSectionTitle(
            title = model.title,
            subtitle = model.subtitle,
        )

        // Only the first collection is shown. first() throws NoSuchElementException when
        // model.collections is empty, so an expanded collection entity needs at least one
        // collection.
        val collectionItem = model.collections.first()
        // With 160.dp cards, an available width of 900.dp exceeds 4 * 160 = 640.dp and picks the
        // side-by-side layout, while 600.dp picks the single grid.
        val showWithCollection = heightPx > 4 * widthPx
        // One grid state is remembered and used by whichever branch runs.
        val gridState = rememberLazyGridState()

        // The wide keys carry a wide marker, so the two layouts never share item keys. Both key
        // sets include the group and collection ids because of the shared impression state.
        val keyByIndexExpandedCollectionWide: (Int) -> String = { index ->
            "group-${model.id}-${collectionItem.id}-recipes-wide-$index"
        }

        val keyByIndexExpandedCollection: (Int) -> String = { index ->
            "group-${model.id}-${collectionItem.id}-recipes-$index"
        }

        // A change in available width that crosses the threshold swaps to the other branch, which
        // rebuilds the grid with the other key set.
        if (showWithCollection) {
            // Recipes grid first, collection card beside it.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(space = SaltTheme.spacing.sectionSpacing),
                verticalAlignment = Alignment.Top,
            ) {
                // Two fixed columns take half of the row through weight, so each cell gets about a
                // quarter of the row width minus spacing, while the cards are still given
                // SizeDp(widthPx). The 20000.dp cap bounds the grid inside the outer scroll.
                LazyVerticalGrid(
                    columns = GridCells.Fixed(count = 2),
                    modifier = Modifier
                        .weight(1f)
                        .heightIn(max = 20000.dp),
                    state = gridState,
                    contentPadding = PaddingValues(vertical = SaltTheme.spacing.sectionSpacing),
                    horizontalArrangement = Arrangement.spacedBy(SaltTheme.spacing.itemSpacing),
                    verticalArrangement = Arrangement.spacedBy(SaltTheme.spacing.itemSpacing),
                    userScrollEnabled = false,
                    content = {
                        expandedCollectionRecipeItems(
                            model,
                            keyByIndexExpandedCollectionWide,
                            uuid,
                            impressionState,
                            widthPx,
                            onRecipeItemImpression,
                            collectionItem,
                            groupAnalyticsData,
                            onRecipeClick,
                        )
                    },
                )
                // The collection card takes the other half of the row and is padded vertically by
                // sectionSpacing, matching the grid's content padding so their tops line up.
                RecipeCollectionCard(
                    modifier = Modifier
                        .weight(1f)
                        .padding(vertical = SaltTheme.spacing.sectionSpacing)
                        .impression(collectionItem.title, impressionState) {
                            reportCollectionItemImpression(
                                onCollectionItemImpression,
                                collectionItem,
                                groupAnalyticsData,
                            )
                        },
                    collectionItem = collectionItem,
                    onClick = {
                        reportCollectionClick(onCollectionClick, collectionItem, groupAnalyticsData)
                    },
                )
            }
        } else {
            // Both Recipes as well as Collection is added in GridItems.
            LazyVerticalGrid(
                columns = GridCells.Adaptive(minSize = widthPx),
                modifier = Modifier
                    .heightIn(max = 20000.dp),
                state = gridState,
                contentPadding = PaddingValues(vertical = SaltTheme.spacing.sectionSpacing),
                horizontalArrangement = Arrangement.spacedBy(SaltTheme.spacing.itemSpacing),
                verticalArrangement = Arrangement.spacedBy(SaltTheme.spacing.itemSpacing),
                userScrollEnabled = false,
                content = {
                    expandedCollectionItems(
                        model,
                        keyByIndexExpandedCollection,
                        collectionItem,
                        uuid,
                        impressionState,
                        widthPx,
                        onRecipeItemImpression,
                        groupAnalyticsData,
                        onRecipeClick,
                        onCollectionItemImpression,
                        onCollectionClick,
                    )
                },
            )
        }
    }
}
