/*
 * Opens the recipe collection details activity for URIs matching the collection-details path
 * resource, taking the collection id from the last path segment. It follows the same order as the
 * other recipe handlers here: feature flag, then path match, then id extraction. It declines with
 * false at the first failed step.
 */
package com.renmero.mobile.android.common.navigation

import android.app.Activity
import android.content.UriMatcher
import android.net.Uri
import com.renmero.mobile.android.core.common.navigation.FromUriNavigationHandler
import com.renmero.mobile.android.core.featureflags.FeatureFlag
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase
import com.renmero.mobile.android.feature.recipes.ui.collections.RecipesCollectionDetailsActivity
import com.renmero.mobile.android.lib.recipes.domain.model.RecipeCollectionIdReference
import fr.monoprix.ocommerce.R

internal class RecipesCollectionUriNavigationHandler(
    private val uriMatcherFactory: (Int) -> UriMatcher,
    private val featureEnabled: IsFeatureEnabledUseCase,
) : FromUriNavigationHandler {

    companion object {
        private const val defaultMask = UriMatcher.NO_MATCH
        private const val OP_COLLECTION_DETAILS = 1
    }

    override fun handle(activity: Activity, uri: Uri, extraParameters: Map<String, Any?>): Boolean {
        // While RECIPES is off the handler returns false before reading any resource string.
        if (!featureEnabled(FeatureFlag.RECIPES)) return false

        val uriMatcher = uriMatcherFactory(defaultMask).apply {
            addURI("*", activity.getString(R.string.navigation_path_recipe_collection_details), OP_COLLECTION_DETAILS)
        }

        if (uriMatcher.match(uri) != OP_COLLECTION_DETAILS) return false
        // The id is taken as-is from the last segment with no further checks; a path with no
        // segments gives null and false.
        val id = uri.lastPathSegment ?: return false

        // Only the collection id reaches the new activity; extraParameters are ignored.
        activity.startActivity(RecipesCollectionDetailsActivity.createIntent(activity, RecipeCollectionIdReference(id)))
        return true
    }
}
