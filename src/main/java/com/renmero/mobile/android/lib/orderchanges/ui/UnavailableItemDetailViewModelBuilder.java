/*
 * A chainable setter contract for `UnavailableItemDetailViewModel_`, where every method returns
 * the builder so that calls can be chained. `@EpoxyBuildScope` acts as a Kotlin DSL marker: inside
 * nested Epoxy build blocks, an outer builder's methods cannot be called implicitly.
 */
package com.renmero.mobile.android.lib.orderchanges.ui;

import com.airbnb.epoxy.EpoxyBuildScope;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.renmero.mobile.android.core.common.analytics.ProductInfo;

/**
 * Builder interface for {@link UnavailableItemDetailViewModel_}.
 */
@EpoxyBuildScope
public interface UnavailableItemDetailViewModelBuilder {

  /**
   * The implementation requires a non-null value here and marks the price as assigned for the
   * check in `addTo`.
   */
  UnavailableItemDetailViewModelBuilder price(CharSequence value);

  UnavailableItemDetailViewModelBuilder grossPrice(CharSequence value);

  UnavailableItemDetailViewModelBuilder unavailableReason(CharSequence value);

  UnavailableItemDetailViewModelBuilder imageUrl(CharSequence value);

  /**
   * Optional; the implementation accepts null.
   */
  UnavailableItemDetailViewModelBuilder missingQuantity(CharSequence value);

  UnavailableItemDetailViewModelBuilder withId(CharSequence value);

  /**
   * When set, the callback decides the span size instead of the model's full-row default.
   */
  UnavailableItemDetailViewModelBuilder withSpanSizeOverride(EpoxyModel.SpanSizeOverrideCallback value);

  UnavailableItemDetailViewModelBuilder title(CharSequence value);

  UnavailableItemDetailViewModelBuilder visibilityStateChangedListener(OnModelVisibilityStateChangedListener<UnavailableItemDetailViewModel_, UnavailableItemDetailView> value);

  UnavailableItemDetailViewModelBuilder contentDescription(CharSequence value);

  /**
   * Stores the product info that is passed to the view and returned by `getImpression`.
   */
  UnavailableItemDetailViewModelBuilder impression(ProductInfo value);
}
