/*
 * Binds the activity_with_toolbar_and_compose layout. inflate builds the layout with no parent and
 * passes its root to bind, which looks up the toolbar and then the compose view by ID and keeps
 * both with the root. The root is cast to LinearLayout, so the layout's root view must be one. If
 * either child is absent, bind throws a NullPointerException that names the resource of the first
 * ID it could not find.
 */
package com.renmero.mobile.android.feature.recipes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmero.mobile.android.feature.recipes.R;

public final class ActivityWithToolbarAndComposeBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final Toolbar toolbar;
    public final ComposeView composeView;

    private ActivityWithToolbarAndComposeBinding(LinearLayout rootView, Toolbar toolbar, ComposeView composeView) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.composeView = composeView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityWithToolbarAndComposeBinding inflate(LayoutInflater inflater) {
        // With a null parent the root is not attached to anything, and no parent's layout params
        // are applied to it.
        return bind(inflater.inflate(R.layout.activity_with_toolbar_and_compose, null, false));
    }

    public static ActivityWithToolbarAndComposeBinding bind(View rootView) {
        // id always holds the ID being looked up, so when a lookup fails the message below names
        // that view's resource.
        int id = R.id.toolbar;
        Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
        if (toolbar != null) {
            id = R.id.compose_view;
            ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
            if (composeView != null) {
                return new ActivityWithToolbarAndComposeBinding((LinearLayout) rootView, toolbar, composeView);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
