/*
 * Lists the chainable setters for a basket grid item model: id, product info, plain and spannable
 * titles, subtitle, price text, click listener, span size override and a visibility state
 * listener. Each setter returns the builder for the next call.
 */
package com.renmero.mobile.android.feature.basket.ui.view;

import android.text.Spannable;
import android.view.View;

import com.airbnb.epoxy.EpoxyBuildScope;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.renmero.mobile.android.core.common.analytics.ProductInfo;

@EpoxyBuildScope
public interface BasketGridItemModelBuilder {
    BasketGridItemModelBuilder setId(CharSequence key);

    BasketGridItemModelBuilder setProductInfo(ProductInfo productInfo);

    BasketGridItemModelBuilder setTitle(CharSequence title);

    BasketGridItemModelBuilder setSpannableTitle(Spannable spannableTitle);

    BasketGridItemModelBuilder setSubtitle(CharSequence subtitle);

    BasketGridItemModelBuilder setPriceText(CharSequence priceText);

    BasketGridItemModelBuilder setClickListener(View.OnClickListener clickListener);

    /**
     * Takes Epoxy's SpanSizeOverrideCallback, which lets the caller supply the grid span for each
     * position.
     */
    BasketGridItemModelBuilder setSpanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);

    BasketGridItemModelBuilder setVisibilityStateListener(OnModelVisibilityStateChangedListener listener);
}
