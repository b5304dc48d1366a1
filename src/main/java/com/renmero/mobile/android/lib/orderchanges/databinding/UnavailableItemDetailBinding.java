/*
 * Holds typed references to the views of the unavailable_item_detail layout. inflate builds the
 * view tree, and bind looks up each required child by id. A binding comes back only when all six
 * children are found. getRoot hands back the LinearLayout the layout starts with.
 */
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

public final class UnavailableItemDetailBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView detailsItemImage;
    public final TextView title;
    public final TextView price;
    public final TextView textGrossPrice;
    public final TextView unavailableReason;
    public final TextView quantity;

    private UnavailableItemDetailBinding(LinearLayout rootView, ImageView detailsItemImage, TextView title, TextView price, TextView textGrossPrice, TextView unavailableReason, TextView quantity) {
        this.rootView = rootView;
        this.detailsItemImage = detailsItemImage;
        this.title = title;
        this.price = price;
        this.textGrossPrice = textGrossPrice;
        this.unavailableReason = unavailableReason;
        this.quantity = quantity;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with attach set to false so the layout's own root is returned, then adds it to
     * parent by hand; passing true with a null parent fails at addView.
     */
    public static UnavailableItemDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.unavailable_item_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks the children in a fixed order and stops at the first one missing; id always holds the
     * last id tried, so the exception names that view. Example: if title is absent, the message
     * ends with title's resource name and price onward are never looked up. The root must be a
     * LinearLayout, or the cast fails.
     */
    public static UnavailableItemDetailBinding bind(View rootView) {
        int id;
        id = R.id.details_item_image;
        ImageView detailsItemImage = ViewBindings.findChildViewById(rootView, id);
        if (detailsItemImage != null) {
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
                                return new UnavailableItemDetailBinding((LinearLayout) rootView, detailsItemImage, title, price, textGrossPrice, unavailableReason, quantity);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
