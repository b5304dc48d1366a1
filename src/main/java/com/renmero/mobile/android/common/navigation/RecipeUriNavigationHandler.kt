/*
 * Opens a recipe's details activity from a URI whose path matches the recipe-details resource,
 * using the last path segment as the recipe id. The RECIPES feature flag is checked first, so
 * while it is off no matcher is built and every URI is declined. Each later step, the path match
 * and then the id extraction, returns false at the first failure.
 */
package com.renmero.mobile.android.common.navigation

import android.app.Activity
import android.content.UriMatcher
import android.net.Uri
import com.renmero.mobile.android.core.common.navigation.FromUriNavigationHandler
import com.renmero.mobile.android.core.featureflags.FeatureFlag
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase
import com.renmero.mobile.android.feature.recipes.ui.details.RecipeDetailsActivity
import com.renmero.mobile.android.lib.recipes.domain.model.RecipeIdReference
import fr.monoprix.ocommerce.R

internal class RecipeUriNavigationHandler(
    private val uriMatcherFactory: (Int) -> UriMatcher,
    private val featureEnabled: IsFeatureEnabledUseCase,
) : FromUriNavigationHandler {

    companion object {
        /**
         * Passed to the matcher factory as its root code; it differs from OP_RECIPE_DETAILS, so it
         * can never count as a match.
         */
        private const val defaultMask = UriMatcher.NO_MATCH
        private const val OP_RECIPE_DETAILS = 1
    }

    override fun handle(
        activity: Activity,
        uri: Uri,
        extraParameters: Map<String, Any?>,
    ): Boolean {
        if (!featureEnabled(FeatureFlag.RECIPES)) return false

        val uriMatcher = uriMatcherFactory(defaultMask).apply {
            addURI("*", activity.getString(R.string.navigation_path_recipe_details), OP_RECIPE_DETAILS)
        }

        if (uriMatcher.match(uri) != OP_RECIPE_DETAILS) return false
        // Example: if the last segment is "42", RecipeIdReference("42") is the recipe opened; a
        // path with no segments returns false.
        val id = uri.lastPathSegment ?: return false

        // A separate activity is started instead of navigating inside MainActivity, and
        // extraParameters are not passed on.
        activity.startActivity(
            RecipeDetailsActivity.createIntent(
                context = activity,
                recipeId = RecipeIdReference(id),
                null,
            ),
        )
        return true
    }
}
