/*
 * Epoxy builder for the ProductListHeaderView model; title, id and span size are set by chained
 * calls that each return the builder.
 */
package com.renmero.mobile.android.common.activity.productlistfromuri;

import com.airbnb.epoxy.EpoxyBuildScope;
import com.airbnb.epoxy.EpoxyModel;

@EpoxyBuildScope
public interface ProductListHeaderViewModelBuilder {
  ProductListHeaderViewModelBuilder title(CharSequence title);

  ProductListHeaderViewModelBuilder id(CharSequence id);

  ProductListHeaderViewModelBuilder id(long id);

  ProductListHeaderViewModelBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback callback);
}
