/*
 * Chained setters for a group header model, each returning the builder. They set the expanded
 * state, header text, click listener, id, top padding and chevron icon resource id.
 */
package com.renmero.mobile.android.feature.orderdetails.ui.view;

import com.airbnb.epoxy.EpoxyBuildScope;
import com.airbnb.epoxy.OnModelClickListener;

@EpoxyBuildScope
public interface OrderDetailsGroupHeaderViewModelBuilder {
  OrderDetailsGroupHeaderViewModelBuilder setExpanded(boolean expanded);

  OrderDetailsGroupHeaderViewModelBuilder setGroupHeaderText(CharSequence groupHeaderText);

  /**
   * The model wraps this listener so the handler also receives the model and position.
   */
  OrderDetailsGroupHeaderViewModelBuilder setClickListener(OnModelClickListener clickListener);

  OrderDetailsGroupHeaderViewModelBuilder setId(CharSequence key);

  OrderDetailsGroupHeaderViewModelBuilder setPaddingTopSize(int size);

  OrderDetailsGroupHeaderViewModelBuilder setChevronIconResId(int chevronIconResId);
}
