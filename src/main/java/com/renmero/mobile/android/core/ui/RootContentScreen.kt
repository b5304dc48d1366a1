/*
 * Lays out screen content under a width cap. It measures the available width, works out the
 * horizontal padding from the theme's maximum content width and minimum screen padding, and then
 * calls the content lambda with a padded modifier, the remaining content width and the window type
 * for the full width.
 */
package com.renmero.mobile.android.core.ui

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.renmero.mobile.android.core.common.ui.WindowType
import com.renmero.mobile.android.core.common.ui.WindowTypeProvider

val defaultTheme = RootContentTheme(R.dimen.q, R.dimen.A)

@Composable
fun RootContent(
    modifier: Modifier = Modifier,
    theme: RootContentTheme = defaultTheme,
    fullWidth: Boolean = false,
    content: @Composable (modifier: Modifier, contentWidth: Dp, windowType: WindowType) -> Unit
) {
    BoxWithConstraints(
        modifier = modifier.fillMaxSize()
    ) {
        val maxContentWidth = dimensionResource(id = theme.maxContentWidthRes)
        val minScreenPadding = dimensionResource(theme.minScreenPaddingRes)

        // Centres the content at its maximum width, keeping at least the minimum padding on each side
        val horizontalPadding =
            if (fullWidth) {
                // With fullWidth set there is no padding, so the content width equals maxWidth.
                0.dp
            } else {
                // For example, maxWidth 1000dp and a content cap of 600dp give 200dp on each side.
                // On a 360dp screen the difference is negative, so the minimum padding is used
                // instead.
                maxOf((maxWidth - maxContentWidth) / 2, minScreenPadding)
            }

        content(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = horizontalPadding),
            (maxWidth - (horizontalPadding * 2)),
            WindowTypeProvider.windowTypeFor(maxWidth)
        )
    }
}
