/*
 * Returns the synthetic promo and coupons categories, each present only while its feature flag is
 * on. The entries are built from a new SyntheticCategoriesProvider on each call.
 */
package com.renmero.mobile.android.feature.browse.domain.usecase

import android.content.res.Resources
import com.renmero.mobile.android.core.common.domain.model.browse.Category
import com.renmero.mobile.android.core.common.domain.model.browse.SyntheticCategoriesProvider
import com.renmero.mobile.android.core.featureflags.FeatureFlag
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase

@Suppress("VariableNaming")
class GetSyntheticCategoriesUseCase constructor(
    private val isFeatureEnabled: IsFeatureEnabledUseCase,
    private val resources: Resources,
) {

    fun getCouponsCategory(): Category? {
        return if (isFeatureEnabled(FeatureFlag.SHOW_COUPONS)) {
            SyntheticCategoriesProvider(resources).couponsCategory()
        } else {
            null
        }
    }

    fun getPromoCategory(): Category? {
        return if (isFeatureEnabled(FeatureFlag.SHOW_PROMO_PAGE)) {
            SyntheticCategoriesProvider(resources).promoCategory()
        } else {
            null
        }
    }

    /**
     * The order is promo then coupons, and disabled entries are dropped. With both flags off the
     * result is an empty list. Unlike the root use case, coupons have no extra caller switch.
     */
    fun getCategories() = listOfNotNull(
        getPromoCategory(),
        getCouponsCategory(),
    )
}
