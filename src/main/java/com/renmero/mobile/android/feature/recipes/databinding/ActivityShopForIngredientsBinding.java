/*
 * Gives typed access to the shop-for-ingredients views: the toolbar, an Epoxy recycler for the
 * ingredient carousels, a progress bar and an error text. inflate creates the layout detached from
 * any parent and passes it to bind. bind checks the four children in order and builds the binding
 * only when all are found; otherwise it throws, naming the missing one.
 */
package com.renmero.mobile.android.feature.recipes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.renmero.mobile.android.feature.recipes.R;

public final class ActivityShopForIngredientsBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final Toolbar toolbar;
    /**
     * Like the other fields, this is non-null in every binding that bind returns.
     */
    public final EpoxyRecyclerView ingredientsCarousels;
    public final ProgressBar loadingView;
    public final TextView errorView;

    private ActivityShopForIngredientsBinding(LinearLayout rootView, Toolbar toolbar, EpoxyRecyclerView ingredientsCarousels,
            ProgressBar loadingView, TextView errorView) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.ingredientsCarousels = ingredientsCarousels;
        this.loadingView = loadingView;
        this.errorView = errorView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityShopForIngredientsBinding inflate(LayoutInflater inflater) {
        // With a null parent the layout is not attached, so the caller places getRoot() itself.
        return bind(inflater.inflate(R.layout.activity_shop_for_ingredients, null, false));
    }

    /**
     * Lookups run in order: toolbar, carousels, loading view, error view. The first null stops the
     * chain, so only one missing view is reported even if several are absent.
     */
    public static ActivityShopForIngredientsBinding bind(View rootView) {
        int id = R.id.toolbar;
        Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
        if (toolbar != null) {
            id = R.id.ingredients_carousels;
            EpoxyRecyclerView ingredientsCarousels = ViewBindings.findChildViewById(rootView, id);
            if (ingredientsCarousels != null) {
                id = R.id.loading_view;
                ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
                if (loadingView != null) {
                    id = R.id.error_view;
                    TextView errorView = ViewBindings.findChildViewById(rootView, id);
                    if (errorView != null) {
                        // getRoot returns this root, so the layout's root must be a LinearLayout
                        // or this cast throws.
                        return new ActivityShopForIngredientsBinding((LinearLayout) rootView, toolbar, ingredientsCarousels, loadingView, errorView);
                    }
                }
            }
        }
        // For example, a layout lacking error_view arrives here with id set to R.id.error_view,
        // and getResourceName turns it into the full name used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
