/*
 * Renders a card listing a product's lifestyle attributes and certification labels, one row per
 * entry, each row an icon followed by its text. Lifestyle icons come from bundled drawables looked
 * up by name through getLifestyleIconId, while certification icons are loaded from a URL on each
 * label. All lifestyle rows come before all certification rows, and each label gets an index-based
 * test tag counted separately within its own list.
 */
package com.renmero.mobile.android.feature.productdetails.ui

import android.annotation.SuppressLint
import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import com.renmero.mobile.android.core.common.domain.model.IconAttribute
import com.renmero.mobile.android.core.ui.image
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.salt.legacy.box.CardView
import com.renmero.mobile.android.feature.productdetails.R

@Composable
fun LifestyleIcons(
    modifier: Modifier = Modifier,
    iconAttributes: List<IconAttribute>,
    certificationLabels: List<CertificationLabel>,
) {
    // Merging descendants makes accessibility services treat the card as one node; since every
    // icon has a null content description, only the label texts are read out.
    CardView(
        modifier = modifier.semantics(mergeDescendants = true) {},
    ) {
        // With both lists empty the card is still drawn, holding only its padding and no rows.
        Column(
            modifier =
                Modifier
                    .padding(SaltTheme.spacing.spacingS0)
                    .testTag("product_details_lifestyle_icons")
                    .fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(SaltTheme.spacing.spacingQ0),
        ) {
            // Indexes restart at 0 for each list, so tags for lifestyle label 0 and certification
            // label 0 exist side by side.
            iconAttributes.forEachIndexed { index, iconAttribute ->
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(SaltTheme.spacing.spacingQ0),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The by-name resource lookup runs during composition, so it is repeated on
                    // every recomposition of the row.
                    val iconId = LocalContext.current.getLifestyleIconId(icon = iconAttribute.id)
                    // getIdentifier returns 0 when no matching drawable exists
                    if (iconId != 0) {
                        // Tint Unspecified keeps the drawable's own colours instead of recolouring
                        // it with the current content colour.
                        Icon(
                            painter = painterResource(iconId),
                            contentDescription = null,
                            modifier = Modifier.size(dimensionResource(R.dimen.lifestyle_icon_size)),
                            tint = Color.Unspecified,
                        )
                    }
                    // The label is shown even when no drawable matched, giving a text-only row.
                    Text(
                        text = iconAttribute.description,
                        modifier = Modifier.testTag(ProductDetailsScreenTags.lifestyleIconLabelTag(index)),
                        style = SaltTheme.typography.textStyle7,
                    )
                }
            }

            certificationLabels.forEachIndexed { index, item ->
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(SaltTheme.spacing.spacingQ0),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Sized with the same dimension as the bundled icons so certification rows
                    // line up with lifestyle rows.
                    image(
                        modifier = Modifier.size(dimensionResource(R.dimen.lifestyle_icon_size)),
                        model = item.iconImageUrl,
                        contentDescription = null,
                    )
                    Text(
                        text = item.label,
                        modifier = Modifier.testTag(ProductDetailsScreenTags.certificationIconLabelTag(index)),
                        style = SaltTheme.typography.textStyle7,
                    )
                }
            }
        }
    }
}

/**
 * Lint flags getIdentifier as discouraged, hence the suppression; the call returns 0 when nothing
 * matches.
 */
@SuppressLint("DiscouragedApi")
internal fun Context.getLifestyleIconId(icon: String): Int {
    // Lowercasing runs before the replacements, so an id "Gluten-Free" becomes
    // "ic_lifestyle_gluten_free" and "A+-B" becomes "ic_lifestyle_aplus_b"; other characters such
    // as spaces pass through, and since resource names cannot contain them, the lookup returns 0.
    return resources.getIdentifier(
        "ic_lifestyle_$icon".lowercase().replace("+", "plus").replace("-", "_"),
        "drawable",
        packageName,
    )
}
