package com.renmero.mobile.android.lib.product.ui.model

import com.renmero.mobile.android.core.common.domain.model.ItemPromotion
import com.renmero.mobile.android.lib.product.domain.model.PromotionUIConfigs

/**
 * The lead promotion line of a product card, drawn as [config] says; there is a promotion to show
 * when the config enables it and the product has one.
 */
data class ProductPromotionUIModel(
    val itemPromotion: ItemPromotion?,
    val config: PromotionUIConfigs,
) {
    val hasPromotion: Boolean
        get() = config.isEnabled && itemPromotion != null
}
