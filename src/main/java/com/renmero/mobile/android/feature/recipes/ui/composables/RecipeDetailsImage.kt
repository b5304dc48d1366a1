package com.renmero.mobile.android.feature.recipes.ui.composables

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.image
import com.renmero.mobile.android.feature.recipes.domain.model.RecipeDetails

/** The recipe's picture, square, with its alternative text; the placeholder colour while it loads or when it has none. */
@Composable
internal fun RecipeDetailsImage(modifier: Modifier = Modifier.fillMaxWidth(), image: RecipeDetails.RecipeImage) =
    image(
        modifier = modifier.aspectRatio(1f).testTag("recipe-details-image"),
        model = image.url,
        contentDescription = image.altText,
        placeholder = ColorPainter(SaltTheme.colors.imagePlaceholder),
        error = ColorPainter(SaltTheme.colors.imagePlaceholder),
        contentScale = ContentScale.Crop,
    )
