package com.renmero.mobile.android.lib.summarywidget.model

import org.joda.money.Money

/**
 * The total shown in the summary bar: the [formattedPrice], an optional [additionalInfo] (a tax
 * note, possibly an [com.renmero.mobile.android.core.util.AlternatePronunciationString]) and,
 * when known, the total [amount]. [isEstimated] switches the title to the estimated-total label.
 */
data class SummaryWidgetTotalPrice(
    val formattedPrice: String,
    val additionalInfo: CharSequence? = null,
    val isEstimated: Boolean = false,
    val amount: Money? = null,
)
