package com.renmero.mobile.android.lib.summarywidget.widget;

import com.airbnb.epoxy.EpoxyBuildScope;

/**
 * A Epoxy object to represent an order summary line.
 */
@EpoxyBuildScope
public interface OrderSummaryLineViewModelBuilder {
    /**
     * The implementation rejects a null label and drops any label text set earlier, since the two
     * are exclusive.
     */
    OrderSummaryLineViewModelBuilder setLabel(LabelData label);

    OrderSummaryLineViewModelBuilder setId(CharSequence id);

    /**
     * @param topMargin optional top margin of the row.
     */
    OrderSummaryLineViewModelBuilder setTopMargin(Integer topMargin);

    OrderSummaryLineViewModelBuilder setAmount(CharSequence amount);
}
