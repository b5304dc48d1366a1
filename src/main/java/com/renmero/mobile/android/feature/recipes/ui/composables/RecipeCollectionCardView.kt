/*
 * Renders a recipe collection as a media navigation card showing its image, title and a pluralized
 * recipe count, and forwards taps to the caller. The theme limits the title to one line and the
 * content to two, and pads the image with the theme's spacing.
 */
package com.renmero.mobile.android.feature.recipes.ui.composables

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.unit.dp
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.salt.legacy.medianavigationcard.compose.MediaCardContent
import com.renmero.mobile.android.core.ui.salt.legacy.medianavigationcard.compose.MediaCardImage
import com.renmero.mobile.android.core.ui.salt.legacy.medianavigationcard.compose.MediaNavigationCard
import com.renmero.mobile.android.core.ui.salt.legacy.medianavigationcard.compose.MediaNavigationCardTheme
import com.renmero.mobile.android.core.ui.utils.SizeDp
import com.renmero.mobile.android.core.ui.utils.contentfulImage
import com.renmero.mobile.android.feature.recipes.R
import com.renmero.mobile.android.feature.recipes.domain.model.RecipeCollectionItem

internal val CollectionCardWidth = 328.dp

/**
 * The default size of 630 by 144 dp is passed with the image url to the image request; callers can
 * override it for other layouts.
 */
@Composable
internal fun RecipeCollectionCard(
    modifier: Modifier = Modifier,
    collectionItem: RecipeCollectionItem,
    size: SizeDp = SizeDp(630.dp, 144.dp),
    onClick: () -> Unit,
) {
    MediaNavigationCard(
        theme =
            MediaNavigationCardTheme(
                imagePaddings = PaddingValues(SaltTheme.spacing.spacingM0),
                titleMaxLines = 1,
                contentMaxLines = 2,
            ),
        cardContent =
            MediaCardContent(
                image =
                    MediaCardImage(
                        url = contentfulImage(collectionItem.imageUrl, size = size),
                        contentDescription = null,
                    ),
                title = collectionItem.title,
                subtitle =
                    pluralStringResource(
                        id = R.plurals.b,
                        count = collectionItem.recipeCount,
                        collectionItem.recipeCount,
                    ),
            ),
        onClick = onClick,
        modifier = modifier,
    )
}
