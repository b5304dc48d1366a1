/*
 * View binding for a layout whose root view is the SaltButtonView itself, so the root and button
 * fields hold the same view.
 */
package com.renmero.mobile.android.lib.instantshop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.renmero.mobile.android.core.ui.salt.button.SaltButtonView;
import com.renmero.mobile.android.lib.instantshop.R;

public final class RemoveInstantShopItemsButtonBinding implements ViewBinding {
    private final SaltButtonView rootView;
    public final SaltButtonView button;

    private RemoveInstantShopItemsButtonBinding(SaltButtonView rootView, SaltButtonView button) {
        this.rootView = rootView;
        this.button = button;
    }

    @Override
    public SaltButtonView getRoot() {
        return rootView;
    }

    public static RemoveInstantShopItemsButtonBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached and then added by hand, so bind always gets the inflated root rather
        // than the parent.
        View root = inflater.inflate(R.layout.remove_instant_shop_items_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RemoveInstantShopItemsButtonBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // The layout's root is cast directly, and a root of any other type throws
        // ClassCastException.
        SaltButtonView button = (SaltButtonView) rootView;
        // The one view fills both the root and the button fields.
        return new RemoveInstantShopItemsButtonBinding(button, button);
    }
}
