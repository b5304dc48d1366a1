package com.renmero.mobile.android.core.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter

/**
 * A remote image with what shows while it loads and when there is none (declared nowhere: written from the
 * unavailable-products sheet's call and the home category card's, which names them placeholder/error/fallback).
 */
@Composable
fun Image(
    modifier: Modifier = Modifier,
    imageUrl: String?,
    contentDescription: String?,
    loadingAnimation: Painter? = null,
    emptyAnimation: Painter? = null,
    placeholder: Painter? = loadingAnimation,
    error: Painter? = emptyAnimation,
    fallback: Painter? = error,
) = image(
    modifier = modifier,
    model = imageUrl,
    contentDescription = contentDescription,
    placeholder = placeholder,
    error = error,
    fallback = fallback,
)
