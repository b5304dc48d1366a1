/*
 * Lists the chainable setters for a pharmacy badge row: a click listener and a text id.
 */
package com.renmero.mobile.android.core.common.ui.epoxy;

import android.view.View;

import com.airbnb.epoxy.EpoxyBuildScope;

@EpoxyBuildScope
public interface PharmacyBadgeEpoxyViewModelBuilder {
    PharmacyBadgeEpoxyViewModelBuilder clickListener(View.OnClickListener onClickListener);

    PharmacyBadgeEpoxyViewModelBuilder withId(CharSequence charSequence);
}
