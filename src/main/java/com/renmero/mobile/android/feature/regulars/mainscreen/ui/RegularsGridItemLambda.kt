/*
 * Fills a lazy grid cell with the regulars header, the same header the list's section item shows.
 */
package com.renmero.mobile.android.feature.regulars.mainscreen.ui

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable

object RegularsGridItemLambda {
    @Composable
    fun LazyGridItemScope.renderContent() {
        RegularsHeader()
    }
}
