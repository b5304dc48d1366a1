/*
 * Displays a product's pack size on one line in a fixed colour, ending with an ellipsis if the
 * text is too long. The text style is chosen from the optional UI configs, and the same text is
 * set as the semantics content description.
 */
package com.renmero.mobile.android.lib.product.ui.composables

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.lib.product.R
import com.renmero.mobile.android.lib.product.domain.model.PackSizeUIConfigs
import com.renmero.mobile.android.lib.product.ui.composables.helpers.resolveDescriptionTextStyle

/**
 * When packSizeUIConfigs is null, null is passed to resolveDescriptionTextStyle. The tag defaults
 * to an empty string, so callers that leave it out get an empty test tag.
 */
@Composable
fun ProductCardPackSize(
    modifier: Modifier = Modifier,
    packSizeText: String,
    packSizeUIConfigs: PackSizeUIConfigs? = null,
    tag: String = "",
) = Text(
    modifier = modifier
        .padding(SaltTheme.spacing.spacingM0)
        .semantics { contentDescription = packSizeText }
        .testTag(tag),
    text = packSizeText,
    color = colorResource(R.color.G),
    style = resolveDescriptionTextStyle(packSizeUIConfigs?.descriptionStyle),
    overflow = TextOverflow.Ellipsis,
    maxLines = 1,
)
