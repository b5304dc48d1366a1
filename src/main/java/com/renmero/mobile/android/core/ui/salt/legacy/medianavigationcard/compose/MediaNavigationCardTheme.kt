/*
 * Holds the card's title and subtitle line limits plus image padding, which every caller must
 * supply.
 */
package com.renmero.mobile.android.core.ui.salt.legacy.medianavigationcard.compose

import androidx.compose.foundation.layout.PaddingValues

data class MediaNavigationCardTheme(
    val titleMaxLines: Int = Int.MAX_VALUE,
    val contentMaxLines: Int = Int.MAX_VALUE,
    val imagePaddings: PaddingValues,
)
