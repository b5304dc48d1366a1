package com.renmero.mobile.android.lib.product.ui.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension

import com.renmero.mobile.android.core.ui.R
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.salt.legacy.badge.BadgeVariant
import com.renmero.mobile.android.lib.product.ui.model.ProductTopIconsUIModel

/**
 * Badge for the product card.
 *
 * @param modifier compose Modifier for the element.
 *
 */
@Composable
fun ProductCardBadge(
    modifier: Modifier
) {
    val shape = RoundedCornerShape(dimensionResource(id = R.dimen.badge_corner_radius))
    // The variant is fixed here, so the badge always uses the PrimaryFilled background and text
    // colors.
    val badgeVariant = BadgeVariant.PrimaryFilled
    val bgColor = colorResource(id = badgeVariant.backgroundColor())
    val textColor = colorResource(id = badgeVariant.textColor())

    // Padding is applied after background, so the badge color also fills the horizontal padding.
    Box(
        modifier = modifier
            .background(
                color = bgColor,
                shape = shape
            )
            .padding(horizontal = SaltTheme.spacing.spacingO0),
        contentAlignment = Alignment.TopStart
    ) {
        // The badge text is marked not focusable, so focus lands only on the icon buttons.
        Text(
            text = buildAnnotatedString {
                // The color comes from the span style, so it overrides any color carried by
                // textStyle7.
                withStyle(style = SpanStyle(textColor)) {
                    append(stringResource(id = R.string.product_card_badge_text))
                }
            },
            modifier = Modifier
                .fillMaxHeight()
                .focusable(false),
            style = SaltTheme.typography.textStyle7.copy(
                // the dimension resource is converted to sp so the badge text follows the given size
                fontSize = with(LocalDensity.current) { dimensionResource(id = R.dimen.badge_text_size).toSp() }
            ),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}

/**
 * Button with [Icon] for the product card.
 *
 * Fills the height of [modifier], wraps its width, provides start padding and clickable option, then makes the [Icon] inside focusable.
 *
 * @param modifier compose Modifier for the element.
 * @param iconPainter painter for the icon.
 * @param contentDescription description for accessibility.
 * @param onClick callback to be invoked when the button is clicked.
 */
@Composable
fun TopIconButton(
    modifier: Modifier,
    iconPainter: Painter,
    contentDescription: String,
    onClick: () -> Unit
) {
    // Padding comes before clickable, so the start padding is outside the touch area. Unspecified
    // tint draws the drawable in its own colors.
    Icon(
        modifier = modifier
            .fillMaxHeight()
            .wrapContentWidth()
            .padding(start = SaltTheme.spacing.spacingQ0)
            .clickable { onClick() }
            .focusable(true),
        painter = iconPainter,
        contentDescription = contentDescription,
        tint = Color.Unspecified
    )
}

/**
 * Container for the top icons of the product card. Consists of three icons with an optional badge.
 *
 * @param modifier compose Modifier for the element.
 * @param topIcons model representing the status of all three icons along with badge.
 * @param onTopIconsClickCallback callback to be invoked when the any of the icons is clicked.
 */
@Composable
fun ProductCardTopIcons(
    modifier: Modifier = Modifier,
    topIcons: ProductTopIconsUIModel,
    onTopIconsClickCallback: () -> Unit
) {
    // The height comes from a dimension resource, and TopIconButton and the badge text fill that
    // height. The test tag lets UI tests find this row.
    Row(
        modifier = modifier
            .height(height = dimensionResource(id = R.dimen.product_card_top_icons_height))
            .testTag("product_card_top_icons"),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        ConstraintLayout {
            // Refs for all four slots exist even when a slot's composable is skipped, so every
            // linkTo below has a target to name; the chain holds only the shown ones, since the
            // solver has no variables for a ref without a composable.
            val (badgeRef, shoppingCartRef, favoritesRef, vipFavoritesRef) = createRefs()
            // Packed keeps the visible items adjacent as one group instead of spreading spare
            // width between them.
            val chainRefs = listOfNotNull(
                badgeRef.takeIf { topIcons.isBadgeVisible },
                shoppingCartRef.takeIf { topIcons.isShoppingCartVisible },
                favoritesRef.takeIf { topIcons.isFavoritesVisible },
                vipFavoritesRef.takeIf { topIcons.isVipFavoritesVisible },
            )
            createHorizontalChain(
                *chainRefs.toTypedArray(),
                chainStyle = ChainStyle.Packed
            )
            // A shown icon links to its shown neighbours, or to the parent at either end of the chain.
            fun ConstrainScope.linkInChain(ref: ConstrainedLayoutReference) {
                val index = chainRefs.indexOf(ref)
                linkTo(
                    start = chainRefs.getOrNull(index - 1)?.end ?: parent.start,
                    end = chainRefs.getOrNull(index + 1)?.start ?: parent.end
                )
            }

            if (topIcons.isBadgeVisible) {
                ProductCardBadge(
                    modifier = Modifier.constrainAs(badgeRef) {
                        // preferredWrapContent wraps the text but lets the badge shrink when the
                        // constraints leave less room, so the one-line ellipsis truncates the
                        // label instead of the badge pushing the icons aside.
                        width = Dimension.preferredWrapContent
                        // The badge sits between the parent start and the next shown icon, the
                        // first link of the chain.
                        linkInChain(badgeRef)
                    }
                )
            }

            // All three icons call the same callback, so the receiver cannot tell which icon was
            // tapped.
            if (topIcons.isShoppingCartVisible) {
                TopIconButton(
                    modifier = Modifier.constrainAs(shoppingCartRef) {
                        linkInChain(shoppingCartRef)
                    },
                    iconPainter = painterResource(id = R.drawable.ic_shopping_cart),
                    contentDescription = stringResource(id = R.string.shopping_cart_content_description),
                    onClick = {
                        onTopIconsClickCallback()
                    }
                )
            }

            if (topIcons.isFavoritesVisible) {
                TopIconButton(
                    modifier = Modifier.constrainAs(favoritesRef) {
                        linkInChain(favoritesRef)
                    },
                    iconPainter = painterResource(id = R.drawable.ic_favorites),
                    contentDescription = stringResource(id = R.string.favorites_content_description),
                    onClick = {
                        onTopIconsClickCallback()
                    }
                )
            }

            if (topIcons.isVipFavoritesVisible) {
                TopIconButton(
                    modifier = Modifier.constrainAs(vipFavoritesRef) {
                        linkInChain(vipFavoritesRef)
                    },
                    iconPainter = painterResource(id = R.drawable.ic_vip_favorites),
                    contentDescription = stringResource(id = R.string.vip_favorites_content_description),
                    onClick = {
                        onTopIconsClickCallback()
                    }
                )
            }
        }
    }
}
