/*
 * Binds the product listing layout's four required child views to typed fields, so the fragment
 * can use them without lookups. inflate creates the layout and passes it to bind. bind looks up
 * each view by id in turn and builds the binding only when all of them are found. Otherwise it
 * throws a NullPointerException that names the first missing id. The root is cast to FrameLayout,
 * so the layout's root must be one.
 */
package com.renmero.mobile.android.feature.browse.databinding;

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

import fr.monoprix.ocommerce.R;

/**
 * Typed handles for the product listing (fragment_browse_items): the list in its container, the loader drawn over
 * it and the error view shown instead of it.
 */
public final class FragmentBrowseItemsBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout browseItemsContainer;

    @NonNull
    public final EpoxyRecyclerView browseItemsRecyclerView;

    @NonNull
    public final FrameLayout browseItemsLoader;

    @NonNull
    public final EmptyOrErrorStateView browseItemsErrorView;

    private FragmentBrowseItemsBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout browseItemsContainer,
                                       @NonNull EpoxyRecyclerView browseItemsRecyclerView,
                                       @NonNull FrameLayout browseItemsLoader,
                                       @NonNull EmptyOrErrorStateView browseItemsErrorView) {
        this.rootView = rootView;
        this.browseItemsContainer = browseItemsContainer;
        this.browseItemsRecyclerView = browseItemsRecyclerView;
        this.browseItemsLoader = browseItemsLoader;
        this.browseItemsErrorView = browseItemsErrorView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBrowseItemsBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container and is not attached
        // anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentBrowseItemsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        // Inflating with attach false and then adding the root by hand does two things. The
        // parent's layout params still apply, and bind receives the layout root rather than the
        // parent. When attachToParent is true, parent must not be null, or addView throws.
        View root = inflater.inflate(R.layout.fragment_browse_items, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentBrowseItemsBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block lets any failed lookup jump to the single error path below. id is set
        // before each lookup, so at that point it holds the id that was not found.
        missingId: {
            id = R.id.browse_items_container;
            FrameLayout browseItemsContainer = ViewBindings.findChildViewById(rootView, id);
            if (browseItemsContainer == null) {
                break missingId;
            }

            id = R.id.browse_items_recycler_view;
            EpoxyRecyclerView browseItemsRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (browseItemsRecyclerView == null) {
                break missingId;
            }

            id = R.id.browse_items_loader;
            FrameLayout browseItemsLoader = ViewBindings.findChildViewById(rootView, id);
            if (browseItemsLoader == null) {
                break missingId;
            }

            id = R.id.browse_items_error_view;
            EmptyOrErrorStateView browseItemsErrorView = ViewBindings.findChildViewById(rootView, id);
            if (browseItemsErrorView == null) {
                break missingId;
            }

            // Reached only when all four lookups succeeded.
            return new FragmentBrowseItemsBinding((FrameLayout) rootView, browseItemsContainer,
                    browseItemsRecyclerView, browseItemsLoader, browseItemsErrorView);
        }
        // getResourceName turns the numeric id into its package:type/name form for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
