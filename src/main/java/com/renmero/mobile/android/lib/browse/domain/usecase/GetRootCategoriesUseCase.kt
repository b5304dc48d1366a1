package com.renmero.mobile.android.lib.browse.domain.usecase

import com.renmero.mobile.android.core.common.domain.model.browse.CategoryCategories

/**
 * The top level of the catalogue, with the synthetic promotions (and, when [includeCoupons], coupons) entries first.
 */
interface GetRootCategoriesUseCase {
    suspend operator fun invoke(includeCoupons: Boolean): CategoryCategories
}
