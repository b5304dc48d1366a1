/*
 * Declares chainable setters for ShoppingListsListViewEmptyModel_: an id, a name, a primary and a
 * secondary action, and a span override, each returning the builder so calls can be joined.
 */
package com.renmero.mobile.android.feature.shoppinglists.ui.list;

import com.airbnb.epoxy.EpoxyBuildScope;
import com.airbnb.epoxy.EpoxyModel;

import kotlin.jvm.functions.Function0;

@EpoxyBuildScope
public interface ShoppingListsListViewEmptyModelBuilder {
    ShoppingListsListViewEmptyModelBuilder id(CharSequence charSequence);

    ShoppingListsListViewEmptyModelBuilder name(CharSequence charSequence);

    ShoppingListsListViewEmptyModelBuilder primaryAction(Function0 function0);

    ShoppingListsListViewEmptyModelBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverrideCallback);

    ShoppingListsListViewEmptyModelBuilder secondaryAction(Function0 function0);
}
