/*
 * Inflates the home delivery card's content into the parent it is given and binds the address
 * nickname, alert banner and subtitle under it. The parent is the binding's root, because the
 * content brings no root view of its own.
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
 * View binding of {@code widget_cardview_home_delivery}, the home delivery card's content, merged
 * into the card.
 */
public final class WidgetCardviewHomeDeliveryBinding implements ViewBinding {
    private final View rootView;
    public final TextView addressNickname;
    public final AlertBanner alertBanner;
    public final TextView subTitle;

    private WidgetCardviewHomeDeliveryBinding(View rootView, TextView addressNickname, AlertBanner alertBanner, TextView subTitle) {
        this.rootView = rootView;
        this.addressNickname = addressNickname;
        this.alertBanner = alertBanner;
        this.subTitle = subTitle;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * There is no overload without a parent and no option to leave the content detached.
     */
    public static WidgetCardviewHomeDeliveryBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // A null parent is refused before inflating, since the content can only go into a
        // container.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.widget_cardview_home_delivery, parent);
        // bind searches the parent, so it finds the views just added there.
        return bind(parent);
    }

    public static WidgetCardviewHomeDeliveryBinding bind(View rootView) {
        int id = R.id.address_nickname;
        TextView addressNickname = ViewBindings.findChildViewById(rootView, id);
        if (addressNickname != null) {
            // Here the banner's id is alert_banner, so the layout must give it that id.
            id = R.id.alert_banner;
            AlertBanner alertBanner = ViewBindings.findChildViewById(rootView, id);
            if (alertBanner != null) {
                id = R.id.sub_title;
                TextView subTitle = ViewBindings.findChildViewById(rootView, id);
                if (subTitle != null) {
                    return new WidgetCardviewHomeDeliveryBinding(rootView, addressNickname, alertBanner, subTitle);
                }
            }
        }
        // Reports the first id not found; for example, a missing sub_title gives a message naming
        // sub_title.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
