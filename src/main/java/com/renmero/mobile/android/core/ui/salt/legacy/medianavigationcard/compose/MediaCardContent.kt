package com.renmero.mobile.android.core.ui.salt.legacy.medianavigationcard.compose

data class MediaCardImage(
    val url: String,
    val contentDescription: String? = null,
)

/**
 * What a media navigation card shows: its image, an optional title and subtitle, and whether the
 * trailing navigation icon is drawn.
 */
data class MediaCardContent(
    val image: MediaCardImage,
    val title: String? = null,
    val subtitle: String? = null,
    val showIcon: Boolean = true,
)
