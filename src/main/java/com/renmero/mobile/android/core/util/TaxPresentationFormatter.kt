package com.renmero.mobile.android.core.util

import android.content.Context
import com.renmero.mobile.android.core.R
import com.renmero.mobile.android.core.common.datamodel.MoneyPresentationFormatter
import com.renmero.mobile.android.core.common.domain.Taxation
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import org.joda.money.Money

/**
 * Writes whether an amount includes tax: the short note ("incl. tax") and the amount with its note.
 */
open class TaxPresentationFormatter @Inject constructor(
    @ApplicationContext private val context: Context,
    private val moneyFormatter: MoneyPresentationFormatter,
) {

    open fun formatTaxNote(taxation: Taxation): String = context.getString(
        when (taxation) {
            Taxation.TAX_INCLUDED -> R.string.tax_note_included
            Taxation.TAX_EXCLUDED -> R.string.tax_note_excluded
        },
    )

    open fun formatTaxDescription(money: Money, taxation: Taxation): String =
        context.getString(R.string.tax_description, moneyFormatter.format(money), formatTaxNote(taxation))

    /**
     * The note when tax notes are shown and the taxation is known, otherwise null.
     */
    open fun format(isTaxNotesEnabled: Boolean, taxation: Taxation?): String? =
        if (isTaxNotesEnabled && taxation != null) formatTaxNote(taxation) else null
}
