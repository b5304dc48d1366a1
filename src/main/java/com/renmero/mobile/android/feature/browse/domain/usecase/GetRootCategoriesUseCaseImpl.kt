/*
 * Builds the root browse list by loading categories from the repository and inserting synthetic
 * promo and coupons entries in front of them. Each synthetic entry is added only when its feature
 * flag is on, and coupons also need includeCoupons. The repository is called before any flag is
 * checked.
 */
package com.renmero.mobile.android.feature.browse.domain.usecase

import android.content.res.Resources
import com.renmero.mobile.android.core.common.domain.model.browse.Category
import com.renmero.mobile.android.core.common.domain.model.browse.CategoryCategories
import com.renmero.mobile.android.core.common.domain.model.browse.SyntheticCategoriesProvider
import com.renmero.mobile.android.core.featureflags.FeatureFlag
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase
import com.renmero.mobile.android.core.testing.OpenForTesting
import com.renmero.mobile.android.feature.browse.data.BrowseRepository
import com.renmero.mobile.android.lib.browse.domain.usecase.GetRootCategoriesUseCase

@OpenForTesting
class GetRootCategoriesUseCaseImpl constructor(
    private val browseRepository: BrowseRepository,
    private val isFeatureEnabled: IsFeatureEnabledUseCase,
    private val resources: Resources,
) : GetRootCategoriesUseCase {

    override suspend operator fun invoke(includeCoupons: Boolean): CategoryCategories {
        val rootCategories = browseRepository.getCategories(null, null)
        // The list is copied into a mutable one so the entries can be inserted. For example,
        // loaded [A, B] with both flags on and includeCoupons true gives [promo, coupons, A, B].
        val items = rootCategories
            .categories
            .toMutableList()

        // Synthetic categories are shown in front of the loaded ones
        items.addAll(
            0,
            listOfNotNull(
                getPromoCategory(),
                if (includeCoupons) getCouponsCategory() else null,
            ),
        )

        // copy keeps every other field of the loaded result and swaps in only the new list.
        return rootCategories.copy(categories = items)
    }

    /**
     * When includeCoupons is false this is not called, so the coupons flag is not read at all.
     */
    private fun getCouponsCategory(): Category? {
        return if (isFeatureEnabled(FeatureFlag.SHOW_COUPONS)) {
            SyntheticCategoriesProvider(resources).couponsCategory()
        } else {
            null
        }
    }

    private fun getPromoCategory(): Category? {
        return if (isFeatureEnabled(FeatureFlag.SHOW_PROMO_PAGE)) {
            SyntheticCategoriesProvider(resources).promoCategory()
        } else {
            null
        }
    }
}
