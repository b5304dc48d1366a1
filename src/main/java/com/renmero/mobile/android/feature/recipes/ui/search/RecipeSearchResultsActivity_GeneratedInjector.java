/*
 * Entry-point interface installed in the activity component. The component implements it, which is
 * what lets the Hilt base class's inject() cast generatedComponent() to this type and hand it the
 * activity.
 */
package com.renmero.mobile.android.feature.recipes.ui.search;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = RecipeSearchResultsActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface RecipeSearchResultsActivity_GeneratedInjector {
  void injectRecipeSearchResultsActivity(RecipeSearchResultsActivity recipeSearchResultsActivity);
}
