/*
 * Recognises order-details URIs under any authority, pulls a single order id out of the path with
 * a regex read from resources, and launches the orders screen with that id. Every collaborator is
 * injected as a function: the matcher and regex builders, the reference factory, the args factory
 * and the launcher. handle only chains their results in the order match, extract, build reference,
 * build args, launch. The optional analytics values come from extraParameters and pass straight
 * into the fragment args.
 */
package com.renmero.mobile.android.common.navigation

import android.app.Activity
import android.content.UriMatcher
import android.net.Uri
import android.os.Bundle
import com.renmero.mobile.android.core.common.navigation.FromUriNavigationHandler
import com.renmero.mobile.android.core.common.reference.OrderReference
import com.renmero.mobile.android.core.common.reference.ReferenceFactory
import com.renmero.mobile.android.feature.order.ui.orders.OrdersFragmentArgs
import com.renmero.mobile.android.service.analytics.events.PageViewEvent
import fr.monoprix.ocommerce.R
import java.util.UUID

internal class OrderDetailsFromUriNavigationHandler(
    private val uriMatcherFactory: (Int) -> UriMatcher,
    private val regexFactory: (regex: String) -> Regex,
    private val orderReferenceFactory: ReferenceFactory<OrderReference>,
    private val ordersFragmentArgsFactory: (OrderReference, UUID?, PageViewEvent.Source?) -> OrdersFragmentArgs,
    private val launchNavigateIntent: (activity: Activity, startDestinationId: Int, fragmentArgs: Bundle) -> Unit,
) : FromUriNavigationHandler {

    override fun handle(
        activity: Activity,
        uri: Uri,
        extraParameters: Map<String, Any?>,
    ): Boolean {
        val uriMatcher = uriMatcherFactory(UriMatcher.NO_MATCH).apply {
            addURI("*", activity.getString(R.string.navigation_path_order_details), 1)
        }

        return if (uriMatcher.match(uri) != 1) {
            false
        } else {
            // The regex runs over the whole path rather than one segment, so the id may sit
            // anywhere in it; a null path ends with false.
            val path = uri.path ?: return false
            // The regex text comes from resources, so what counts as an order id is decided there
            // and not in this class.
            val regex = regexFactory(activity.getString(R.string.navigation_order_details_param_regex_order_id))
            // Only a path with exactly one order id match is accepted
            val orderId = regex.find(path)?.takeIf { it.next() == null }?.value ?: return false

            // Both casts are nullable, so a missing key gives null, but a value of another type
            // throws ClassCastException instead of returning false.
            val sourceEventId = extraParameters["sourceEventId"] as UUID?
            val source = extraParameters["source"] as PageViewEvent.Source?

            launchNavigateIntent(
                activity,
                R.id.orders,
                ordersFragmentArgsFactory(orderReferenceFactory.create(orderId), sourceEventId, source)
                    .toBundle(),
            )
            // True tells the caller the orders screen was launched for this URI.
            true
        }
    }
}
