/*
 * Sends recipe-home URIs to MainActivity's browse container with the tab fixed at index 1. Nothing
 * is read from the URI beyond the path match. The RECIPES flag gates the whole handler and is
 * checked before the matcher is built.
 */
package com.renmero.mobile.android.common.navigation

import android.app.Activity
import android.content.UriMatcher
import android.net.Uri
import com.renmero.mobile.android.core.common.navigation.FromUriNavigationHandler
import com.renmero.mobile.android.core.featureflags.FeatureFlag
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase
import com.renmero.mobile.android.feature.browse.ui.browsecontainer.BrowseContainerFragmentArgs
import com.renmero.mobile.android.feature.main.ui.MainActivity
import fr.monoprix.ocommerce.R

internal class RecipesHomeUriNavigationHandler(
    private val uriMatcherFactory: (uriCode: Int) -> UriMatcher,
    private val featureEnabled: IsFeatureEnabledUseCase,
) : FromUriNavigationHandler {

    companion object {
        private const val defaultMask = UriMatcher.NO_MATCH
        private const val OP_RECIPE_HOME = 1
    }

    override fun handle(activity: Activity, uri: Uri, extraParameters: Map<String, Any?>): Boolean {
        if (!featureEnabled(FeatureFlag.RECIPES)) return false

        val uriMatcher = uriMatcherFactory(defaultMask).apply {
            addURI("*", activity.getString(R.string.navigation_path_recipe_home), OP_RECIPE_HOME)
        }

        // Unlike the detail handlers, no path segment is required, so a match alone is enough to
        // navigate.
        if (uriMatcher.match(uri) != OP_RECIPE_HOME) return false

        // The tab index is fixed at 1 for every matched URI, and neither the URI nor
        // extraParameters can change it.
        MainActivity.launchNavigateIntent(
            activity = activity,
            containerId = R.id.browse_container,
            fragmentArgs = BrowseContainerFragmentArgs(tabIndex = 1).toBundle(),
        )
        return true
    }
}
