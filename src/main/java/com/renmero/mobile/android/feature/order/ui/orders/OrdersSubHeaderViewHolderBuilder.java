/*
 * Chained builder for the orders sub-header row. Each setter returns the builder and sets the
 * row's id, span-size override or title text.
 */
package com.renmero.mobile.android.feature.order.ui.orders;

import com.airbnb.epoxy.EpoxyBuildScope;
import com.airbnb.epoxy.EpoxyModel;

@EpoxyBuildScope
public interface OrdersSubHeaderViewHolderBuilder {
  OrdersSubHeaderViewHolderBuilder withId(CharSequence id);

  OrdersSubHeaderViewHolderBuilder id(long id);

  OrdersSubHeaderViewHolderBuilder id(CharSequence id);

  OrdersSubHeaderViewHolderBuilder withSpanSizeOverride(EpoxyModel.SpanSizeOverrideCallback callback);

  OrdersSubHeaderViewHolderBuilder title(String title);
}
