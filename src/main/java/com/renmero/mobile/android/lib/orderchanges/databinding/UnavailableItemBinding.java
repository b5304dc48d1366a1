package com.renmero.mobile.android.lib.orderchanges.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmero.mobile.android.lib.orderchanges.R;

public final class UnavailableItemBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView itemImage;
    public final TextView title;
    public final TextView price;
    public final TextView textGrossPrice;
    public final TextView unavailableReason;
    public final TextView quantity;
    public final ImageView timeRestrictedIcon;
    public final ImageView infoButton;

    private UnavailableItemBinding(LinearLayout rootView, ImageView itemImage, TextView title, TextView price, TextView textGrossPrice, TextView unavailableReason, TextView quantity, ImageView timeRestrictedIcon, ImageView infoButton) {
        this.rootView = rootView;
        this.itemImage = itemImage;
        this.title = title;
        this.price = price;
        this.textGrossPrice = textGrossPrice;
        this.unavailableReason = unavailableReason;
        this.quantity = quantity;
        this.timeRestrictedIcon = timeRestrictedIcon;
        this.infoButton = infoButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static UnavailableItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.unavailable_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static UnavailableItemBinding bind(View rootView) {
        int id;
        id = R.id.item_image;
        ImageView itemImage = ViewBindings.findChildViewById(rootView, id);
        if (itemImage != null) {
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title != null) {
                id = R.id.price;
                TextView price = ViewBindings.findChildViewById(rootView, id);
                if (price != null) {
                    id = R.id.text_gross_price;
                    TextView textGrossPrice = ViewBindings.findChildViewById(rootView, id);
                    if (textGrossPrice != null) {
                        id = R.id.unavailable_reason;
                        TextView unavailableReason = ViewBindings.findChildViewById(rootView, id);
                        if (unavailableReason != null) {
                            id = R.id.quantity;
                            TextView quantity = ViewBindings.findChildViewById(rootView, id);
                            if (quantity != null) {
                                id = R.id.time_restricted_icon;
                                ImageView timeRestrictedIcon = ViewBindings.findChildViewById(rootView, id);
                                if (timeRestrictedIcon != null) {
                                    id = R.id.info_button;
                                    ImageView infoButton = ViewBindings.findChildViewById(rootView, id);
                                    if (infoButton != null) {
                                        return new UnavailableItemBinding((LinearLayout) rootView, itemImage, title, price, textGrossPrice, unavailableReason, quantity, timeRestrictedIcon, infoButton);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
