/*
 * Chains the card model's id setters, each returning the builder for the next call.
 */
package com.renmero.mobile.android.feature.home.ui.epoxy;

import com.airbnb.epoxy.EpoxyBuildScope;

@EpoxyBuildScope
public interface HomeCategoryCardEpoxyViewModelBuilder {
  HomeCategoryCardEpoxyViewModelBuilder id(CharSequence key);

  HomeCategoryCardEpoxyViewModelBuilder id(long id);
}
