package com.renmero.mobile.android.core.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.DefaultAlpha
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import coil.Coil
import coil.ImageLoader
import coil.compose.AsyncImage

/**
 * Thin wrapper over Coil's AsyncImage that uses the context's singleton ImageLoader unless another
 * is given. The fallback painter, which Coil shows for a null model, defaults to the error
 * painter, so a missing URL looks the same as a failed load.
 */
// its FilterQuality parameter would mangle the JVM name; ImageDefaultLambda calls it by this one
@JvmName("image")
@Composable
fun image(
    modifier: Modifier = Modifier,
    model: String?,
    contentDescription: String?,
    imageLoader: ImageLoader = Coil.imageLoader(LocalContext.current),
    placeholder: Painter? = null,
    error: Painter? = null,
    fallback: Painter? = error,
    alignment: Alignment = Alignment.Center,
    contentScale: ContentScale = ContentScale.Fit,
    alpha: Float = DefaultAlpha,
    colorFilter: ColorFilter? = null,
    filterQuality: FilterQuality = DrawScope.DefaultFilterQuality
) = AsyncImage(
    model = model,
    modifier = modifier,
    contentDescription = contentDescription,
    imageLoader = imageLoader,
    placeholder = placeholder,
    error = error,
    fallback = fallback,
    alignment = alignment,
    contentScale = contentScale,
    alpha = alpha,
    colorFilter = colorFilter,
    filterQuality = filterQuality
)
