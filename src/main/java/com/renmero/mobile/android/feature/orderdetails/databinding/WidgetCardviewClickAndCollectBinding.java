/*
 * Inflates the click and collect card's content directly into a given parent and binds the address
 * nickname, alert banner and subtitle found there. The content has no root of its own, so the
 * parent becomes the binding's root and getRoot returns it.
 */
package com.renmero.mobile.android.feature.orderdetails.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmero.mobile.android.core.ui.salt.legacy.AlertBanner;
import com.renmero.mobile.android.feature.orderdetails.R;

/**
 * View binding of {@code widget_cardview_click_and_collect}, the click-and-collect card's content,
 * merged into the card.
 */
public final class WidgetCardviewClickAndCollectBinding implements ViewBinding {
    private final View rootView;
    public final TextView addressNickname;
    public final AlertBanner alert;
    public final TextView subTitle;

    private WidgetCardviewClickAndCollectBinding(View rootView, TextView addressNickname, AlertBanner alert, TextView subTitle) {
        this.rootView = rootView;
        this.addressNickname = addressNickname;
        this.alert = alert;
        this.subTitle = subTitle;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static WidgetCardviewClickAndCollectBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // Content with no root of its own needs a container, so a null parent is refused before
        // inflating.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null root, this inflate attaches the content to parent.
        inflater.inflate(R.layout.widget_cardview_click_and_collect, parent);
        return bind(parent);
    }

    /**
     * Takes any View and casts nothing, since the root is the container the content went into.
     */
    public static WidgetCardviewClickAndCollectBinding bind(View rootView) {
        int id = R.id.address_nickname;
        TextView addressNickname = ViewBindings.findChildViewById(rootView, id);
        if (addressNickname != null) {
            id = R.id.alert;
            AlertBanner alert = ViewBindings.findChildViewById(rootView, id);
            if (alert != null) {
                id = R.id.sub_title;
                TextView subTitle = ViewBindings.findChildViewById(rootView, id);
                if (subTitle != null) {
                    return new WidgetCardviewClickAndCollectBinding(rootView, addressNickname, alert, subTitle);
                }
            }
        }
        // id names the last lookup tried. For example, with address_nickname found but alert
        // absent, the message names alert.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
