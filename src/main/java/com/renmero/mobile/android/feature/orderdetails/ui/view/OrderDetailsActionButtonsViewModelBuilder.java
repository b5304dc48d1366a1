package com.renmero.mobile.android.feature.orderdetails.ui.view;

import com.airbnb.epoxy.EpoxyBuildScope;

import kotlin.jvm.functions.Function0;

/**
 * A builder interface for creating {@link OrderDetailsActionButtonsViewModel_}.
 */
@EpoxyBuildScope
public interface OrderDetailsActionButtonsViewModelBuilder {

    /**
     * Sets the model id from the given key.
     */
    OrderDetailsActionButtonsViewModelBuilder setId(CharSequence key);

    /**
     * Sets the callback handed to the view.
     */
    OrderDetailsActionButtonsViewModelBuilder setClickListener(Function0 clickListener);

}
