/*
 * Fills a lazy grid cell with the regulars footer composable and nothing else.
 */
package com.renmero.mobile.android.feature.regulars.mainscreen.ui

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable

object SectionGridItemLambda {
    @Composable
    fun LazyGridItemScope.renderContent() {
        RegularsFooter()
    }
}
