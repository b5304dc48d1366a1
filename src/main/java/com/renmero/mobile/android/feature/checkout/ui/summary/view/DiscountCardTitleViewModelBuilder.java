package com.renmero.mobile.android.feature.checkout.ui.summary.view;

import com.airbnb.epoxy.EpoxyBuildScope;

/**
 * A builder interface to generate {@link DiscountCardTitleViewModel_} models.
 */
@EpoxyBuildScope
public interface DiscountCardTitleViewModelBuilder {

    /**
     * Add or replace a unique ID for the model.
     */
    DiscountCardTitleViewModelBuilder withId(CharSequence key);

    /**
     * Takes a string resource id. The text is looked up from the view's context on each bind that
     * needs it.
     */
    DiscountCardTitleViewModelBuilder titleRes(int titleRes);

}
