/*
 * A view binding for the loyalty_card_item layout, whose content view is bound in turn as a
 * LoyaltyCardContentBinding. inflate adds the layout straight into parent and binds from parent.
 */
package com.renmero.mobile.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.renmero.mobile.android.core.R;

public final class LoyaltyCardItemBinding implements ViewBinding {
    private final View rootView;
    public final LoyaltyCardContentBinding content;

    private LoyaltyCardItemBinding(View rootView, LoyaltyCardContentBinding content) {
        this.rootView = rootView;
        this.content = content;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static LoyaltyCardItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Passing parent as root attaches the inflated views into parent, which is why parent is
        // required.
        inflater.inflate(R.layout.loyalty_card_item, parent);
        // The binding is rooted at parent, so getRoot returns the container passed in, not a newly
        // created view.
        return bind(parent);
    }

    public static LoyaltyCardItemBinding bind(View rootView) {
        View content = rootView.findViewById(R.id.content);
        if (content == null) {
            throw new NullPointerException("Missing required view with ID: content");
        }
        // The nested binding is built from the content view, so that view must be a FrameLayout
        // holding card and label children, or the nested bind throws.
        return new LoyaltyCardItemBinding(rootView, LoyaltyCardContentBinding.bind(content));
    }
}
