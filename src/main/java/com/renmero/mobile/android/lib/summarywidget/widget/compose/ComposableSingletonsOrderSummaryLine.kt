package com.renmero.mobile.android.lib.summarywidget.widget.compose

import androidx.compose.runtime.Composable
import com.renmero.mobile.android.core.util.AlternatePronunciationString
import com.renmero.mobile.android.lib.summarywidget.widget.AmountData
import com.renmero.mobile.android.lib.summarywidget.widget.LabelData

@Suppress("detekt.UnderscoresInNumericLiterals", "detekt.UnreachableCode")
internal object ComposableSingletonsOrderSummaryLineKt {

    @Suppress("detekt.LongMethod")
    val lambda1: @Composable () -> Unit = {
        amountSummaryLine(
            label = LabelData(
                text = "Subtotal",
                pronunciation = AlternatePronunciationString(
                    phoneticRepresentation = "(excl. additional charges)",
                    fullRepresentation = "(excluding additional charges)"
                )
            ),
            amountData = AmountData(
                formattedAmount = "40.20\$"
            )
        )
    }
}
