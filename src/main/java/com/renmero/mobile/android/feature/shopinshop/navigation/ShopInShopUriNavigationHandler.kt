/*
 * Turns a matching link into ShopInShopParams and hands them to the injected navigator. It returns
 * false when the link does not match or has no last segment, so other handlers can try it.
 */
package com.renmero.mobile.android.feature.shopinshop.navigation

import android.app.Activity
import android.content.UriMatcher
import android.net.Uri
import com.renmero.mobile.android.core.common.navigation.FromUriNavigationHandler
import com.renmero.mobile.android.core.common.navigation.Navigator
import com.renmero.mobile.android.core.util.UriHandler
import com.renmero.mobile.android.lib.shopinshop.navigation.ShopInShopParams
import com.renmero.mobile.android.service.analytics.events.PageViewEvent
import fr.monoprix.ocommerce.R
import java.util.UUID

/**
 * Opens a shop-in-shop page for a link to one (…/shop-in-shop/{urlKey}, under any authority), with the source, source
 * event and title the link was opened with.
 */
internal class ShopInShopUriNavigationHandler(
    private val uriMatcherFactory: (Int) -> UriMatcher,
    private val navigator: Navigator,
) : FromUriNavigationHandler {

    override fun handle(activity: Activity, uri: Uri, extraParameters: Map<String, Any?>): Boolean {
        // A new matcher is built on each call, with the path taken from string resources. The "*"
        // authority matches any host.
        val uriMatcher = uriMatcherFactory(UriMatcher.NO_MATCH).apply {
            addURI("*", activity.getString(R.string.navigation_path_shop_in_shop), 1)
        }
        if (uriMatcher.match(uri) != 1) return false
        // The url key is the last path segment; for example, ".../shop-in-shop/bio" gives "bio".
        val urlKey = uri.lastPathSegment ?: return false
        // An extra that is missing or of the wrong type becomes null instead of failing the cast.
        navigator.navigate(
            ShopInShopParams(
                activity = activity,
                shopInShopUrlKey = urlKey,
                sourceEventId = extraParameters[UriHandler.KEY_SOURCE_EVENT_ID] as? UUID,
                source = extraParameters[UriHandler.KEY_SOURCE] as? PageViewEvent.Source,
                title = extraParameters["title"] as? String,
            ),
        )
        // true tells the caller the link was handled here.
        return true
    }
}
