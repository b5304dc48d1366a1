package com.renmero.mobile.android.core.common.domain.model.browse

import android.content.res.Resources
import com.renmero.mobile.android.core.R
import com.renmero.mobile.android.core.common.domain.model.shopinshop.CategoryType
import com.renmero.mobile.android.core.common.reference.CatalogueTagReference

/**
 * The categories the app adds in front of the catalogue's own: the promotions page and the coupons page. Neither has
 * sub-categories of the catalogue, so both open their own containers.
 */
class SyntheticCategoriesProvider(private val resources: Resources) {

    fun promoCategory(): Category = Category(
        tagReference = CatalogueTagReference(PROMOTIONS_TAG),
        name = resources.getString(R.string.browse_category_promotions),
        itemsCount = 0,
        position = 0,
        imagePath = null,
        iconRes = R.drawable.ic_offer_label,
        url = null,
        categoryType = CategoryType.Promotion,
    )

    fun couponsCategory(): Category = Category(
        tagReference = CatalogueTagReference(COUPONS_TAG),
        name = resources.getString(R.string.browse_category_coupons),
        itemsCount = 0,
        position = 1,
        imagePath = null,
        iconRes = R.drawable.ic_coupon_label,
        url = null,
        categoryType = CategoryType.Coupons,
    )

    companion object {
        const val PROMOTIONS_TAG = "promotions"
        const val COUPONS_TAG = "coupons"
    }
}
