/*
 * Wraps the environment-switching screen's layout, whose LinearLayout root holds one RecyclerView.
 * Only bind is offered, so the caller inflates the view and passes the root in. bind looks the
 * list up by id; if it is absent, bind throws a NullPointerException that carries the resource
 * name, so the faulty layout can be identified.
 */
package com.renmero.mobile.android.feature.settings.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmero.mobile.android.feature.settings.R;

public final class FragmentSwitchEnvironmentBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final RecyclerView recyclerView;

    private FragmentSwitchEnvironmentBinding(LinearLayout rootView, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentSwitchEnvironmentBinding bind(View rootView) {
        int id = R.id.recycler_view;
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
        if (recyclerView != null) {
            return new FragmentSwitchEnvironmentBinding((LinearLayout) rootView, recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
