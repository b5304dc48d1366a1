/*
 * Finds the search results screen's suggestions ribbon, list, error view and loader in the
 * inflated layout and keeps them as fields, alongside the root. inflate inflates the layout and
 * hands its root to bind. bind can also be called on a view that is already inflated, and throws
 * naming the first of the four views it cannot find.
 */
package com.renmero.mobile.android.feature.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.renmero.mobile.android.core.ui.salt.legacy.emptystate.EmptyOrErrorStateView;
import com.renmero.mobile.android.feature.search.suggestions.ui.SuggestionsRibbon;

import fr.monoprix.ocommerce.R;

/**
 * Typed handles for the search results screen (fragment_search_results): the suggestions ribbon, the results' list,
 * the error state and the loader.
 */
public final class FragmentSearchResultsBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Not looked up: the constructor sets it to the root, so this field and rootView hold the same
     * FrameLayout.
     */
    @NonNull
    public final FrameLayout searchResultsContainer;

    @NonNull
    public final SuggestionsRibbon searchSuggestionRibbon;

    @NonNull
    public final EpoxyRecyclerView searchRecyclerView;

    @NonNull
    public final EmptyOrErrorStateView searchError;

    @NonNull
    public final FrameLayout searchLoader;

    /**
     * Private, so instances come only from bind, once all four child views were found.
     */
    private FragmentSearchResultsBinding(@NonNull FrameLayout rootView, @NonNull SuggestionsRibbon searchSuggestionRibbon,
                                         @NonNull EpoxyRecyclerView searchRecyclerView,
                                         @NonNull EmptyOrErrorStateView searchError, @NonNull FrameLayout searchLoader) {
        this.rootView = rootView;
        this.searchResultsContainer = rootView;
        this.searchSuggestionRibbon = searchSuggestionRibbon;
        this.searchRecyclerView = searchRecyclerView;
        this.searchError = searchError;
        this.searchLoader = searchLoader;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSearchResultsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSearchResultsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                       boolean attachToParent) {
        // Inflates without attaching so the returned view is the layout's root, which bind
        // expects; attaching, when asked for, happens after.
        View root = inflater.inflate(R.layout.fragment_search_results, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSearchResultsBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in order and stop at the first missing view; id keeps the resource being
        // searched so the error below can name it, for example search_error when the ribbon and
        // list were found and it was not.
        missingId: {
            id = R.id.search_suggestion_ribbon;
            SuggestionsRibbon searchSuggestionRibbon = ViewBindings.findChildViewById(rootView, id);
            if (searchSuggestionRibbon == null) {
                break missingId;
            }

            id = R.id.search_recycler_view;
            EpoxyRecyclerView searchRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (searchRecyclerView == null) {
                break missingId;
            }

            id = R.id.search_error;
            EmptyOrErrorStateView searchError = ViewBindings.findChildViewById(rootView, id);
            if (searchError == null) {
                break missingId;
            }

            id = R.id.search_loader;
            FrameLayout searchLoader = ViewBindings.findChildViewById(rootView, id);
            if (searchLoader == null) {
                break missingId;
            }

            // The root is cast to FrameLayout, so the layout's root must be one; the same view
            // also becomes searchResultsContainer.
            return new FragmentSearchResultsBinding((FrameLayout) rootView, searchSuggestionRibbon, searchRecyclerView,
                    searchError, searchLoader);
        }
        // getResourceName turns the numeric id into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
