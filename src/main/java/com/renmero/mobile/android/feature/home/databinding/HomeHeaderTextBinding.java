/*
 * A view binding for the home header text layout. inflate builds it, and bind finds the required
 * header TextView and exposes it with the FrameLayout root.
 */
package com.renmero.mobile.android.feature.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmero.mobile.android.feature.home.R;

public final class HomeHeaderTextBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final TextView headerTextView;

    private HomeHeaderTextBinding(FrameLayout rootView, TextView headerTextView) {
        this.rootView = rootView;
        this.headerTextView = headerTextView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static HomeHeaderTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated detached, then added to parent by hand only when attachToParent is true; a null
        // parent is not allowed in that case.
        View root = inflater.inflate(R.layout.home_header_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static HomeHeaderTextBinding bind(View rootView) {
        int id;
        id = R.id.header_text_view;
        TextView headerTextView = ViewBindings.findChildViewById(rootView, id);
        if (headerTextView != null) {
            // The cast assumes the layout's root is a FrameLayout. A missing header view instead
            // ends in the NullPointerException below, which names the id.
            return new HomeHeaderTextBinding((FrameLayout) rootView, headerTextView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
