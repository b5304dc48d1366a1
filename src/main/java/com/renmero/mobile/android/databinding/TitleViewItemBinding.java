/*
 * Gives typed access to the title_view_item layout, whose root is itself a TextView, so rootView
 * and titleView hold the same view. Callers either inflate the layout through inflate or wrap an
 * existing view through bind, and both routes end in bind.
 */
package com.renmero.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import fr.monoprix.ocommerce.R;

public final class TitleViewItemBinding implements ViewBinding {
    public final TextView rootView;
    public final TextView titleView;

    public TitleViewItemBinding(TextView textView, TextView textView2) {
        this.rootView = textView;
        this.titleView = textView2;
    }

    @Override
    public TextView getRoot() {
        return this.rootView;
    }

    public static TitleViewItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false and adds the view by hand below, so parent must not be
        // null when attachToParent is true.
        View root = inflater.inflate(R.layout.title_view_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TitleViewItemBinding bind(View rootView) {
        if (rootView != null) {
            // The root must be a TextView, or this cast throws ClassCastException.
            TextView textView = (TextView) rootView;
            return new TitleViewItemBinding(textView, textView);
        }
        throw new NullPointerException("rootView");
    }
}
