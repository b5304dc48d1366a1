/*
 * Draws the collection at a given position of a home page entity as a card in a lazy grid, with
 * impression and click reporting. renderCollectionCard reads model.collectionItems at the index.
 * The impression callback receives the item, its name, the group analytics data and the index. The
 * click callback receives the item read again from the list, the analytics data and the index.
 */
package com.renmero.mobile.android.feature.recipes.ui.home

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.renmero.mobile.android.feature.recipes.domain.model.RecipeCollectionItem
import com.renmero.mobile.android.feature.recipes.domain.model.RecipeHomePageDetails
import com.renmero.mobile.android.feature.recipes.ui.composables.RecipeCollectionCard
import java.util.UUID
import tv.abema.compose.impression.DefaultImpressionState
import tv.abema.compose.impression.impression

internal class RecipeCollectionsGroupCollectionRenderer(
    private val model: RecipeHomePageDetails.HomePageEntityDomainModel,
    private val uuid: UUID,
    private val state: DefaultImpressionState,
    private val keyOf: (Int) -> String,
    private val onCollectionItemImpression: (RecipeCollectionItem, String, RecipeGroupAnalyticsData, Int?) -> Unit,
    private val groupAnalyticsData: RecipeGroupAnalyticsData,
    private val onClick: (RecipeCollectionItem, RecipeGroupAnalyticsData, Int?) -> Unit,
) {

    @Composable
    fun LazyGridItemScope.renderCollectionCard(index: Int) {
        // keyOf(index) is remembered and combined with the uuid, so equal indexes in separate
        // groups produce different impression keys.
        val key = remember { keyOf(index) }
        // Throws if index is outside collectionItems.
        val collectionItem = model.collectionItems[index]

        RecipeCollectionCard(
            modifier = Modifier.impression(
                key + uuid,
                state,
                { onCollectionItemImpression(collectionItem, collectionItem.name, groupAnalyticsData, index) },
            ),
            collectionItem = collectionItem,
            onClick = { onClick(model.collectionItems[index], groupAnalyticsData, index) },
        )
    }
}
