/*
 * Renders a recipe's ingredient list in a full-width card: a header row pairs a heading text with
 * a second text formatted from the ingredient count, then one text line follows per ingredient, in
 * list order. The caller's modifier is applied to the card first.
 */
package com.renmero.mobile.android.feature.recipes.ui.composables

import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.salt.legacy.box.CardView
import com.renmero.mobile.android.feature.recipes.R
import com.renmero.mobile.android.feature.recipes.domain.model.RecipeDetails

@Composable
internal fun IngredientsCard(
    modifier: Modifier = Modifier,
    ingredients: List<RecipeDetails.Ingredient>,
) {
    // The test tag lets UI tests find this card, and full width and the tag are chained after the
    // caller's modifier.
    CardView(
        modifier = modifier
            .fillMaxWidth()
            .testTag("recipe-details-ingredients"),
    ) {
        Column(
            modifier = Modifier.padding(SaltTheme.spacing.spacingS0),
            verticalArrangement = Arrangement.spacedBy(SaltTheme.spacing.spacingS0),
            horizontalAlignment = Alignment.Start,
        ) {
            // Both texts use alignByBaseline, so their baselines line up even though their text
            // styles differ.
            Row(
                horizontalArrangement = Arrangement.spacedBy(
                    space = SaltTheme.spacing.spacingQ0,
                ),
                verticalAlignment = Alignment.Bottom,
            ) {
                // Heading semantics marks this text as a heading for accessibility services, and
                // focusable lets it take focus.
                Text(
                    text = stringResource(R.string.u),
                    modifier = Modifier.alignByBaseline().focusable().semantics { heading() },
                    style = SaltTheme.typography.textStyle1,
                )
                // The ingredient count is passed as the format argument, so an empty list still
                // shows the header with 0.
                Text(
                    text = stringResource(R.string.v, ingredients.size),
                    modifier = Modifier.alignByBaseline().focusable(),
                    style = SaltTheme.typography.textStyle7,
                )
            }
            // Each ingredient's text is shown unchanged, one per line, with the column's spacing
            // between lines.
            ingredients.forEach {
                Text(
                    text = it.text,
                    modifier = Modifier.focusable(),
                    style = SaltTheme.typography.textStyle7,
                )
            }
        }
    }
}
