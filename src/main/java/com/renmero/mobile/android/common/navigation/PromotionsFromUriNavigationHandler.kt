/*
 * Routes two kinds of promotion URIs to the browse container of MainActivity. One path shows all
 * promotions; the other shows promotions narrowed to the category named by the URI's last segment.
 * handle builds a matcher from two resource paths and dispatches on the match code to one of two
 * private methods. Both start from the synthetic promo category given by
 * SyntheticCategoriesProvider and reset its item count to 0. They then pass it on with its name as
 * the title and the optional source event id.
 */
package com.renmero.mobile.android.common.navigation

import android.app.Activity
import android.content.UriMatcher
import android.net.Uri
import com.renmero.mobile.android.core.common.domain.model.browse.SyntheticCategoriesProvider
import com.renmero.mobile.android.core.common.navigation.FromUriNavigationHandler
import com.renmero.mobile.android.core.common.reference.CatalogueTagReference
import com.renmero.mobile.android.feature.browse.ui.categories.BrowseCategoriesFragmentArgs
import com.renmero.mobile.android.feature.main.ui.MainActivity
import fr.monoprix.ocommerce.R
import java.util.UUID

internal class PromotionsFromUriNavigationHandler(
    private val uriMatcherFactory: (Int) -> UriMatcher,
) : FromUriNavigationHandler {

    /**
     * Match codes for the two paths; any other code, NO_MATCH included, makes handle return false.
     */
    companion object {
        private const val OP_PROMOTIONS = 1
        private const val OP_PROMOTION_CATEGORY = 2
    }

    override fun handle(
        activity: Activity,
        uri: Uri,
        extraParameters: Map<String, Any?>,
    ): Boolean {
        val uriMatcher = uriMatcherFactory(UriMatcher.NO_MATCH).apply {
            addURI("*", activity.getString(R.string.navigation_path_all_promotions), OP_PROMOTIONS)
            addURI("*", activity.getString(R.string.navigation_path_promotions), OP_PROMOTION_CATEGORY)
        }

        return when (uriMatcher.match(uri)) {
            OP_PROMOTIONS -> {
                navigateToAllPromotions(activity, extraParameters)
            }
            OP_PROMOTION_CATEGORY -> {
                navigateToPromotionCategory(activity, uri, extraParameters)
            }
            else -> false
        }
    }

    /**
     * Always returns true once reached, since no part of the URI is read, only the provider's
     * promo category.
     */
    private fun navigateToAllPromotions(
        activity: Activity,
        extraParameters: Map<String, Any?>,
    ): Boolean {
        val provider = SyntheticCategoriesProvider(activity.resources)
        // The copy keeps every field of the promo category except itemsCount, which is forced to
        // 0.
        val category = provider.promoCategory().copy(
            itemsCount = 0,
        )

        // A null category name becomes an empty title; an absent sourceEventId gives null, while a
        // value of another type throws on the cast.
        val fragmentArgs = BrowseCategoriesFragmentArgs(
            category = category,
            title = category.name.orEmpty(),
            sourceEventId = extraParameters["sourceEventId"] as UUID?,
        )

        MainActivity.launchNavigateIntent(
            activity = activity,
            containerId = R.id.browse_container,
            fragmentArgs = fragmentArgs.toBundle(),
        )
        return true
    }

    /**
     * Unlike the all-promotions case, this one can decline, because it needs a category segment in
     * the path.
     */
    private fun navigateToPromotionCategory(
        activity: Activity,
        uri: Uri,
        extraParameters: Map<String, Any?>,
    ): Boolean {
        // Example: with segments [a, b] the check passes and b becomes the category; with [a]
        // alone it returns false, so the first segment is never taken as the category.
        if (uri.pathSegments.size < 2) {
            return false
        }
        // After the size check this null branch is only a guard, since two or more segments always
        // give a last one.
        val category = uri.lastPathSegment ?: return false

        val provider = SyntheticCategoriesProvider(activity.resources)
        // The last segment becomes the category's tag, and its count is reset to 0 as for all promotions.
        val promotionCategory = provider.promoCategory().copy(
            tagReference = CatalogueTagReference(category),
            itemsCount = 0,
        )

        val fragmentArgs = BrowseCategoriesFragmentArgs(
            category = promotionCategory,
            title = promotionCategory.name.orEmpty(),
            sourceEventId = extraParameters["sourceEventId"] as UUID?,
        )

        MainActivity.launchNavigateIntent(
            activity = activity,
            containerId = R.id.browse_container,
            fragmentArgs = fragmentArgs.toBundle(),
        )
        return true
    }
}
