/*
 * Declares the chained setters for a last-updated row model, the text and the id, each returning
 * the builder so calls can chain.
 */
package com.renmero.mobile.android.feature.shoppinglists.ui.detail;

import com.airbnb.epoxy.EpoxyBuildScope;

@EpoxyBuildScope
public interface ShoppingListDetailLastUpdatedViewModelBuilder {
    ShoppingListDetailLastUpdatedViewModelBuilder setLastUpdated(CharSequence charSequence);

    ShoppingListDetailLastUpdatedViewModelBuilder id(CharSequence charSequence);
}
