/*
 * Previews the card inside SaltTheme with sample recipe details and a LoremIpsum description
 * clipped to two lines.
 */
package com.renmero.mobile.android.feature.recipes.ui.composables

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.spring
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.tooling.preview.datasource.LoremIpsum
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.feature.recipes.ui.details.sampleRecipeDetails
import kotlin.ranges.coerceAtMost

@Preview
@Composable
internal fun RecipeTitleAndDescriptionCardPreview(
    @PreviewParameter(LoremIpsum::class) description: String,
) {
    SaltTheme {
        // Supplies the title and author; the date is a fixed literal.
        val recipe = sampleRecipeDetails()
        // The title gets up to 45 characters of the description appended, and coerceAtMost keeps
        // substring in bounds: a 30-character description gives substring(0, 30), and a longer one
        // gives substring(0, 45).
        RecipeTitleAndDescriptionCard(
            modifier = Modifier
                .padding(SaltTheme.spacing.spacingS0)
                .animateContentSize(animationSpec = spring()),
            title = "${recipe.title} ${description.substring(0, 45.coerceAtMost(description.length))}",
            maxLines = 2,
            description = description,
            publishedDate = "04 Feb 2022",
            author = recipe.author,
        )
    }
}
