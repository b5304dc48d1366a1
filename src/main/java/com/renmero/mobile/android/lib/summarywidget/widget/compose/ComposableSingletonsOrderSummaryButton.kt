/*
 * Holds two fixed composable lambdas that each render orderSummaryButton with the same sample
 * total, "25.00€" with an "ext vat" note whose spoken form is "excluding VAT", a button label read
 * from resources, and click handlers that do nothing. The two values differ only in the enabled
 * flag they pass.
 */
package com.renmero.mobile.android.lib.summarywidget.widget.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.renmero.mobile.android.core.util.AlternatePronunciationString
import com.renmero.mobile.android.lib.summarywidget.R
import com.renmero.mobile.android.lib.summarywidget.model.SummaryWidgetTotalPrice

@Suppress("detekt.UnderscoresInNumericLiterals", "detekt.UnreachableCode")
internal object ComposableSingletonsOrderSummaryButtonKt {

    /**
     * Disabled case, with enabled = false. stringResource can only run inside a composition, so
     * this lambda yields its label text only when it is invoked from composable code.
     */
    @Suppress("detekt.LongMethod")
    val lambda1: @Composable () -> Unit = {
        orderSummaryButton(
            totalPrice = SummaryWidgetTotalPrice(
                formattedPrice = "25.00€",
                additionalInfo = AlternatePronunciationString(
                    asWritten = "ext vat",
                    asPronounced = "excluding VAT"
                )
            ),
            enabled = false,
            buttonText = stringResource(R.string.f),
            onButtonClick = { },
            onShowClick = { }
        )
    }

    /**
     * Identical to lambda1 except enabled = true, so the pair differs only in loading state.
     */
    @Suppress("detekt.LongMethod")
    val lambda2: @Composable () -> Unit = {
        orderSummaryButton(
            totalPrice = SummaryWidgetTotalPrice(
                formattedPrice = "25.00€",
                additionalInfo = AlternatePronunciationString(
                    asWritten = "ext vat",
                    asPronounced = "excluding VAT"
                )
            ),
            enabled = true,
            buttonText = stringResource(R.string.f),
            onButtonClick = { },
            onShowClick = { }
        )
    }
}
