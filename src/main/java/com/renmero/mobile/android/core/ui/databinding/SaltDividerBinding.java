/*
 * Binds the salt_divider layout, whose root view is the divider itself.
 */
package com.renmero.mobile.android.core.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.renmero.mobile.android.core.ui.R;

public final class SaltDividerBinding implements ViewBinding {
    private final View rootView;
    /**
     * The same object as rootView.
     */
    public final View saltDivider;

    private SaltDividerBinding(View rootView, View saltDivider) {
        this.rootView = rootView;
        this.saltDivider = saltDivider;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static SaltDividerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated for parent's layout params and attached only on request.
        View root = inflater.inflate(R.layout.salt_divider, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Both fields hold the same view because the layout is a single view; only a null root is
     * rejected, and no id lookup is made.
     */
    public static SaltDividerBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new SaltDividerBinding(rootView, rootView);
    }
}
