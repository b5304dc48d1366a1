/*
 * Renders a card no wider than 664 dp with an image slot on top and a row below holding a title,
 * an optional subtitle and an optional icon. The card does not load images itself: it builds
 * RemoteImageParams with size, padding and clip shape, and passes them to the caller's image
 * lambda. Line limits and image insets come from MediaNavigationCardTheme, which defaults to a
 * remembered theme built from SaltTheme spacing. Whether the caller's padding matches that default
 * also decides the image corner shape.
 */
package com.renmero.mobile.android.core.ui.salt.legacy.medianavigationcard.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.renmero.mobile.android.core.ui.R
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.salt.legacy.box.CardView

@Composable
fun MediaNavigationCard(
    modifier: Modifier = Modifier,
    cardContent: MediaCardContent,
    theme: MediaNavigationCardTheme = rememberMediaNavigationCardTheme(),
    image: @Composable (RemoteImageParams) -> Unit = {},
    onClick: () -> Unit = ::emptyAction,
) {
    // Rounded image corners only while the image keeps the default paddings
    val contentShape = when (theme.imagePaddings) {
        // The default theme is built again here, so a caller's theme is checked against the same
        // padding values the default would use.
        rememberMediaNavigationCardTheme().imagePaddings -> SaltTheme.shapes.medium
        else -> RectangleShape
    }

    // No border is drawn, and clicks go through CardView's own onClick.
    CardView(
        modifier = modifier.widthIn(max = 664.dp),
        elevation = dimensionResource(R.dimen.card_elevation),
        border = null,
        onClick = onClick,
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.fillMaxWidth(),
        ) {
            // The modifier pads before it clips, so the clip shape rounds the inset image area and
            // not the full 144 dp slot.
            image(
                RemoteImageParams(
                    url = cardContent.image.url,
                    contentScale = ContentScale.Crop,
                    modifier = Modifier
                        .height(144.dp)
                        .fillMaxWidth()
                        .padding(theme.imagePaddings)
                        .clip(contentShape),
                    contentDescription = cardContent.image.contentDescription,
                ),
            )
            // The text column takes weight 1f, so it fills whatever width is left after the icon
            // and the medium spacing between them.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight()
                    .padding(
                        horizontal = SaltTheme.spacing.large,
                        vertical = SaltTheme.spacing.medium,
                    ),
                horizontalArrangement = Arrangement.spacedBy(SaltTheme.spacing.medium),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxHeight()
                        .weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // A null title draws nothing, but an empty title still adds a Text, unlike the
                    // subtitle below.
                    cardContent.title?.let {
                        Text(
                            text = it,
                            maxLines = theme.titleMaxLines,
                            overflow = TextOverflow.Ellipsis,
                            style = SaltTheme.typography.title,
                        )
                    }
                    val subtitle = cardContent.subtitle
                    // A subtitle that is null or empty is skipped, along with its top padding, so
                    // a title-only card has no gap beneath the title.
                    if (!subtitle.isNullOrEmpty()) {
                        Text(
                            text = subtitle,
                            modifier = Modifier
                                .padding(top = SaltTheme.spacing.small),
                            maxLines = theme.contentMaxLines,
                            overflow = TextOverflow.Ellipsis,
                            style = SaltTheme.typography.body,
                        )
                    }
                }
                if (cardContent.showIcon) {
                    // The icon is decorative: its null contentDescription keeps it out of
                    // accessibility output.
                    Icon(
                        painter = painterResource(R.drawable.media_navigation_card_icon),
                        contentDescription = null,
                        modifier = Modifier.fillMaxHeight(),
                    )
                }
            }
        }
    }
}

/**
 * This is the default click handler and does nothing.
 */
private fun emptyAction() {
}

/**
 * Keying remember on spacing.large rebuilds the theme only when that spacing changes. Bottom
 * padding is left unset, so with a large spacing of 16 dp the image is inset 16 dp on the left,
 * right and top and sits flush on the text row.
 */
@Composable
private fun rememberMediaNavigationCardTheme(): MediaNavigationCardTheme {
    val imageBlockPadding = SaltTheme.spacing.large

    return remember(imageBlockPadding) {
        MediaNavigationCardTheme(
            titleMaxLines = Int.MAX_VALUE,
            contentMaxLines = Int.MAX_VALUE,
            imagePaddings = PaddingValues(
                start = imageBlockPadding,
                end = imageBlockPadding,
                top = imageBlockPadding,
            ),
        )
    }
}

/**
 * The image slot keeps its empty default, so nothing is drawn for the image. The subtitle repeats
 * "Content line " ten times to show how the passed theme's line limits wrap or cut long text.
 */
@Composable
private fun MediaNavigationCardWithFullImagePreview(theme: MediaNavigationCardTheme) {
    MediaNavigationCard(
        cardContent = MediaCardContent(
            image = MediaCardImage(
                url = "",
                contentDescription = "Content description",
            ),
            title = "Book a delivery",
            subtitle = "Content line ".repeat(10),
        ),
        theme = theme,
    )
}
