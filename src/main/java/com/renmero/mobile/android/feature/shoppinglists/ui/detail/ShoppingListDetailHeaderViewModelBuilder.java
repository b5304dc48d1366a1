/*
 * Declares the chainable setters for the shopping list detail header model; each returns the
 * builder so calls can be chained, and ShoppingListDetailHeaderViewModel_ implements all of them.
 */
package com.renmero.mobile.android.feature.shoppinglists.ui.detail;

import com.airbnb.epoxy.EpoxyBuildScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

@EpoxyBuildScope
public interface ShoppingListDetailHeaderViewModelBuilder {

    /**
     * Keys the model by a text id, which Epoxy uses to match the header across rebuilds.
     */
    ShoppingListDetailHeaderViewModelBuilder setId(CharSequence range);

    ShoppingListDetailHeaderViewModelBuilder setAddAllEnabled(boolean value);

    /**
     * Of these setters, itemsLabel, itemsPrice, savingsPrice and total are required by the
     * implementing model, which refuses to be added without them; none of them may be null.
     */
    ShoppingListDetailHeaderViewModelBuilder setItemsLabel(CharSequence value);

    ShoppingListDetailHeaderViewModelBuilder setItemsPrice(CharSequence value);

    ShoppingListDetailHeaderViewModelBuilder setSavingsPrice(CharSequence value);

    ShoppingListDetailHeaderViewModelBuilder setTotal(CharSequence value);

    /**
     * Callbacks are Kotlin no-argument functions returning Unit; null is allowed and clears the
     * callback.
     */
    ShoppingListDetailHeaderViewModelBuilder setOnSavingsClick(Function0<Unit> onClickListener);

    ShoppingListDetailHeaderViewModelBuilder setOnAddAllClick(Function0<Unit> onClickListener);

    ShoppingListDetailHeaderViewModelBuilder setTotalLabelVisible(boolean value);

    ShoppingListDetailHeaderViewModelBuilder setSavingsVisible(boolean value);
}
