/*
 * Binds one product icon list row: an icon image and a lifestyle description text inside a
 * LinearLayout root. inflate builds the row from product_details_product_icon_list_item,
 * optionally attaches it, and binds it; bind resolves both children through find, which throws on
 * a missing ID.
 */
package com.renmero.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import fr.monoprix.ocommerce.R;

/** The views of layout/product_details_product_icon_list_item.xml (view binding written by hand in the generated shape). */
public final class ProductDetailsProductIconListItemBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView bopProductIcon;
    public final TextView productLifestyleDescription;

    private ProductDetailsProductIconListItemBinding(LinearLayout rootView, ImageView bopProductIcon, TextView productLifestyleDescription) {
        this.rootView = rootView;
        this.bopProductIcon = bopProductIcon;
        this.productLifestyleDescription = productLifestyleDescription;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Each call creates a new row, so repeated calls with attachToParent true add one row per
     * call. parent must be non-null in that case.
     */
    public static ProductDetailsProductIconListItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.product_details_product_icon_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ProductDetailsProductIconListItemBinding bind(View rootView) {
        // bop_product_icon is checked first, then product_lifestyle_description. The root must be
        // a LinearLayout.
        return new ProductDetailsProductIconListItemBinding((LinearLayout) rootView, find(rootView, R.id.bop_product_icon), find(rootView, R.id.product_lifestyle_description));
    }

    /**
     * Throws NullPointerException with the resource name when the ID is absent, and otherwise
     * returns the view cast at the call site to the constructor's parameter type.
     */
    private static <T extends View> T find(View rootView, int id) {
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return view;
    }
}
