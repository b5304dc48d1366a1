/*
 * Lays out the method card: a heading, then for each method section its optional title followed by
 * a label and a text for every step. One counter runs across all sections, so step numbering never
 * restarts at a new section.
 */
package com.renmero.mobile.android.feature.recipes.ui.composables

import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.salt.legacy.box.CardView
import com.renmero.mobile.android.feature.recipes.R
import com.renmero.mobile.android.feature.recipes.domain.model.RecipeDetails

/** The recipe's method: each section under its title, when it has one, and its steps numbered through the recipe. */
@Composable
internal fun MethodCard(modifier: Modifier = Modifier, methods: List<RecipeDetails.Method>) {
    CardView(modifier = modifier.fillMaxWidth().testTag("recipe-details-method")) {
        Column(
            modifier = Modifier.padding(SaltTheme.spacing.spacingS0),
            verticalArrangement = Arrangement.spacedBy(SaltTheme.spacing.spacingS0),
        ) {
            // Marked as a heading and made focusable, so screen readers can announce it and jump
            // to it.
            Text(
                text = stringResource(R.string.recipe_details_method),
                modifier = Modifier.focusable().semantics { heading() },
                style = SaltTheme.typography.textStyle1,
            )
            // A plain local, not remembered state: it starts at zero on every composition and
            // counts up as steps are drawn, so sections of 3 and 2 steps show labels 1 to 5.
            var number = 0
            methods.forEach { method ->
                method.title?.let { Text(text = it, style = SaltTheme.typography.textStyle6) }
                method.methodSteps.forEach { step ->
                    number++
                    Text(text = stringResource(R.string.recipe_details_method_step, number), style = SaltTheme.typography.textStyle6)
                    // Each step's text can take focus on its own, apart from its number label.
                    Text(text = step.step, modifier = Modifier.focusable(), style = SaltTheme.typography.textStyle7)
                }
            }
        }
    }
}
