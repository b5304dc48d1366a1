/*
 * Chainable builder for the remove-items button model. text and setClickListener each return the
 * builder so that calls can be chained.
 */
package com.renmero.mobile.android.lib.instantshop.ui.view;

import com.airbnb.epoxy.EpoxyBuildScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

@EpoxyBuildScope
public interface RemoveInstantShopItemsButtonViewModelBuilder {

    RemoveInstantShopItemsButtonViewModelBuilder text(final CharSequence text);

    RemoveInstantShopItemsButtonViewModelBuilder setClickListener(final Function0<Unit> clickListener);
}
