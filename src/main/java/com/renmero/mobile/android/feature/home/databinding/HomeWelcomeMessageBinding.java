/*
 * Binds the welcome-message layout. inflate creates it, optionally adds it to parent and passes
 * the root to bind, which needs the welcome text view and casts the root to FrameLayout.
 */
package com.renmero.mobile.android.feature.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmero.mobile.android.feature.home.R;

public final class HomeWelcomeMessageBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final TextView welcomeMessageText;

    private HomeWelcomeMessageBinding(FrameLayout rootView, TextView welcomeMessageText) {
        this.rootView = rootView;
        this.welcomeMessageText = welcomeMessageText;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * parent gives the layout params, and the view is added to it only when attachToParent is
     * true.
     */
    public static HomeWelcomeMessageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.home_welcome_message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * A missing welcome text view fails with a NullPointerException naming its id's resource name.
     * A root that is not a FrameLayout fails the cast.
     */
    public static HomeWelcomeMessageBinding bind(View rootView) {
        int id;
        id = R.id.welcome_message_text;
        TextView welcomeMessageText = ViewBindings.findChildViewById(rootView, id);
        if (welcomeMessageText != null) {
            return new HomeWelcomeMessageBinding((FrameLayout) rootView, welcomeMessageText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
