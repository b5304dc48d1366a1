/*
 * Binds the disabled navigation card layout, a LinearLayout root holding a title and a description
 * text. inflate creates the layout and hands it to bind, which requires both texts.
 */
package com.renmero.mobile.android.feature.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmero.mobile.android.feature.home.R;

public final class NavigationCardDisabledBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView titleText;
    public final TextView descriptionText;

    private NavigationCardDisabledBinding(LinearLayout rootView, TextView titleText, TextView descriptionText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With attachToParent true, the root is added to parent after inflation, so parent must not be
     * null then.
     */
    public static NavigationCardDisabledBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.navigation_card_disabled, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static NavigationCardDisabledBinding bind(View rootView) {
        // The title is looked up first, so when both texts are missing the error names title_text.
        // In every case id holds whichever lookup failed.
        int id;
        id = R.id.title_text;
        TextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText != null) {
            id = R.id.description_text;
            TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
            if (descriptionText != null) {
                return new NavigationCardDisabledBinding((LinearLayout) rootView, titleText, descriptionText);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
