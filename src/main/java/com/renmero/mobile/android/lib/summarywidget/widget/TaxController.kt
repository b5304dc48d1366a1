/*
 * Builds an Epoxy list of tax rows from TaxDetails: a subtotal row first, then one row per tax in
 * list order. The injected TaxPresentationMapper supplies each label and formatted amount. The
 * rows are TaxRowViewModel_ models generated from TaxRowView, and buildModels runs whenever
 * TypedEpoxyController receives new data.
 */
package com.renmero.mobile.android.lib.summarywidget.widget

import com.airbnb.epoxy.TypedEpoxyController
import com.renmero.mobile.android.core.common.domain.model.TaxDetails
import javax.inject.Inject

internal class TaxController @Inject constructor(
    private val taxPresentationMapper: TaxPresentationMapper,
) : TypedEpoxyController<TaxDetails>() {

    override fun buildModels(data: TaxDetails) {
        // The subtotal row has a fixed id. It cannot clash with tax ids, because those always end
        // in a dash and an index.
        TaxRowViewModel_()
            .id("sub_total_view")
            .taxLabel(taxPresentationMapper.subTotalLabel())
            .taxAmount(taxPresentationMapper.formatAmount(data.subTotal))
            .addTo(this)

        // Epoxy needs a unique id for each model, so the index is added to the name. Two taxes
        // both named "VAT" become "VAT-0" and "VAT-1".
        data.taxes.forEachIndexed { index, tax ->
            TaxRowViewModel_()
                .id(tax.displayName + '-' + index)
                .taxLabel(taxPresentationMapper.taxLabel(tax))
                .taxAmount(taxPresentationMapper.formatAmount(tax.amount))
                .addTo(this)
        }
    }
}
