/*
 * Binds the navigation_card layout: a LinearLayout root with a title, a content text and an arrow
 * image, each looked up and required by one shared helper.
 */
package com.renmero.mobile.android.core.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.renmero.mobile.android.core.ui.R;

/** The views of layout/navigation_card.xml (view binding written by hand in the generated shape). */
public final class NavigationCardBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView navigationCardTitle;
    public final TextView navigationCardContent;
    public final ImageView navigationArrow;

    private NavigationCardBinding(LinearLayout rootView, TextView navigationCardTitle, TextView navigationCardContent, ImageView navigationArrow) {
        this.rootView = rootView;
        this.navigationCardTitle = navigationCardTitle;
        this.navigationCardContent = navigationCardContent;
        this.navigationArrow = navigationArrow;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflated against parent for its layout params but added to it only when attachToParent is
     * true; a null parent then throws.
     */
    public static NavigationCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.navigation_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root must be a LinearLayout or the cast throws; each find call's view type is inferred
     * from the constructor parameter it fills.
     */
    public static NavigationCardBinding bind(View rootView) {
        return new NavigationCardBinding((LinearLayout) rootView, find(rootView, R.id.navigation_card_title), find(rootView, R.id.navigation_card_content), find(rootView, R.id.navigation_arrow));
    }

    /**
     * Generic lookup among rootView's children; the type is unchecked, so a view of another class
     * shows up as a ClassCastException at the caller, and a missing id throws with its resource
     * name.
     */
    private static <T extends View> T find(View rootView, int id) {
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return view;
    }
}
