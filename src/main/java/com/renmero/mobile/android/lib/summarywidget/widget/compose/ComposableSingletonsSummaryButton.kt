package com.renmero.mobile.android.lib.summarywidget.widget.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.renmero.mobile.android.core.util.AlternatePronunciationString
import com.renmero.mobile.android.lib.summarywidget.R
import com.renmero.mobile.android.lib.summarywidget.model.SummaryWidgetTotalPrice

@Suppress("detekt.UnderscoresInNumericLiterals", "detekt.UnreachableCode")
internal object ComposableSingletonsSummaryButtonKt {

    /**
     * Baseline: price present, not loading, and every argument not passed keeps its default.
     */
    @Suppress("detekt.LongMethod")
    val lambda1: @Composable () -> Unit = {
        SummaryButtonLayout(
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
     * Passes isDiscountBadgeVisible = false explicitly; otherwise identical to lambda1.
     */
    @Suppress("detekt.LongMethod")
    val lambda2: @Composable () -> Unit = {
        SummaryButtonLayout(
            totalPrice = SummaryWidgetTotalPrice(
                priceLabel = "25.00€",
                priceLabelPronunciation = AlternatePronunciationString(
                    phoneticRepresentation = "ext vat",
                    fullRepresentation = "excluding VAT"
                )
            ),
            isLoading = false,
            isDiscountBadgeVisible = false,
            title = stringResource(R.string.f),
            titleClick = { },
            processingImageUrlLoaded = { }
        )
    }

    /**
     * Loading variant: same price as lambda1 with isLoading = true.
     */
    @Suppress("detekt.LongMethod")
    val lambda3: @Composable () -> Unit = {
        SummaryButtonLayout(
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

    /**
     * Null totalPrice, so the layout gets neither a price label nor its pronunciation.
     */
    @Suppress("detekt.LongMethod")
    val lambda4: @Composable () -> Unit = {
        SummaryButtonLayout(
            totalPrice = null,
            isLoading = false,
            title = stringResource(R.string.f),
            titleClick = { },
            processingImageUrlLoaded = { }
        )
    }

    /**
     * Combines isRoundedShape with a frequency passed as the text "500", not as a number.
     */
    @Suppress("detekt.LongMethod")
    val lambda5: @Composable () -> Unit = {
        SummaryButtonLayout(
            totalPrice = SummaryWidgetTotalPrice(
                priceLabel = "25.00€",
                priceLabelPronunciation = AlternatePronunciationString(
                    phoneticRepresentation = "ext vat",
                    fullRepresentation = "excluding VAT"
                )
            ),
            isLoading = false,
            isRoundedShape = true,
            frequency = "500",
            title = stringResource(R.string.f),
            titleClick = { },
            processingImageUrlLoaded = { }
        )
    }

    /**
     * Adds an icon through iconResId, resolved from this module's R.
     */
    @Suppress("detekt.LongMethod")
    val lambda6: @Composable () -> Unit = {
        SummaryButtonLayout(
            totalPrice = SummaryWidgetTotalPrice(
                priceLabel = "25.00€",
                priceLabelPronunciation = AlternatePronunciationString(
                    phoneticRepresentation = "ext vat",
                    fullRepresentation = "excluding VAT"
                )
            ),
            isLoading = false,
            title = stringResource(R.string.f),
            iconResId = R.drawable.d,
            titleClick = { },
            processingImageUrlLoaded = { }
        )
    }
}
