/*
 * Shows AnnouncingLoadingScreen, with no arguments, as the whole content of a lazy list item.
 */
package com.renmero.mobile.android.feature.slot.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.renmero.mobile.android.core.ui.AnnouncingLoadingScreen

internal val LoadingLambda: @Composable LazyItemScope.() -> Unit = {
    AnnouncingLoadingScreen()
}
