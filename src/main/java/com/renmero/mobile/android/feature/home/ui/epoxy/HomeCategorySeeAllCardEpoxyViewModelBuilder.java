/*
 * Chains the see-all card model's setters, each returning the builder. Beside ids, it takes the
 * tap listener, the impression info and a listener for visibility state changes.
 */
package com.renmero.mobile.android.feature.home.ui.epoxy;

import android.view.View;

import com.airbnb.epoxy.EpoxyBuildScope;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.renmero.mobile.android.feature.home.domain.model.CategoryImpressionInfo;

@EpoxyBuildScope
public interface HomeCategorySeeAllCardEpoxyViewModelBuilder {
  HomeCategorySeeAllCardEpoxyViewModelBuilder id(CharSequence key);

  HomeCategorySeeAllCardEpoxyViewModelBuilder id(long id);

  HomeCategorySeeAllCardEpoxyViewModelBuilder setCategoryClickListener(View.OnClickListener categoryClickListener);

  HomeCategorySeeAllCardEpoxyViewModelBuilder setImpression(CategoryImpressionInfo impression);

  /**
   * OnModelVisibilityStateChangedListener is Epoxy's callback for changes in how much of the
   * model's view is on screen.
   */
  HomeCategorySeeAllCardEpoxyViewModelBuilder setVisibilityStateChangedListener(
      OnModelVisibilityStateChangedListener listener);
}
