/*
 * Shows info entries, each an icon beside a title and an optional description, in one of two
 * layouts: stacked in a single padded card, or in a row where every entry gets its own equally
 * wide card. Both layouts draw entries through the same private row, so tags, semantics and styles
 * match in either.
 */
package com.renmero.mobile.android.feature.recipes.ui.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.salt.legacy.box.CardView
import com.renmero.mobile.android.feature.recipes.ui.details.RecipeInfoCardModel

/** The recipe's times and servings, one row each, in one card. */
@Composable
internal fun RecipeDetailsInfoCard(modifier: Modifier = Modifier, cards: List<RecipeInfoCardModel>) {
    CardView(modifier = modifier.fillMaxWidth()) {
        Column(
            modifier = Modifier.padding(SaltTheme.spacing.spacingS0),
            verticalArrangement = Arrangement.spacedBy(SaltTheme.spacing.spacingS0),
        ) {
            // Entries appear in list order; an empty list leaves an empty padded card.
            cards.forEach { InfoEntry(it) }
        }
    }
}

/** The same entries side by side, each in a card of its own, for wide windows. */
@Composable
internal fun WideRecipeDetailsInfoCard(modifier: Modifier = Modifier, cards: List<RecipeInfoCardModel>) {
    Row(modifier = modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(SaltTheme.spacing.spacingS0)) {
        // Weight 1 on every card splits the row's width evenly, so three entries each take a third
        // of it, less the spacing.
        cards.forEach { card ->
            CardView(modifier = Modifier.weight(1f)) {
                InfoEntry(card, Modifier.padding(SaltTheme.spacing.spacingS0))
            }
        }
    }
}

/**
 * One entry, tagged with the entry's own tag for tests; merging descendants makes a screen reader
 * announce title and description as one item, and the icon, with a null description, is left out.
 */
@Composable
private fun InfoEntry(card: RecipeInfoCardModel, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier.testTag(card.tag).semantics(mergeDescendants = true) {},
        horizontalArrangement = Arrangement.spacedBy(SaltTheme.spacing.spacingQ0),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(painter = painterResource(card.iconResId), contentDescription = null)
        Column {
            Text(text = card.title, style = SaltTheme.typography.textStyle6)
            card.description?.let { Text(text = it, style = SaltTheme.typography.textStyle7) }
        }
    }
}
