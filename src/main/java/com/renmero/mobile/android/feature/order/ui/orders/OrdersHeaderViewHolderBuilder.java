/*
 * The chained setters of the Epoxy build DSL for the orders header model. Each setter returns the
 * builder so that id, title, subtitle and span override can be set in one expression.
 */
package com.renmero.mobile.android.feature.order.ui.orders;

import com.airbnb.epoxy.EpoxyBuildScope;
import com.airbnb.epoxy.EpoxyModel;

@EpoxyBuildScope
public interface OrdersHeaderViewHolderBuilder {

    OrdersHeaderViewHolderBuilder setId(CharSequence key);

    OrdersHeaderViewHolderBuilder title(String title);

    OrdersHeaderViewHolderBuilder subtitle(String subtitle);

    OrdersHeaderViewHolderBuilder setSpanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);

}
