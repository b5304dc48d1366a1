/*
 * Chaining builder for the carousel row: sets the id and the required list of carousel models.
 */
package com.renmero.mobile.android.feature.cow.ui.views;

import com.airbnb.epoxy.EpoxyBuildScope;

import java.util.List;

@EpoxyBuildScope
public interface CheckoutProductsCarouselModelBuilder {

  CheckoutProductsCarouselModelBuilder setId(CharSequence id);

  CheckoutProductsCarouselModelBuilder setCarouselModels(List carouselModels);
}
