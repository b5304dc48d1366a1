/*
 * Chained setters for building a tax row model. Each returns the builder so that calls can be
 * strung together.
 */
package com.renmero.mobile.android.lib.summarywidget.widget;

import com.airbnb.epoxy.EpoxyBuildScope;

@EpoxyBuildScope
public interface TaxRowViewModelBuilder {
    TaxRowViewModelBuilder taxLabel(CharSequence taxLabel);

    TaxRowViewModelBuilder setId(CharSequence id);

    TaxRowViewModelBuilder taxAmount(CharSequence value);
}
