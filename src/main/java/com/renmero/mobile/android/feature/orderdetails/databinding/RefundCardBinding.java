/*
 * Finds the refund card's button and two texts by id inside an inflated refund_card and keeps them
 * with the root LinearLayout. Inflation always leads to bind, which throws NullPointerException
 * naming the first view it cannot find.
 */
package com.renmero.mobile.android.feature.orderdetails.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmero.mobile.android.feature.orderdetails.R;

/**
 * View binding of {@code refund_card}, the refund card's texts and button.
 */
public final class RefundCardBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final Button refundButton;
    public final TextView refundAvailableText;
    public final TextView refundInfoText;

    private RefundCardBinding(LinearLayout rootView, Button refundButton, TextView refundAvailableText, TextView refundInfoText) {
        this.rootView = rootView;
        this.refundButton = refundButton;
        this.refundAvailableText = refundAvailableText;
        this.refundInfoText = refundInfoText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static RefundCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached and added by hand afterwards, so bind receives the card's root
        // rather than the parent.
        View root = inflater.inflate(R.layout.refund_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RefundCardBinding bind(View rootView) {
        // The nested checks run the lookups in order and update id before each, so id names the
        // view that failed. For example, with the button found but refund_available_text absent,
        // the throw reports refund_available_text and refund_info_text is never searched.
        int id = R.id.refund_button;
        Button refundButton = ViewBindings.findChildViewById(rootView, id);
        if (refundButton != null) {
            id = R.id.refund_available_text;
            TextView refundAvailableText = ViewBindings.findChildViewById(rootView, id);
            if (refundAvailableText != null) {
                id = R.id.refund_info_text;
                TextView refundInfoText = ViewBindings.findChildViewById(rootView, id);
                if (refundInfoText != null) {
                    // The root must be a LinearLayout, or this throws ClassCastException.
                    return new RefundCardBinding((LinearLayout) rootView, refundButton, refundAvailableText, refundInfoText);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
