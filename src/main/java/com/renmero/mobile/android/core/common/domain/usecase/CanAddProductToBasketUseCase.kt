package com.renmero.mobile.android.core.common.domain.usecase

import com.renmero.mobile.android.core.common.domain.model.ProductItem
import javax.inject.Inject

/** Whether a product may go in the basket now: it is sold in the current catalogue, in stock, and not at its limit. */
class CanAddProductToBasketUseCase @Inject constructor() {
    operator fun invoke(product: ProductItem): Boolean =
        product.isInCurrentCatalog && product.isAvailable && !product.basketInfo.maxQuantityReached
}
