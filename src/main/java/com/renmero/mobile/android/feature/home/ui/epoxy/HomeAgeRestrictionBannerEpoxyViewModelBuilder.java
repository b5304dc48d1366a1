/*
 * Chains the banner model's id setters, each returning the builder; ids are the only values it can
 * set.
 */
package com.renmero.mobile.android.feature.home.ui.epoxy;

import com.airbnb.epoxy.EpoxyBuildScope;

@EpoxyBuildScope
public interface HomeAgeRestrictionBannerEpoxyViewModelBuilder {
  HomeAgeRestrictionBannerEpoxyViewModelBuilder withId(CharSequence key);

  HomeAgeRestrictionBannerEpoxyViewModelBuilder id(CharSequence key);

  HomeAgeRestrictionBannerEpoxyViewModelBuilder id(long id);
}
