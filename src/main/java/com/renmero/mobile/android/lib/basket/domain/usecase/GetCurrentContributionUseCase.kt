package com.renmero.mobile.android.lib.basket.domain.usecase

/** How much of its quantity-restriction group the basket already uses; 0 for a product in no group. */
interface GetCurrentContributionUseCase {
    operator fun invoke(quantityRestrictionGroupId: String?): Double
}
