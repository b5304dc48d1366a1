/*
 * Holds typed references to the home layout: a recycler view and a toast banner under a
 * ConstraintLayout root, which is also exposed a second time as containerLayout. The static bind
 * method looks up the two children by id and throws a NullPointerException naming the first one
 * missing.
 */
package com.renmero.mobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.renmero.mobile.android.core.common.ui.widget.ToastBanner;

import fr.monoprix.ocommerce.R;

public final class FragmentHomeBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final EpoxyRecyclerView homeRecycler;

    /**
     * Not a child view: bind fills it with rootView itself, so it is the same object as
     * rootLayout.
     */
    @NonNull
    public final ConstraintLayout containerLayout;

    @NonNull
    public final ToastBanner toastBanner;

    public FragmentHomeBinding(@NonNull ConstraintLayout rootLayout, @NonNull EpoxyRecyclerView homeRecycler,
                               @NonNull ConstraintLayout containerLayout, @NonNull ToastBanner toastBanner) {
        this.rootLayout = rootLayout;
        this.homeRecycler = homeRecycler;
        this.containerLayout = containerLayout;
        this.toastBanner = toastBanner;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static FragmentHomeBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.home_epoxy_recycler;
            EpoxyRecyclerView homeRecycler = ViewBindings.findChildViewById(rootView, id);
            if (homeRecycler == null) {
                break missingId;
            }

            // This cast runs after the recycler lookup succeeds. A root that is not a
            // ConstraintLayout throws ClassCastException here, before the toast banner is searched
            // for.
            ConstraintLayout containerLayout = (ConstraintLayout) rootView;

            id = R.id.toastBanner;
            ToastBanner toastBanner = ViewBindings.findChildViewById(rootView, id);
            if (toastBanner == null) {
                break missingId;
            }

            return new FragmentHomeBinding((ConstraintLayout) rootView, homeRecycler, containerLayout,
                                    toastBanner);
        }
        // id still holds whichever of the two lookups failed, so the message names that view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
