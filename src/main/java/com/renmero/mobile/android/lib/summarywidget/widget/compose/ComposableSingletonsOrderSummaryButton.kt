package com.renmero.mobile.android.lib.summarywidget.widget.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.renmero.mobile.android.core.util.AlternatePronunciationString
import com.renmero.mobile.android.lib.summarywidget.R
import com.renmero.mobile.android.lib.summarywidget.model.SummaryWidgetTotalPrice

@Suppress("detekt.UnderscoresInNumericLiterals", "detekt.UnreachableCode")
internal object ComposableSingletonsOrderSummaryButtonKt {

    /**
     * Title is read with stringResource on every composition, so it follows the current locale and
     * configuration.
     */
    @Suppress("detekt.LongMethod")
    val lambda1: @Composable () -> Unit = {
        orderSummaryButtonContent(
            totalPrice = SummaryWidgetTotalPrice(
                priceLabel = "25.00€",
                priceLabelPronunciation = AlternatePronunciationString(
                    phoneticRepresentation = "ext vat",
                    fullRepresentation = "excluding VAT"
                )
            ),
            isLoading = false,
            title = stringResource(R.string.f),
            titleClick = { },
            processingImageUrlLoaded = { }
        )
    }

    /**
     * Identical to lambda1 except isLoading = true, so the pair differs only in loading state.
     */
    @Suppress("detekt.LongMethod")
    val lambda2: @Composable () -> Unit = {
        orderSummaryButtonContent(
            totalPrice = SummaryWidgetTotalPrice(
                priceLabel = "25.00€",
                priceLabelPronunciation = AlternatePronunciationString(
                    phoneticRepresentation = "ext vat",
                    fullRepresentation = "excluding VAT"
                )
            ),
            isLoading = true,
            title = stringResource(R.string.f),
            titleClick = { },
            processingImageUrlLoaded = { }
        )
    }
}
