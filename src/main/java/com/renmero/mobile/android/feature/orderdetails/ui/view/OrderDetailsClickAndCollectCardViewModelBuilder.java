/*
 * Declares the chainable setters for configuring a click-and-collect card model. Each setter takes
 * one value, such as text, a QR flag, a map address, a page-view UUID or a click listener, and
 * returns the builder so calls can be chained.
 */
package com.renmero.mobile.android.feature.orderdetails.ui.view;

import android.view.View;

import com.airbnb.epoxy.EpoxyBuildScope;

import java.util.UUID;

/**
 * A builder interface for creating the click and collect card model.
 */
@EpoxyBuildScope
public interface OrderDetailsClickAndCollectCardViewModelBuilder {

    /**
     * Sets the model id from the given key.
     */
    OrderDetailsClickAndCollectCardViewModelBuilder setId(CharSequence key);

    OrderDetailsClickAndCollectCardViewModelBuilder showCodeQR(boolean showCodeQR);

    /**
     * The address type is nested in the card view's own Model class, so the builder uses the
     * view's data type directly.
     */
    OrderDetailsClickAndCollectCardViewModelBuilder mapAddress(OrderDetailsClickAndCollectCardView.Model.MapAddress mapAddress);

    OrderDetailsClickAndCollectCardViewModelBuilder pageViewId(UUID pageViewId);

    OrderDetailsClickAndCollectCardViewModelBuilder subTitle(CharSequence subTitle);

    OrderDetailsClickAndCollectCardViewModelBuilder addressText(CharSequence addressText);

    OrderDetailsClickAndCollectCardViewModelBuilder alertText(CharSequence alertText);

    /**
     * Takes a View.OnClickListener, unlike the Function0 callbacks of the button model builders.
     */
    OrderDetailsClickAndCollectCardViewModelBuilder onQrClickListener(View.OnClickListener onQrClickListener);

    OrderDetailsClickAndCollectCardViewModelBuilder title(CharSequence title);

}
