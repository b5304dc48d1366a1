/*
 * Declares the chainable setters that configure the confirm-change buttons row model, each
 * returning the builder so an id, a horizontal margin and a callback can be set in one chain.
 */
package com.renmero.mobile.android.feature.slotconfirmation.ui;

import com.airbnb.epoxy.EpoxyBuildScope;

/**
 * A typed builder interface for {@link ConfirmChangeButtonsViewModel_}.
 */
@EpoxyBuildScope
public interface ConfirmChangeButtonsViewModelBuilder {
  ConfirmChangeButtonsViewModelBuilder id(CharSequence id);

  ConfirmChangeButtonsViewModelBuilder setHorizontalMargin(int setHorizontalMargin);

  ConfirmChangeButtonsViewModelBuilder setCallback(
      ConfirmChangeButtonsView.Callback setCallback);
}
