package com.renmero.mobile.android.core.ui.utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.isSpecified

/**
 * The size an image is shown at; a size given by its width alone leaves the height to the image's
 * own aspect ratio.
 */
data class SizeDp(
    val width: Dp,
    val height: Dp = Dp.Unspecified,
)

private const val CONTENTFUL_MAX_SIDE_PX = 4000
private const val CONTENTFUL_FORMAT = "jpg"

/**
 * Fills a Contentful image url template ("…?w={width}&h={height}&fm={format}…") for an image
 * shown at [size] on this screen, in pixels, so no larger image than shown is fetched. A side not
 * measured yet (zero or unspecified) drops its parameter, leaving it to the image's aspect ratio.
 */
@Composable
@ReadOnlyComposable
fun contentfulImage(url: String, size: SizeDp): String {
    val density = LocalDensity.current.density
    return url
        .fill("width", size.width.toPixels(density)?.toString())
        .fill("height", size.height.toPixels(density)?.toString())
        .fill("format", CONTENTFUL_FORMAT)
}

private fun String.fill(placeholder: String, value: String?): String =
    if (value != null) {
        replace("{$placeholder}", value)
    } else {
        replace(Regex("[?&]\\w+=\\{$placeholder\\}"), "").let {
            if ('?' !in it && '&' in it) it.replaceFirst('&', '?') else it
        }
    }

private fun Dp.toPixels(density: Float): Int? =
    if (!isSpecified || value <= 0f) null else (value * density).toInt().coerceIn(1, CONTENTFUL_MAX_SIDE_PX)
