/*
 * Binds order_details_summary_button without any child lookup: bind casts the root to
 * SaltButtonView and stores that one object as both the root and the summary button.
 */
package com.renmero.mobile.android.feature.orderdetails.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.renmero.mobile.android.core.ui.salt.button.SaltButtonView;
import com.renmero.mobile.android.feature.orderdetails.R;

/**
 * View binding of {@code order_details_summary_button}: the button itself is the layout's root.
 */
public final class OrderDetailsSummaryButtonBinding implements ViewBinding {
    private final SaltButtonView rootView;
    public final SaltButtonView summaryButton;

    private OrderDetailsSummaryButtonBinding(SaltButtonView rootView, SaltButtonView summaryButton) {
        this.rootView = rootView;
        this.summaryButton = summaryButton;
    }

    @Override
    public SaltButtonView getRoot() {
        return rootView;
    }

    /**
     * Attaching with a null parent throws NullPointerException at addView.
     */
    public static OrderDetailsSummaryButtonBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.order_details_summary_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static OrderDetailsSummaryButtonBinding bind(View rootView) {
        // In Java a null passes the cast below, so this check is what keeps a null root out of the
        // binding.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // A root of any other type throws ClassCastException.
        SaltButtonView summaryButton = (SaltButtonView) rootView;
        return new OrderDetailsSummaryButtonBinding(summaryButton, summaryButton);
    }
}
