/*
 * Maps a domain reference price into the UI model the product card renders, using the shared money
 * formatter and fixed text and label resources from the product library.
 */
package com.renmero.mobile.android.feature.productdetails.ui.mapper

import com.renmero.mobile.android.core.common.datamodel.MoneyPresentationFormatter
import com.renmero.mobile.android.core.common.domain.model.product.ReferencePrice
import com.renmero.mobile.android.lib.product.R
import com.renmero.mobile.android.lib.product.ui.mapper.ReferencePriceUIMapper
import com.renmero.mobile.android.lib.product.ui.model.ReferencePriceUIModel
import javax.inject.Inject

/** Shows the reference price formatted as the product card does, with its text and label. */
class ReferencePriceUIMapperImpl @Inject constructor(
    private val formatter: MoneyPresentationFormatter,
) : ReferencePriceUIMapper {
    /**
     * A null reference price gives a null model, so callers show nothing. Otherwise the price is
     * formatted and paired with the two resource ids.
     */
    override fun map(referencePrice: ReferencePrice?): ReferencePriceUIModel? = referencePrice?.let {
        ReferencePriceUIModel(formatter.format(it.price), R.string.reference_price_text, R.string.reference_price_label)
    }
}
