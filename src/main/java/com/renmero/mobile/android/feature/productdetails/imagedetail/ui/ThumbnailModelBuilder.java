/*
 * Chained setters for a thumbnail model; each returns the builder, so image URL, click handler,
 * selection, position and id can be set in one expression.
 */
package com.renmero.mobile.android.feature.productdetails.imagedetail.ui;

import com.airbnb.epoxy.EpoxyBuildScope;

import kotlin.jvm.functions.Function1;

@EpoxyBuildScope
public interface ThumbnailModelBuilder {
  ThumbnailModelBuilder setItemImageUrl(String itemImageUrl);

  ThumbnailModelBuilder setOnClick(Function1 onClick);

  ThumbnailModelBuilder setSelected(boolean selected);

  ThumbnailModelBuilder setPosition(int position);

  ThumbnailModelBuilder setIdentifier(CharSequence identifier);
}
