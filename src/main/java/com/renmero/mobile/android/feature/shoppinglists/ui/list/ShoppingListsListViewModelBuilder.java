/*
 * Declares chainable setters for a list model: an id, items, several text fields, a loading flag,
 * click, refresh and retry callbacks, a visibility-state listener, an analytics page component and
 * a span override, each returning the builder.
 */
package com.renmero.mobile.android.feature.shoppinglists.ui.list;

import com.airbnb.epoxy.EpoxyBuildScope;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.renmero.mobile.android.service.analytics.events.PageComponentEvent;

import java.util.List;

import kotlin.jvm.functions.Function0;

@EpoxyBuildScope
public interface ShoppingListsListViewModelBuilder {
    ShoppingListsListViewModelBuilder id(CharSequence charSequence);

    /**
     * Takes a raw List, so the element type is not checked when compiling.
     */
    ShoppingListsListViewModelBuilder items(List list);

    ShoppingListsListViewModelBuilder emptyMessage(CharSequence charSequence);

    ShoppingListsListViewModelBuilder emptyTitle(CharSequence charSequence);

    ShoppingListsListViewModelBuilder headerTitle(CharSequence charSequence);

    ShoppingListsListViewModelBuilder loading(boolean z);

    ShoppingListsListViewModelBuilder name(CharSequence charSequence);

    ShoppingListsListViewModelBuilder primaryAction(Function0 function0);

    ShoppingListsListViewModelBuilder onItemClick(Function0 function0);

    ShoppingListsListViewModelBuilder onRefresh(Function0 function0);

    ShoppingListsListViewModelBuilder onRetry(Function0 function0);

    /**
     * Registers a listener for visibility-state changes through the builder.
     */
    ShoppingListsListViewModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener onModelVisibilityStateChangedListener);

    /**
     * Takes the page component type declared in PageComponentEvent from the analytics events
     * package.
     */
    ShoppingListsListViewModelBuilder pageComponent(PageComponentEvent.PageComponent pageComponent);

    ShoppingListsListViewModelBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverrideCallback);
}
