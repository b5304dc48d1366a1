/*
 * Supplies a lazy grid item body that renders nothing, for a cell with no visible content.
 */
package com.renmero.mobile.android.feature.regulars.mainscreen.ui

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable

object EmptyGridItemLambda {
    @Composable
    fun LazyGridItemScope.renderContent() {
        Unit
    }
}
