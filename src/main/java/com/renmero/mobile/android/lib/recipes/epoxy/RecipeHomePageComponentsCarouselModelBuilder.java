/*
 * Fluent builder contract for the recipe carousel model, where every setter returns the builder so
 * calls can be chained.
 */
package com.renmero.mobile.android.lib.recipes.epoxy;

import com.airbnb.epoxy.EpoxyBuildScope;

import java.util.List;

@EpoxyBuildScope
public interface RecipeHomePageComponentsCarouselModelBuilder {
    RecipeHomePageComponentsCarouselModelBuilder setAdjustHeightDependingOnContent(List list);

    RecipeHomePageComponentsCarouselModelBuilder setCarouselModels(List list);

    RecipeHomePageComponentsCarouselModelBuilder withId(CharSequence charSequence);
}
