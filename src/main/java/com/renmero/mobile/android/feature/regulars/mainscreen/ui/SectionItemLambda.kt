/*
 * Renders the regulars header inside a lazy list item; LazyColumnLambda adds it as that column's
 * only item.
 */
package com.renmero.mobile.android.feature.regulars.mainscreen.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

object SectionItemLambda {
    @Composable
    fun LazyItemScope.renderContent() {
        RegularsHeader()
    }
}
