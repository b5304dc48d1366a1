/*
 * Epoxy build scope for the product image rows; it declares no setters.
 */
package com.renmero.mobile.android.feature.missingitems.ui;

import com.airbnb.epoxy.EpoxyBuildScope;

@EpoxyBuildScope
public interface MissingItemsItemViewModelBuilder {
}
