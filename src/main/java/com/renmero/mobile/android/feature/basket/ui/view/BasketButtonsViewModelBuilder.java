/*
 * Declares the chainable setters for the basket buttons list model; each returns the builder so
 * calls can be strung together, and BasketButtonsViewModel_ implements it.
 */
package com.renmero.mobile.android.feature.basket.ui.view;

import android.view.View;

import com.airbnb.epoxy.EpoxyBuildScope;
import com.renmero.mobile.android.feature.basket.ui.BasketViewType;

@EpoxyBuildScope
public interface BasketButtonsViewModelBuilder {
    BasketButtonsViewModelBuilder setSwitchLayoutEnabled(boolean switchLayoutEnabled);

    BasketButtonsViewModelBuilder setEmptyButtonTextResource(int emptyButtonTextResource);

    BasketButtonsViewModelBuilder setId(CharSequence key);

    BasketButtonsViewModelBuilder setEmptyBasketListener(View.OnClickListener emptyBasketListener);

    /**
     * In BasketButtonsViewModel_, a null listType throws, and a model that never got one fails
     * when added to a controller.
     */
    BasketButtonsViewModelBuilder setListType(BasketViewType listType);

    BasketButtonsViewModelBuilder setSwitchLayoutListener(View.OnClickListener switchLayoutListener);
}
