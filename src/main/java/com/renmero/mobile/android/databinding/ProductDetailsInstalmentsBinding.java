/*
 * Binds the instalments row of product details: a LinearLayout root with a monthly amount text and
 * a display name text. Instances come only from bind, which receives a built tree. Apart from the
 * root view, product_details.xml reaches it through ProductDetailsBinding's nested bind.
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

/** The views of layout/product_details_instalments.xml (view binding written by hand in the generated shape). */
public final class ProductDetailsInstalmentsBinding implements ViewBinding {
    private final LinearLayout rootView;
    /**
     * Not a separate child: the constructor sets it to the root itself, so it and getRoot() are
     * the same LinearLayout.
     */
    public final LinearLayout instalmentsRoot;
    public final TextView monthlyAmount;
    public final TextView displayName;

    private ProductDetailsInstalmentsBinding(LinearLayout rootView, TextView monthlyAmount, TextView displayName) {
        this.rootView = rootView;
        // The root doubles as instalmentsRoot, which is why the constructor has no parameter for
        // it.
        this.instalmentsRoot = rootView;
        this.monthlyAmount = monthlyAmount;
        this.displayName = displayName;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * monthly_amount is resolved before display_name. The passed view must be a LinearLayout for
     * the cast.
     */
    public static ProductDetailsInstalmentsBinding bind(View rootView) {
        return new ProductDetailsInstalmentsBinding((LinearLayout) rootView, find(rootView, R.id.monthly_amount), find(rootView, R.id.display_name));
    }

    private static <T extends View> T find(View rootView, int id) {
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return view;
    }
}
