/*
 * Draws one recipe collection as a card inside a lazy grid item and reports when the card is seen
 * and when it is tapped. The constructor holds the collection item, the shared impression state
 * and the group analytics data. renderCollectionCard passes all three to RecipeCollectionCard.
 * Both the impression callback and the click callback forward the same item and analytics data,
 * with null as the position.
 */
package com.renmero.mobile.android.feature.recipes.ui.home

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.renmero.mobile.android.feature.recipes.domain.model.RecipeCollectionItem
import com.renmero.mobile.android.feature.recipes.ui.composables.RecipeCollectionCard
import tv.abema.compose.impression.DefaultImpressionState
import tv.abema.compose.impression.impression

internal class ExpandedRecipeCollectionCollectionItemRenderer(
    private val state: DefaultImpressionState,
    private val collectionItem: RecipeCollectionItem,
    private val onCollectionItemImpression: (RecipeCollectionItem, String, RecipeGroupAnalyticsData, Int?) -> Unit,
    private val groupAnalyticsData: RecipeGroupAnalyticsData,
    private val onCollectionClick: (RecipeCollectionItem, RecipeGroupAnalyticsData, Int?) -> Unit,
) {

    @Composable
    fun LazyGridItemScope.renderCollectionCard() {
        // The impression key is the collection name alone. It is remembered once per composition,
        // and no uuid is added to it.
        val key = remember { collectionItem.name }

        RecipeCollectionCard(
            modifier = Modifier.impression(
                key,
                state,
                { onCollectionItemImpression(collectionItem, collectionItem.name, groupAnalyticsData, null) },
            ),
            collectionItem = collectionItem,
            onClick = { onCollectionClick(collectionItem, groupAnalyticsData, null) },
        )
    }
}
