/*
 * Builds a lazy column with exactly one item, the section item content, which shows the regulars
 * header.
 */
package com.renmero.mobile.android.feature.regulars.mainscreen.ui

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable

object LazyColumnLambda {
    /**
     * As a LazyListScope extension this can fill any lazy list scope; renderContent below calls it
     * to fill its own column.
     */
    fun LazyListScope.buildLazyColumn() {
        item {
            with(SectionItemLambda) { renderContent() }
        }
    }
    @Composable
    fun renderContent() {
        LazyColumn {
            buildLazyColumn()
        }
    }
}
