/*
 * A view binding for the see-all category card layout. inflate builds the layout and bind finds
 * its one required child, so callers get the root FrameLayout and seeAllCard through one object.
 */
package com.renmero.mobile.android.feature.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmero.mobile.android.feature.home.R;

public final class HomeCategorySeeAllCardBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final LinearLayout seeAllCard;

    private HomeCategorySeeAllCardBinding(FrameLayout rootView, LinearLayout seeAllCard) {
        this.rootView = rootView;
        this.seeAllCard = seeAllCard;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static HomeCategorySeeAllCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToParent false, so the parent only supplies layout params. The view
        // is added by hand when asked, and then parent must not be null.
        View root = inflater.inflate(R.layout.home_category_see_all_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static HomeCategorySeeAllCardBinding bind(View rootView) {
        int id;
        id = R.id.see_all_card;
        LinearLayout seeAllCard = ViewBindings.findChildViewById(rootView, id);
        if (seeAllCard != null) {
            // The cast assumes the layout's root is a FrameLayout.
            return new HomeCategorySeeAllCardBinding((FrameLayout) rootView, seeAllCard);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // A missing child fails with the full resource name of its id in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
