package com.renmero.mobile.android.core.ui.salt.legacy.medianavigationcard.compose

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale

/**
 * Carries what the card's image slot needs: source URL, scaling, a prepared modifier and an
 * optional accessibility description.
 */
data class RemoteImageParams(
    val url: String,
    val contentScale: ContentScale,
    val modifier: Modifier,
    val contentDescription: String?,
)
