/*
 * Holds six fixed composable lambdas that all call SummaryButtonLayout with enabled = false, a
 * button label from resources and click handlers that do nothing, so each shows one argument
 * combination of the same layout. Five of them share the sample price "25.00€", written as "ext
 * vat" and spoken as "excluding VAT"; the remaining one passes no price. Starting from one
 * baseline, each changes a single setting: explicit highlighting, loading, a missing price, an
 * expanded state with a label, or an icon.
 */
package com.renmero.mobile.android.lib.summarywidget.widget.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.renmero.mobile.android.core.util.AlternatePronunciationString
import com.renmero.mobile.android.lib.summarywidget.R
import com.renmero.mobile.android.lib.summarywidget.model.SummaryWidgetTotalPrice

@Suppress("detekt.UnderscoresInNumericLiterals", "detekt.UnreachableCode")
internal object ComposableSingletonsSummaryButtonKt {

    /**
     * Baseline case: loading and enabled are false, while highlighted, expanded, label and iconRes
     * are left to SummaryButtonLayout's defaults. That those arguments can be left out here and
     * set in later lambdas shows they have default values. The other lambdas that carry a price
     * each change one or two arguments from this call.
     */
    @Suppress("detekt.LongMethod")
    val lambda1: @Composable () -> Unit = {
        SummaryButtonLayout(
            totalPrice = SummaryWidgetTotalPrice(
                formattedPrice = "25.00€",
                additionalInfo = AlternatePronunciationString(
                    asWritten = "ext vat",
                    asPronounced = "excluding VAT"
                )
            ),
            loading = false,
            enabled = false,
            buttonText = stringResource(R.string.f),
            onButtonClick = { },
            onShowClick = { }
        )
    }

    /**
     * Passes highlighted = false explicitly; otherwise identical to lambda1.
     */
    @Suppress("detekt.LongMethod")
    val lambda2: @Composable () -> Unit = {
        SummaryButtonLayout(
            totalPrice = SummaryWidgetTotalPrice(
                formattedPrice = "25.00€",
                additionalInfo = AlternatePronunciationString(
                    asWritten = "ext vat",
                    asPronounced = "excluding VAT"
                )
            ),
            loading = false,
            highlighted = false,
            enabled = false,
            buttonText = stringResource(R.string.f),
            onButtonClick = { },
            onShowClick = { }
        )
    }

    /**
     * Loading variant: same price as lambda1 with loading = true.
     */
    @Suppress("detekt.LongMethod")
    val lambda3: @Composable () -> Unit = {
        SummaryButtonLayout(
            totalPrice = SummaryWidgetTotalPrice(
                formattedPrice = "25.00€",
                additionalInfo = AlternatePronunciationString(
                    asWritten = "ext vat",
                    asPronounced = "excluding VAT"
                )
            ),
            loading = true,
            enabled = false,
            buttonText = stringResource(R.string.f),
            onButtonClick = { },
            onShowClick = { }
        )
    }

    /**
     * Passes totalPrice = null, so SummaryButtonLayout must accept a nullable price. This is the
     * only lambda here that shows the layout with no price at all.
     */
    @Suppress("detekt.LongMethod")
    val lambda4: @Composable () -> Unit = {
        SummaryButtonLayout(
            totalPrice = null,
            loading = false,
            enabled = false,
            buttonText = stringResource(R.string.f),
            onButtonClick = { },
            onShowClick = { }
        )
    }

    /**
     * Adds expanded = true together with label = "500", a plain string passed through as is. Every
     * other argument matches the baseline.
     */
    @Suppress("detekt.LongMethod")
    val lambda5: @Composable () -> Unit = {
        SummaryButtonLayout(
            totalPrice = SummaryWidgetTotalPrice(
                formattedPrice = "25.00€",
                additionalInfo = AlternatePronunciationString(
                    asWritten = "ext vat",
                    asPronounced = "excluding VAT"
                )
            ),
            loading = false,
            expanded = true,
            label = "500",
            enabled = false,
            buttonText = stringResource(R.string.f),
            onButtonClick = { },
            onShowClick = { }
        )
    }

    /**
     * Adds iconRes, which points at a drawable resource; every other argument matches the baseline
     * lambda.
     */
    @Suppress("detekt.LongMethod")
    val lambda6: @Composable () -> Unit = {
        SummaryButtonLayout(
            totalPrice = SummaryWidgetTotalPrice(
                formattedPrice = "25.00€",
                additionalInfo = AlternatePronunciationString(
                    asWritten = "ext vat",
                    asPronounced = "excluding VAT"
                )
            ),
            loading = false,
            enabled = false,
            buttonText = stringResource(R.string.f),
            iconRes = R.drawable.d,
            onButtonClick = { },
            onShowClick = { }
        )
    }
}
