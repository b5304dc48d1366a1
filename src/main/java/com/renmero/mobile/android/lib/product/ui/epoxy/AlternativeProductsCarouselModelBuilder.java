/*
 * Empty builder interface under EpoxyBuildScope, implemented by the carousel model.
 */
package com.renmero.mobile.android.lib.product.ui.epoxy;

import com.airbnb.epoxy.EpoxyBuildScope;

@EpoxyBuildScope
public interface AlternativeProductsCarouselModelBuilder {
}
