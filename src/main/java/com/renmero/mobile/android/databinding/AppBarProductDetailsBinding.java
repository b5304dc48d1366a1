/*
 * Binds the product-details app bar, typing its root as a LinearLayout and exposing the toolbar
 * and progress bar found beneath it. Only bind creates instances, so the caller supplies a view
 * tree that has already been inflated.
 */
package com.renmero.mobile.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.monoprix.ocommerce.R;

/** View binding of res/layout/app_bar_product_details.xml, in the shape of the generated bindings. */
public final class AppBarProductDetailsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final ProgressBar appBarProgress;

    private AppBarProductDetailsBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar,
            @NonNull ProgressBar appBarProgress) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.appBarProgress = appBarProgress;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Looks up toolbar first, then app_bar_progress. The first ID not found ends the block, and
     * its resource name goes into the NullPointerException. rootView must be a LinearLayout for
     * the final cast.
     */
    @NonNull
    public static AppBarProductDetailsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.app_bar_progress;
            ProgressBar appBarProgress = ViewBindings.findChildViewById(rootView, id);
            if (appBarProgress == null) {
                break missingId;
            }
            // Reached only when both lookups succeeded, so neither field can be null.
            return new AppBarProductDetailsBinding((LinearLayout) rootView, toolbar, appBarProgress);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
