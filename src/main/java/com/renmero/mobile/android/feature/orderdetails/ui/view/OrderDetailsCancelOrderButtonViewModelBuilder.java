package com.renmero.mobile.android.feature.orderdetails.ui.view;

import com.airbnb.epoxy.EpoxyBuildScope;

import kotlin.jvm.functions.Function0;

/**
 * A builder interface for creating {@link OrderDetailsCancelOrderButtonViewModel_}.
 */
@EpoxyBuildScope
public interface OrderDetailsCancelOrderButtonViewModelBuilder {

    /**
     * Sets the model id from the given key.
     */
    OrderDetailsCancelOrderButtonViewModelBuilder setId(CharSequence key);

    /**
     * Sets the callback handed to the view.
     */
    OrderDetailsCancelOrderButtonViewModelBuilder setClickListener(Function0 clickListener);

}
