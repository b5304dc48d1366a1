/*
 * Matches a URI against two path patterns read from string resources, under any authority. When
 * the offer id pattern matches, it opens the promotion screen in MainActivity's promotion
 * container with an offer reference built from the last path segment. The matcher is rebuilt on
 * every call from the injected factory, so both paths are resolved through the given activity.
 */
package com.renmero.mobile.android.common.navigation

import android.app.Activity
import android.content.UriMatcher
import android.net.Uri
import com.renmero.mobile.android.core.common.domain.model.PromotionType
import com.renmero.mobile.android.core.common.navigation.FromUriNavigationHandler
import com.renmero.mobile.android.core.common.reference.PromotionReference
import com.renmero.mobile.android.feature.main.ui.MainActivity
import com.renmero.mobile.android.feature.promotion.ui.PromotionFragmentArgs
import fr.monoprix.ocommerce.R

/**
 * Opens the offer promotion screen for URIs on the offer id path, under any authority.
 */
internal class OffersUriNavigationHandler(
    private val uriMatcherFactory: (Int) -> UriMatcher,
) : FromUriNavigationHandler {

    override fun handle(
        activity: Activity,
        uri: Uri,
        extraParameters: Map<String, Any?>,
    ): Boolean {
        // The factory gets NO_MATCH as its root code, which differs from both 1 and 2, so an
        // unmatched URI never reaches the navigation branch.
        val uriMatcher = uriMatcherFactory(UriMatcher.NO_MATCH).apply {
            // Only the offer id path uses match code 1; the plain offers path carries no offer id.
            addURI("*", activity.getString(R.string.navigation_path_offers), 2)
            addURI("*", activity.getString(R.string.navigation_path_offers_id), 1)
        }

        // A URI matching the plain offers path gets code 2, so it returns false here just like a
        // URI that matches nothing.
        return if (uriMatcher.match(uri) != 1) {
            false
        } else {
            // Example: if the last segment is "123", "123" becomes the offer id given to
            // PromotionReference; a path with no segments returns false.
            val offerId = uri.lastPathSegment ?: return false
            MainActivity.launchNavigateIntent(
                activity = activity,
                containerId = R.id.nav_graph_promotion,
                fragmentArgs = PromotionFragmentArgs(PromotionReference.CREATOR.fromId(offerId), PromotionType.OFFER)
                    .toBundle(),
            )
            // Returning true reports that the URI was consumed.
            true
        }
    }
}
