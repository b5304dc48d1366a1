package com.renmero.mobile.android.lib.product.ui.mapper

import com.renmero.mobile.android.core.common.domain.model.product.ReferencePrice
import com.renmero.mobile.android.lib.product.ui.model.ReferencePriceUIModel

/** How a product's reference price (its lowest price before a discount) is shown, or null when it is not. */
interface ReferencePriceUIMapper {
    fun map(referencePrice: ReferencePrice?): ReferencePriceUIModel?
}
