/*
 * Declares the chainable setters for the address card row. Each returns the builder so calls can
 * be strung together, and setId takes a CharSequence key. The annotation scopes the builder for
 * Kotlin build blocks.
 */
package com.renmero.mobile.android.feature.slotpicking.ui.epoxymodel;

import android.view.View;

import com.airbnb.epoxy.EpoxyBuildScope;
import com.airbnb.epoxy.EpoxyModel;

@EpoxyBuildScope
public interface ThreeDaysAddressCardModelBuilder {
    ThreeDaysAddressCardModelBuilder setChangeAddressClickListener(View.OnClickListener changeAddressClickListener);

    ThreeDaysAddressCardModelBuilder setAdditionalInformationText(String additionalInformationText);

    ThreeDaysAddressCardModelBuilder setId(CharSequence id);

    ThreeDaysAddressCardModelBuilder setSpanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);

    ThreeDaysAddressCardModelBuilder setAddressNameText(String addressNameText);

    ThreeDaysAddressCardModelBuilder setFullAddressText(String fullAddressText);
}
