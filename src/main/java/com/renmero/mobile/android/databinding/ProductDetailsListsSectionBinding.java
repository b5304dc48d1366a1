/*
 * Binds the bottom list-actions row of product details: four text views for favorites, list,
 * regulars and share inside a LinearLayout root. Only bind creates instances, resolving each view
 * through find, which throws NullPointerException naming the first absent ID.
 */
package com.renmero.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import fr.monoprix.ocommerce.R;

/** The views of layout/product_details_lists_section.xml (view binding written by hand in the generated shape). */
public final class ProductDetailsListsSectionBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView bottomFavoritesButton;
    public final TextView bottomListButton;
    public final TextView bottomRegularsButton;
    public final TextView bottomShareButton;

    /**
     * Stores the four button views in the order bind passes them; there is no check here, since
     * find has already guaranteed non-null values.
     */
    private ProductDetailsListsSectionBinding(LinearLayout rootView, TextView bottomFavoritesButton, TextView bottomListButton, TextView bottomRegularsButton, TextView bottomShareButton) {
        this.rootView = rootView;
        this.bottomFavoritesButton = bottomFavoritesButton;
        this.bottomListButton = bottomListButton;
        this.bottomRegularsButton = bottomRegularsButton;
        this.bottomShareButton = bottomShareButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ProductDetailsListsSectionBinding bind(View rootView) {
        // Arguments run left to right, so the lookups go favorites, list, regulars, share. If only
        // bottom_regulars_button is absent, the first two succeed and the exception names
        // bottom_regulars_button.
        return new ProductDetailsListsSectionBinding((LinearLayout) rootView, find(rootView, R.id.bottom_favorites_button), find(rootView, R.id.bottom_list_button), find(rootView, R.id.bottom_regulars_button), find(rootView, R.id.bottom_share_button));
    }

    /**
     * Returns the view below rootView with the given ID, typed as the caller needs, and never
     * returns null.
     */
    private static <T extends View> T find(View rootView, int id) {
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return view;
    }
}
