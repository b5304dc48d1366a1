/*
 * A view binding for the home error card. inflate builds the layout and bind finds the icon, title
 * and subtitle views, so callers get the root LinearLayout and all three views through one object.
 */
package com.renmero.mobile.android.feature.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmero.mobile.android.feature.home.R;

public final class HomeErrorCardBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView errorIcon;
    public final TextView errorTitle;
    public final TextView errorSubtitle;

    private HomeErrorCardBinding(LinearLayout rootView, ImageView errorIcon, TextView errorTitle, TextView errorSubtitle) {
        this.rootView = rootView;
        this.errorIcon = errorIcon;
        this.errorTitle = errorTitle;
        this.errorSubtitle = errorSubtitle;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static HomeErrorCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated detached, so the parent only lends layout params. The view is attached by hand
        // only when attachToParent is true, and that needs a non-null parent.
        View root = inflater.inflate(R.layout.home_error_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static HomeErrorCardBinding bind(View rootView) {
        // id always holds the last lookup tried, so when a view is missing, the error names the
        // first absent one. For example, if the title is missing, the subtitle is never looked up
        // and the message names error_title.
        int id;
        id = R.id.error_icon;
        ImageView errorIcon = ViewBindings.findChildViewById(rootView, id);
        if (errorIcon != null) {
            id = R.id.error_title;
            TextView errorTitle = ViewBindings.findChildViewById(rootView, id);
            if (errorTitle != null) {
                id = R.id.error_subtitle;
                TextView errorSubtitle = ViewBindings.findChildViewById(rootView, id);
                if (errorSubtitle != null) {
                    return new HomeErrorCardBinding((LinearLayout) rootView, errorIcon, errorTitle, errorSubtitle);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
