/*
 * Fills a lazy grid cell with the announcing loading screen from the core UI module.
 */
package com.renmero.mobile.android.feature.regulars.mainscreen.ui

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import com.renmero.mobile.android.core.ui.AnnouncingLoadingScreen

object LoadingGridItemLambda {
    @Composable
    fun LazyGridItemScope.renderContent() {
        AnnouncingLoadingScreen()
    }
}
