/*
 * Declares the chainable setters used to configure an OrderDetailsCardViewModel_: an id, the order
 * reference message and a long-click listener, each returning the builder.
 */
package com.renmero.mobile.android.core.ui.salt.legacy;

import android.view.View;

import com.airbnb.epoxy.EpoxyBuildScope;

/**
 * A builder interface to generate {@link OrderDetailsCardViewModel_} instances.
 */
@EpoxyBuildScope
public interface OrderDetailsCardViewModelBuilder {

  OrderDetailsCardViewModelBuilder id(CharSequence key);

  OrderDetailsCardViewModelBuilder orderRefMessage(CharSequence orderRefMessage);

  OrderDetailsCardViewModelBuilder longClickListener(View.OnLongClickListener longClickListener);
}
