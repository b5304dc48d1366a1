/*
 * Opens the saved recipes activity for URIs matching the saved-recipes path resource under any
 * authority, once the RECIPES feature flag is on. It takes nothing from the URI but the match. It
 * follows the same flag, match, launch order as the other recipe handlers.
 */
package com.renmero.mobile.android.common.navigation

import android.app.Activity
import android.content.UriMatcher
import android.net.Uri
import com.renmero.mobile.android.core.common.navigation.FromUriNavigationHandler
import com.renmero.mobile.android.core.featureflags.FeatureFlag
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase
import com.renmero.mobile.android.feature.recipes.ui.savedrecipes.SavedRecipesActivity
import fr.monoprix.ocommerce.R

internal class SavedRecipesUriNavigationHandler(
    private val uriMatcherFactory: (Int) -> UriMatcher,
    private val featureEnabled: IsFeatureEnabledUseCase,
) : FromUriNavigationHandler {

    companion object {
        private const val defaultMask = UriMatcher.NO_MATCH
        private const val OP_SAVED = 1
    }

    override fun handle(activity: Activity, uri: Uri, extraParameters: Map<String, Any?>): Boolean {
        // The flag is checked first, so a disabled feature declines every URI without building a
        // matcher.
        if (!featureEnabled(FeatureFlag.RECIPES)) return false

        val uriMatcher = uriMatcherFactory(defaultMask).apply {
            addURI("*", activity.getString(R.string.navigation_path_saved_recipes), OP_SAVED)
        }

        if (uriMatcher.match(uri) != OP_SAVED) return false
        // The intent carries no values from the URI or from extraParameters.
        activity.startActivity(SavedRecipesActivity.createIntent(activity))
        return true
    }
}
