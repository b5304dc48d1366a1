/*
 * Holds one composable lambda that renders SummaryLineWithAmount for a subtotal row. LabelData
 * carries the visible label plus a note whose written and spoken forms differ, and AmountData
 * carries the preformatted amount.
 */
package com.renmero.mobile.android.lib.summarywidget.widget.compose

import androidx.compose.runtime.Composable
import com.renmero.mobile.android.core.util.AlternatePronunciationString
import com.renmero.mobile.android.lib.summarywidget.widget.AmountData
import com.renmero.mobile.android.lib.summarywidget.widget.LabelData

@Suppress("detekt.UnderscoresInNumericLiterals", "detekt.UnreachableCode")
internal object ComposableSingletonsSummaryLineKt {

    /**
     * The amount arrives as finished text, so nothing is computed here. The \$ escape stops
     * template parsing, so the string reads 40.20$.
     */
    @Suppress("detekt.LongMethod")
    val lambda1: @Composable () -> Unit = {
        SummaryLineWithAmount(
            labelData = LabelData(
                text = "Subtotal",
                additionalText = AlternatePronunciationString(
                    asWritten = "(excl. additional charges)",
                    asPronounced = "(excluding additional charges)"
                )
            ),
            amountData = AmountData(
                text = "40.20\$"
            )
        )
    }
}
