/*
 * A view binding for the loyalty_card_content layout, holding the root frame, the card frame and
 * the label. inflate builds the layout and hands it to bind, which finds both children and fails
 * when either is absent.
 */
package com.renmero.mobile.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.renmero.mobile.android.core.R;

public final class LoyaltyCardContentBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final FrameLayout card;
    public final TextView label;

    private LoyaltyCardContentBinding(FrameLayout rootView, FrameLayout card, TextView label) {
        this.rootView = rootView;
        this.card = card;
        this.label = label;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static LoyaltyCardContentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the root gets layout params from parent; with attachToParent
        // true, parent must not be null.
        View root = inflater.inflate(R.layout.loyalty_card_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LoyaltyCardContentBinding bind(View rootView) {
        FrameLayout card = rootView.findViewById(R.id.card);
        TextView label = rootView.findViewById(R.id.label);
        // One message covers either missing view, so it does not say which one was absent.
        if (card == null || label == null) {
            throw new NullPointerException("Missing required view in loyalty_card_content");
        }
        // The cast requires the root passed in to be a FrameLayout, or ClassCastException is
        // thrown.
        return new LoyaltyCardContentBinding((FrameLayout) rootView, card, label);
    }
}
