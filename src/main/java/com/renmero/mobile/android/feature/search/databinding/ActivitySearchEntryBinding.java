/*
 * Looks up the search entry screen's toolbar, search field and suggestions view in the inflated
 * layout once, and holds them as fields. Callers either inflate the layout through inflate, which
 * then calls bind, or call bind on a view that is already inflated. bind throws an exception
 * naming the first view it cannot find.
 */
package com.renmero.mobile.android.feature.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.monoprix.ocommerce.R;

/**
 * Typed handles for the search entry screen (activity_search_entry): the toolbar holding the search field, and the
 * suggestions drawn below it.
 */
public final class ActivitySearchEntryBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final SearchView searchView;

    @NonNull
    public final ComposeView composeView;

    /**
     * Private, so every instance comes from bind, after all three views were found.
     */
    private ActivitySearchEntryBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar,
                                       @NonNull SearchView searchView, @NonNull ComposeView composeView) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.searchView = searchView;
        this.composeView = composeView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySearchEntryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySearchEntryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        // The layout is inflated without attaching, so parent only supplies layout parameters and
        // the returned view is the layout's own root, which bind needs; attaching is done
        // separately below.
        View root = inflater.inflate(R.layout.activity_search_entry, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySearchEntryBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block lets each missing view break out to one shared error path, with id
        // left holding the resource being looked for; for example, a layout without search_view
        // breaks at the second lookup, and the message names search_view.
        missingId: {
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.search_view;
            SearchView searchView = ViewBindings.findChildViewById(rootView, id);
            if (searchView == null) {
                break missingId;
            }

            id = R.id.compose_view;
            ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
            if (composeView == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a LinearLayout; any other root type throws
            // ClassCastException here.
            return new ActivitySearchEntryBinding((LinearLayout) rootView, toolbar, searchView, composeView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
