/*
 * Holds the views of the action_card layout: a button, an icon, a subtitle and a title, all found
 * under one root view.
 */
package com.renmero.mobile.android.core.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.renmero.mobile.android.core.ui.R;
import com.renmero.mobile.android.core.ui.salt.button.SaltButtonView;

public final class ActionCardBinding implements ViewBinding {
    /**
     * The view the lookups ran under, returned by getRoot.
     */
    private final View rootView;
    /**
     * A Compose-backed SaltButtonView, configured through its setters.
     */
    public final SaltButtonView button;
    public final ImageView icon;
    public final TextView subtitle;
    public final TextView title;

    /**
     * Private: instances come only from bind, which checks every view first.
     */
    private ActionCardBinding(View rootView, SaltButtonView button, ImageView icon, TextView subtitle, TextView title) {
        this.rootView = rootView;
        this.button = button;
        this.icon = icon;
        this.subtitle = subtitle;
        this.title = title;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ActionCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.action_card, parent, true);
        return bind(parent);
    }

    /**
     * Looks up all four views under rootView by id; if any one is missing it throws, so each
     * public field is non-null after construction.
     */
    public static ActionCardBinding bind(View rootView) {
        // findViewById searches rootView and its descendants, so rootView may be the card itself
        // or any ancestor of it.
        SaltButtonView button = rootView.findViewById(R.id.button);
        ImageView icon = rootView.findViewById(R.id.icon);
        TextView subtitle = rootView.findViewById(R.id.subtitle);
        TextView title = rootView.findViewById(R.id.title);
        if (button == null || icon == null || subtitle == null || title == null) {
            throw new NullPointerException("Missing required view in action_card");
        }
        return new ActionCardBinding(rootView, button, icon, subtitle, title);
    }
}
