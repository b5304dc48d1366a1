package com.renmero.mobile.android.feature.orderdetails.ui.view;

import com.airbnb.epoxy.EpoxyBuildScope;

/**
 * Chainable setters for the order details title model.
 */
@EpoxyBuildScope
public interface OrderDetailsTitleViewModelBuilder {
  OrderDetailsTitleViewModelBuilder setId(CharSequence key);

  OrderDetailsTitleViewModelBuilder setIcon(int icon);

  OrderDetailsTitleViewModelBuilder setTitle(CharSequence title);
}
