/*
 * Declares the chained setters for an Epoxy row model describing an unavailable order item.
 * UnavailableItemViewModel_ implements each one by storing the value and returning itself, so
 * calls can be strung together before the model is added to a controller.
 */
package com.renmero.mobile.android.lib.orderchanges.ui;

import com.airbnb.epoxy.EpoxyBuildScope;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.renmero.mobile.android.core.common.analytics.ProductInfo;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Epoxy's build-scope marker keeps Kotlin builder lambdas from calling an outer builder's setters
 * by accident.
 */
@EpoxyBuildScope
public interface UnavailableItemViewModelBuilder {
    /**
     * The content description, title, price and unavailable reason must all be set before addTo,
     * and none of them may be null.
     */
    UnavailableItemViewModelBuilder setContentDescription(CharSequence contentDescription);

    UnavailableItemViewModelBuilder setGrossPrice(CharSequence grossPrice);

    UnavailableItemViewModelBuilder setId(CharSequence charSequence);

    UnavailableItemViewModelBuilder setImageUrl(CharSequence imageUrl);

    UnavailableItemViewModelBuilder setImpression(ProductInfo impression);

    UnavailableItemViewModelBuilder setMissingQuantity(CharSequence missingQuantity);

    /**
     * Takes a raw no-argument function, which is forwarded to the view when the row is bound.
     */
    UnavailableItemViewModelBuilder setOnInfoClickListener(Function0 onInfoClickListener);

    UnavailableItemViewModelBuilder setOnSelectListener(Function1 onSelectListener);

    UnavailableItemViewModelBuilder setOnVisibilityStateChangedListener(OnModelVisibilityStateChangedListener<UnavailableItemViewModel_, UnavailableItemView> onModelVisibilityStateChangedListener);

    UnavailableItemViewModelBuilder setPrice(CharSequence price);

    UnavailableItemViewModelBuilder setSpanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverrideCallback);

    UnavailableItemViewModelBuilder setTitle(CharSequence title);

    UnavailableItemViewModelBuilder setUnavailableReason(CharSequence unavailableReason);
}
