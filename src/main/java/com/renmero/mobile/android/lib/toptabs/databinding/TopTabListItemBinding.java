/*
 * Gives typed access to the views of the top_tab_list_item layout. inflate builds the layout and
 * hands its root to bind, which looks up each required child by id and fails if any is missing.
 * The root itself fills both rootView and container, so those two fields point at the same
 * ConstraintLayout.
 */
package com.renmero.mobile.android.lib.toptabs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmero.mobile.android.lib.toptabs.R;

public final class TopTabListItemBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ImageView arrow;
    public final ConstraintLayout container;
    public final ImageView icon;
    public final TextView title;

    private TopTabListItemBinding(ConstraintLayout rootView, ImageView arrow, ConstraintLayout container, ImageView icon, TextView title) {
        this.rootView = rootView;
        this.arrow = arrow;
        this.container = container;
        this.icon = icon;
        this.title = title;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without attaching, so bind always gets the layout's own root. When attachToParent
     * is true, the root is added to parent afterwards, so parent must not be null in that case.
     */
    public static TopTabListItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.top_tab_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TopTabListItemBinding bind(View rootView) {
        // id is reassigned before each lookup, so when a lookup returns null the exception names
        // the view that was missing. The root is cast to ConstraintLayout, which throws
        // ClassCastException for any other root type.
        int id = R.id.arrow;
        ImageView arrow = ViewBindings.findChildViewById(rootView, id);
        if (arrow != null) {
            ConstraintLayout container = (ConstraintLayout) rootView;
            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon != null) {
                id = R.id.title;
                TextView title = ViewBindings.findChildViewById(rootView, id);
                if (title != null) {
                    return new TopTabListItemBinding((ConstraintLayout) rootView, arrow, container, icon, title);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
