/*
 * Draws the country-of-origin badge on a product card: the model's `text` sits on one line inside
 * a secondary-variant `BadgeContainer`, styled by `resolveDescriptionTextStyle` and tinted with
 * the badge text color resource. The container is focusable and its semantics are replaced by the
 * model's `contentDescription`, so accessibility reads that description rather than the inner
 * `Text`. The semantics lambda is built by the private helper at the bottom and remembered per
 * model.
 */
package com.renmero.mobile.android.lib.product.ui.composables

import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.style.TextOverflow
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.salt.legacy.badge.BadgeContainer
import com.renmero.mobile.android.core.ui.salt.legacy.badge.BadgeVariant
import com.renmero.mobile.android.lib.product.R
import com.renmero.mobile.android.lib.product.ui.composables.helpers.resolveDescriptionTextStyle
import com.renmero.mobile.android.lib.product.ui.model.ProductCountryOfOriginUIModel

@Composable
fun countryOfOriginBadge(modifier: Modifier = Modifier, countryOfOrigin: ProductCountryOfOriginUIModel) {
    // Keyed on the model, so the lambda is rebuilt only when `countryOfOrigin` changes and is
    // otherwise reused across recompositions.
    val countryOfOriginSemantics = remember(countryOfOrigin) { countryOfOriginSemantics(countryOfOrigin) }
    // `clearAndSetSemantics` drops the semantics of everything inside, including the visible text,
    // and leaves only the content description set by the helper. `focusable()` lets the badge take
    // focus as a single element.
    BadgeContainer(
        modifier = modifier
            .focusable()
            .clearAndSetSemantics(countryOfOriginSemantics),
        badgeVariant = BadgeVariant.Secondary,
    ) {
        // The Row asks for top alignment, but the only child overrides it with `CenterVertically`.
        // Padding comes from the theme's badge spacing.
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
            modifier = Modifier
                .padding(
                    horizontal = SaltTheme.spacing.badgePaddingHorizontal,
                    vertical = SaltTheme.spacing.badgePaddingVertical,
                )
                .testTag("product_card_country_of_origin"),
        ) {
            // A text that is too long for the width stays on one line and ends in an ellipsis. Its
            // style is resolved from the model's `textStyleType`.
            Text(
                modifier = Modifier.align(Alignment.CenterVertically),
                text = countryOfOrigin.text,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = resolveDescriptionTextStyle(countryOfOrigin.textStyleType),
                color = colorResource(id = R.color.product_card_badge_text),
            )
        }
    }
}

// Replaces the badge's semantics with a single content description.
private fun countryOfOriginSemantics(
    countryOfOrigin: ProductCountryOfOriginUIModel,
): SemanticsPropertyReceiver.() -> Unit =
    { contentDescription = countryOfOrigin.contentDescription }
