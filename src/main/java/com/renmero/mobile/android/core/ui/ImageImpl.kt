package com.renmero.mobile.android.core.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale

/**
 * A remote image: loading shows while the URL loads, error when it fails or there is no URL.
 */
@Composable
fun imageImpl(
    modifier: Modifier = Modifier,
    url: String?,
    contentDescription: String?,
    loading: Painter? = null,
    error: Painter? = null,
    contentScale: ContentScale = ContentScale.Fit,
) = image(
    modifier = modifier,
    model = url,
    contentDescription = contentDescription,
    placeholder = loading,
    error = error,
    contentScale = contentScale,
)
