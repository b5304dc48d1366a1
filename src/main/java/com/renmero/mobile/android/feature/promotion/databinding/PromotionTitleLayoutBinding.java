/*
 * Binds a layout whose root is a FrameLayout holding a TextView with the id title. bind looks up
 * the text view under the given root and keeps both, for callers to reach through getRoot and
 * title.
 */
package com.renmero.mobile.android.feature.promotion.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmero.mobile.android.feature.promotion.R;

public final class PromotionTitleLayoutBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final TextView title;

    private PromotionTitleLayoutBinding(FrameLayout rootView, TextView title) {
        this.rootView = rootView;
        this.title = title;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static PromotionTitleLayoutBinding bind(View rootView) {
        int id = R.id.title;
        TextView title = ViewBindings.findChildViewById(rootView, id);
        if (title != null) {
            // The root must really be a FrameLayout, or this cast throws ClassCastException.
            return new PromotionTitleLayoutBinding((FrameLayout) rootView, title);
        }
        // A missing child fails at once, with the id's resource name in the NullPointerException's
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
