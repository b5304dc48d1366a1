/*
 * View binding for the feature flags layout. inflate inflates the layout and hands it to bind,
 * which looks up the toolbar and search view by id. bind fails with a NullPointerException naming
 * the first id it cannot find.
 */
package com.renmero.mobile.android.feature.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmero.mobile.android.feature.settings.R;

public final class ActivityFeatureFlagsBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final Toolbar toolbar;
    public final SearchView searchView;

    private ActivityFeatureFlagsBinding(LinearLayout rootView, Toolbar toolbar, SearchView searchView) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.searchView = searchView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityFeatureFlagsBinding inflate(LayoutInflater inflater) {
        // No parent is given, so the root is not attached and its layout params are not resolved
        // against a container.
        return bind(inflater.inflate(R.layout.activity_feature_flags, null, false));
    }

    public static ActivityFeatureFlagsBinding bind(View rootView) {
        // id always holds the view being looked up, so the error names the toolbar's id when it is
        // missing and the search view's otherwise.
        int id = R.id.toolbar;
        Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
        if (toolbar != null) {
            id = R.id.search_view;
            SearchView searchView = ViewBindings.findChildViewById(rootView, id);
            if (searchView != null) {
                // The root view is cast to LinearLayout, so a root of another type fails here with
                // ClassCastException.
                return new ActivityFeatureFlagsBinding((LinearLayout) rootView, toolbar, searchView);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
