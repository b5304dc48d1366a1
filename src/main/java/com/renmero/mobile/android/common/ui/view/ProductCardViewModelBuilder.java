/*
 * Empty Epoxy builder interface for product card view models, marked EpoxyBuildScope.
 */
package com.renmero.mobile.android.common.ui.view;

import com.airbnb.epoxy.EpoxyBuildScope;

@EpoxyBuildScope
public interface ProductCardViewModelBuilder {
}
