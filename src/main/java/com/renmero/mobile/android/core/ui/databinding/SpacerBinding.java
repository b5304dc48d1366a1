/*
 * Binds the spacer layout, a lone android.widget.Space root with no child views.
 */
package com.renmero.mobile.android.core.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.viewbinding.ViewBinding;

import com.renmero.mobile.android.core.ui.R;

public final class SpacerBinding implements ViewBinding {
    private final Space rootView;

    private SpacerBinding(Space rootView) {
        this.rootView = rootView;
    }

    @Override
    public Space getRoot() {
        return rootView;
    }

    /**
     * Layout params come from parent; the view joins it only when attachToParent is true.
     */
    public static SpacerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.spacer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SpacerBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // Throws ClassCastException if the layout's root is not a platform Space; the list row
        // class Space in core.ui extends View and is a different type.
        return new SpacerBinding((Space) rootView);
    }
}
