package com.renmero.mobile.android.feature.basket.ui.view.epoxy;

import com.airbnb.epoxy.EpoxyBuildScope;

/** Chainable setters of the seller label's model (declared nowhere; written from the model and its callers). */
@EpoxyBuildScope
public interface SellerLabelEpoxyViewModelBuilder {
  SellerLabelEpoxyViewModelBuilder id(CharSequence key);

  SellerLabelEpoxyViewModelBuilder title(CharSequence title);

  SellerLabelEpoxyViewModelBuilder setTitle(CharSequence title);
}
