/*
 * Wraps the product details layout: an app bar and a content section, each held through its own
 * binding, plus error and loading views. bind finds the four children by id and wraps the app bar
 * and content in their bindings only after all four are found. inflate creates the layout
 * unattached and leaves the rest to bind.
 */
package com.renmero.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.monoprix.ocommerce.R;

/** View binding of res/layout/activity_product_details.xml, in the shape of the generated bindings. */
public final class ActivityProductDetailsBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final AppBarProductDetailsBinding appBar;

    @NonNull
    public final ContentProductDetailsBinding productContent;

    /**
     * Typed as plain View, so the binding works whatever view class the layout uses for the error
     * and loading states.
     */
    @NonNull
    public final View productDetailsError;

    @NonNull
    public final View productDetailsLoading;

    private ActivityProductDetailsBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarProductDetailsBinding appBar,
            @NonNull ContentProductDetailsBinding productContent, @NonNull View productDetailsError,
            @NonNull View productDetailsLoading) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.productContent = productContent;
        this.productDetailsError = productDetailsError;
        this.productDetailsLoading = productDetailsLoading;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityProductDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityProductDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_product_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityProductDetailsBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block exits with id set to the first child not found; the code after it
        // turns that id into the exception message.
        missingId: {
            id = R.id.app_bar;
            // Found as a plain View; its nested binding is built only once every lookup below has
            // succeeded.
            View appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }
            id = R.id.product_content;
            View productContent = ViewBindings.findChildViewById(rootView, id);
            if (productContent == null) {
                break missingId;
            }
            id = R.id.product_details_error;
            View productDetailsError = ViewBindings.findChildViewById(rootView, id);
            if (productDetailsError == null) {
                break missingId;
            }
            id = R.id.product_details_loading;
            View productDetailsLoading = ViewBindings.findChildViewById(rootView, id);
            if (productDetailsLoading == null) {
                break missingId;
            }
            // The nested bind calls run here, after all four views exist; the root is cast to
            // CoordinatorLayout, which throws ClassCastException for any other root.
            return new ActivityProductDetailsBinding((CoordinatorLayout) rootView, AppBarProductDetailsBinding.bind(appBar),
                    ContentProductDetailsBinding.bind(productContent), productDetailsError, productDetailsLoading);
        }
        // rootView's resources resolve the id to its full name, such as one ending in
        // id/product_details_loading if that view is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
