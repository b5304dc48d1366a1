/*
 * Declares the chained setters for a header row model: an id, a span-size override callback, and a
 * no-argument Kotlin function passed through withCallback.
 */
package com.renmero.mobile.android.feature.shoppinglists.ui.list;

import com.airbnb.epoxy.EpoxyBuildScope;
import com.airbnb.epoxy.EpoxyModel;

import kotlin.jvm.functions.Function0;

@EpoxyBuildScope
public interface ShoppingListsHeaderViewModelBuilder {
    ShoppingListsHeaderViewModelBuilder id(CharSequence charSequence);

    ShoppingListsHeaderViewModelBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverrideCallback);

    ShoppingListsHeaderViewModelBuilder withCallback(Function0 function0);
}
