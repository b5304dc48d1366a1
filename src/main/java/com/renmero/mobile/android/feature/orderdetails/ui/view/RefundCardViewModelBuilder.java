/*
 * Declares the chainable setters for a refund card model. Each returns the builder, so the
 * subtitle, id, click listener, badge and arrow can be set in one expression.
 */
package com.renmero.mobile.android.feature.orderdetails.ui.view;

import android.view.View;

import com.airbnb.epoxy.EpoxyBuildScope;

@EpoxyBuildScope
public interface RefundCardViewModelBuilder {
  RefundCardViewModelBuilder setSubtitle(CharSequence p0);

  RefundCardViewModelBuilder setId(CharSequence key);

  RefundCardViewModelBuilder setClickListener(View.OnClickListener p0);

  RefundCardViewModelBuilder setShowBadge(boolean p0);

  RefundCardViewModelBuilder setShowArrow(boolean p0);
}
