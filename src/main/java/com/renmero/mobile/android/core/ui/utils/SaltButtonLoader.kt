/*
 * Draws a small circular progress indicator whose size, stroke width, colour and spoken label all
 * come from resources. It also marks the indicator so that accessibility services announce it.
 */
package com.renmero.mobile.android.core.ui.utils

import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import com.renmero.mobile.android.core.ui.R

@Composable
fun SaltButtonLoader() {
    val customContentDescription = stringResource(R.string.loader_content_description)
    val indicatorStrokeBorder = dimensionResource(R.dimen.loader_stroke_width)
    val indicatorColor = colorResource(R.color.loader_color)
    val indicatorSize = dimensionResource(R.dimen.loader_size)
    CircularProgressIndicator(
        modifier = Modifier
            .size(indicatorSize)
            .semantics {
                // A polite live region lets screen readers announce the loader when it appears,
                // without cutting into speech already in progress.
                liveRegion = LiveRegionMode.Polite
                // The state description is set to an empty string, so the content description
                // below is the text that describes the indicator.
                stateDescription = ""
                contentDescription = customContentDescription
            },
        color = indicatorColor,
        strokeWidth = indicatorStrokeBorder
    )
}
