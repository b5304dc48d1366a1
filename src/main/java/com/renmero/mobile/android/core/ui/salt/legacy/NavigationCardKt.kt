/*
 * Draws a tappable navigation card: a title with an optional inline icon, up to two labels, an
 * optional alert banner, and a trailing arrow icon. NavigationCardScreen turns a color resource
 * into a Color and publishes it through LocalCompositionColor. The title, labels and arrow read
 * that value through current, so the private composables here must run inside that provider.
 * NavigationCardPlaceholder draws an empty SaltBox and never reads the color. Vertical gaps
 * between sections come from SaltTheme.spacing.
 */
package com.renmero.mobile.android.core.ui.salt.legacy

import androidx.annotation.ColorRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import com.renmero.mobile.android.core.ui.InlineIcon
import com.renmero.mobile.android.core.ui.R
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.StringTextWithIcon
import com.renmero.mobile.android.core.ui.salt.box.SaltBox

/**
 * The default factory throws, so reading this local outside a provider fails during composition.
 * Being static, a new provided value recomposes the whole subtree under the provider.
 */
public val LocalCompositionColor: ProvidableCompositionLocal<Color> = staticCompositionLocalOf {
    error("You must provide a color")
}

@Composable
public fun NavigationCardScreen(
    cardContent: CardContent,
    modifier: Modifier = Modifier,
    @ColorRes color: Int = R.color.Y0,
    alert: NavigationCardAlert? = null,
    onClick: () -> Unit = {},
) {
    // The color resource is kept across recompositions until the caller passes a different one
    val retainedColor = remember(color) { color }
    // The resource is resolved to a Color here once, and every tinted child below reads that one
    // value.
    CompositionLocalProvider(
        LocalCompositionColor provides colorResource(retainedColor),
    ) {
        SaltBox(
            modifier = modifier.fillMaxWidth(),
            onClick = onClick,
            isEnabled = true,
            content = {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    NavigationCardContent(
                        cardTitle = cardContent.title,
                        label = cardContent.label,
                        secondLabel = cardContent.secondLabel,
                        alert = alert,
                    )
                    // Together with the 0.90 weight on the text column, this splits the row 90/10:
                    // text takes most of the width and the arrow stays pinned to the end.
                    Box(
                        modifier = Modifier.weight(.10f),
                        contentAlignment = Alignment.CenterEnd,
                    ) {
                        // The null content description keeps screen readers from announcing the
                        // decorative arrow.
                        Icon(
                            painter = painterResource(id = R.drawable.navigation_card_icon),
                            contentDescription = null,
                            modifier = Modifier.wrapContentHeight(),
                            tint = LocalCompositionColor.current,
                        )
                    }
                }
            },
        )
    }
}

@Composable
public fun NavigationCardPlaceholder(
    modifier: Modifier = Modifier,
) {
    // Has no color provider and no content, so nothing inside may read LocalCompositionColor.
    SaltBox(
        modifier,
        true,
        isEnabled = true,
        content = {},
    )
}

@Composable
private fun RowScope.NavigationCardContent(
    cardTitle: CardTitle,
    label: CardLabel?,
    secondLabel: CardLabel?,
    alert: NavigationCardAlert? = null,
) {
    Column(
        modifier = Modifier.weight(.90f),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        NavigationCardTitle(
            cardTitle = cardTitle,
        )

        // Blank text such as "  " counts as no label, the same as a null label or null text.
        val mainLabelHasText = !label?.text.isNullOrBlank()
        // The repeated null check lets the compiler smart-cast label.text to a non-null String,
        // which the stored Boolean cannot do.
        if (mainLabelHasText && label?.text != null) {
            Spacer(modifier = Modifier.height(SaltTheme.spacing.sectionGap()))
            LabelText(
                title = label.text,
                contentDescription = label.contentDescription,
            )
        }
        // The gap above the second label depends on whether the first label was drawn. For
        // example, a blank first label and a second label "X" give sectionGap, so the space under
        // the title is sectionGap either way.
        if (secondLabel != null && !secondLabel.text.isNullOrBlank()) {
            Spacer(
                modifier = Modifier.height(
                    if (mainLabelHasText) {
                        SaltTheme.spacing.labelGap()
                    } else {
                        SaltTheme.spacing.sectionGap()
                    },
                ),
            )
            LabelText(
                title = secondLabel.text,
                contentDescription = secondLabel.contentDescription,
            )
        }

        // The banner sits last in the column. AlertBanner adds its own top padding.
        alert?.let {
            AlertBanner(it)
        }
    }
}

@Composable
private fun LabelText(
    title: String,
    contentDescription: String?,
) {
    Text(
        text = title,
        modifier = Modifier.semantics {
            // The description is set only when it is given. Otherwise the Text's own string is
            // what gets announced.
            if (contentDescription != null) {
                this.contentDescription = contentDescription
            }
        },
        style = SaltTheme.typography.label().copy(color = LocalCompositionColor.current),
    )
}

@Composable
private fun NavigationCardTitle(
    cardTitle: CardTitle,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A null icon passes null, so the title is drawn as plain text in the card color.
        StringTextWithIcon(
            text = cardTitle.text,
            textStyle = SaltTheme.typography.title().copy(color = LocalCompositionColor.current),
            icon = cardTitle.icon?.let { icon ->
                InlineIcon(
                    res = icon,
                    color = LocalCompositionColor.current,
                )
            },
        )
    }
}

@Composable
private fun AlertBanner(
    alert: NavigationCardAlert,
) {
    // The sectionGap top padding keeps the banner as far from the labels as the labels are from
    // the title.
    AlertBannerContent(
        modifier = Modifier.padding(top = SaltTheme.spacing.sectionGap()),
        text = alert.text,
        status = alert.status,
    )
}
