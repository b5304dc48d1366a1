package com.renmero.mobile.android.feature.checkout.ui.summary.view;

import com.airbnb.epoxy.EpoxyBuildScope;

/**
 * A builder interface to generate {@link AppliedDiscountViewModel_} models.
 */
@EpoxyBuildScope
public interface AppliedDiscountViewModelBuilder {

    /**
     * Add or replace a unique ID for the model.
     */
    AppliedDiscountViewModelBuilder withId(CharSequence key);

    /**
     * Required: addTo throws if this was never called, and a null value throws
     * IllegalArgumentException at once.
     */
    AppliedDiscountViewModelBuilder discountName(CharSequence value);

    AppliedDiscountViewModelBuilder removeDiscountCallback(AppliedDiscountView.RemoveAppliedDiscountListener value);

    /**
     * Optional; an unset value stays false.
     */
    AppliedDiscountViewModelBuilder removingFromBasket(boolean value);

}
