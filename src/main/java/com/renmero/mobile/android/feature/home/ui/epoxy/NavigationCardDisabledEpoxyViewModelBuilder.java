/*
 * Chainable builder for the disabled navigation card model: margin, title Spannable, description
 * resource id, id key and span size callback.
 */
package com.renmero.mobile.android.feature.home.ui.epoxy;

import android.text.Spannable;

import com.airbnb.epoxy.EpoxyBuildScope;
import com.airbnb.epoxy.EpoxyModel;

@EpoxyBuildScope
public interface NavigationCardDisabledEpoxyViewModelBuilder {
  /**
   * Calling margin, even with null, marks the margin as set on the model.
   */
  NavigationCardDisabledEpoxyViewModelBuilder margin(Integer margin);

  NavigationCardDisabledEpoxyViewModelBuilder titleWithIcon(Spannable titleWithIcon);

  NavigationCardDisabledEpoxyViewModelBuilder cardDescriptionRes(int cardDescriptionRes);

  NavigationCardDisabledEpoxyViewModelBuilder id(CharSequence key);

  NavigationCardDisabledEpoxyViewModelBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
