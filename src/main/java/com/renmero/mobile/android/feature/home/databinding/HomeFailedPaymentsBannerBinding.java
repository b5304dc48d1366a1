/*
 * Binds the failed-payments banner layout. inflate builds it, and bind checks for the required
 * AlertBanner child and exposes it with the FrameLayout root.
 */
package com.renmero.mobile.android.feature.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmero.mobile.android.core.ui.salt.legacy.AlertBanner;
import com.renmero.mobile.android.feature.home.R;

/** View binding of res/layout/home_failed_payments_banner.xml, in the shape of the generated ones. */
public final class HomeFailedPaymentsBannerBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final AlertBanner failedPaymentsBanner;

    private HomeFailedPaymentsBannerBinding(FrameLayout rootView, AlertBanner failedPaymentsBanner) {
        this.rootView = rootView;
        this.failedPaymentsBanner = failedPaymentsBanner;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static HomeFailedPaymentsBannerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated detached and added to parent by hand only when attachToParent is true, which
        // then needs a non-null parent.
        View root = inflater.inflate(R.layout.home_failed_payments_banner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static HomeFailedPaymentsBannerBinding bind(View rootView) {
        int id = R.id.failed_payments_banner;
        // findChildViewById is generic, so a view with this id that is not an AlertBanner fails
        // with a ClassCastException on this assignment rather than at the null check below.
        AlertBanner failedPaymentsBanner = ViewBindings.findChildViewById(rootView, id);
        if (failedPaymentsBanner != null) {
            return new HomeFailedPaymentsBannerBinding((FrameLayout) rootView, failedPaymentsBanner);
        }
        // Without the child, bind throws a NullPointerException whose message holds the id's full
        // resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
