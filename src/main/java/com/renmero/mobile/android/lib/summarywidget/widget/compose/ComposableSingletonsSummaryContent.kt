/*
 * Holds one composable lambda that renders SummaryWidgetWithHeader from previewContent, a value
 * declared in this package, with a header click handler that does nothing.
 */
package com.renmero.mobile.android.lib.summarywidget.widget.compose

import androidx.compose.runtime.Composable

@Suppress("detekt.UnderscoresInNumericLiterals", "detekt.UnreachableCode")
internal object ComposableSingletonsSummaryContentKt {

    @Suppress("detekt.LongMethod")
    val lambda1: @Composable () -> Unit = {
        SummaryWidgetWithHeader(
            summaryContent = previewContent,
            onHeaderClick = { }
        )
    }
}
