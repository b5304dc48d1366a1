/*
 * Holds typed references to the product details layout: two guidelines, the add button and its
 * shadow, a counter with its background, and a fragment container, all under a ConstraintLayout
 * root. The static bind method finds each child by id in order. It throws a NullPointerException
 * naming the first id it cannot find; otherwise it builds the object through the constructor.
 */
package com.renmero.mobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.appsflyer.R;
import com.google.android.material.button.MaterialButton;
import com.renmero.mobile.core.basket.presentation.Counter;

public final class ContentProductDetailsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final Guideline endGuideline;

    @NonNull
    public final View addButtonShadow;

    @NonNull
    public final Counter productCounter;

    @NonNull
    public final View counterBackground;

    @NonNull
    public final FragmentContainerView productDetailsContainer;

    @NonNull
    public final MaterialButton quickAddButton;

    @NonNull
    public final Guideline startGuideline;

    /**
     * Stores the given views unchanged. It performs no lookup or validation, so the caller is
     * responsible for passing views from the matching layout.
     */
    public ContentProductDetailsBinding(@NonNull ConstraintLayout rootLayout, @NonNull Guideline endGuideline,
                                        @NonNull View addButtonShadow, @NonNull Counter productCounter,
                                        @NonNull View counterBackground, @NonNull FragmentContainerView productDetailsContainer,
                                        @NonNull MaterialButton quickAddButton, @NonNull Guideline startGuideline) {
        this.rootLayout = rootLayout;
        this.endGuideline = endGuideline;
        this.addButtonShadow = addButtonShadow;
        this.productCounter = productCounter;
        this.counterBackground = counterBackground;
        this.productDetailsContainer = productDetailsContainer;
        this.quickAddButton = quickAddButton;
        this.startGuideline = startGuideline;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ContentProductDetailsBinding bind(@NonNull View rootView) {
        // Set before every lookup so that, after a failed step, it holds the id to report in the
        // error message.
        int id;
        missingId: {
            // The two guideline ids, end and start, come from the imported R class, while the
            // other five are qualified with the application's R class. Both guidelines are still
            // required, and a missing one ends the lookup like any other.
            id = R.id.end;
            Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
            if (endGuideline == null) {
                break missingId;
            }

            id = fr.monoprix.ocommerce.R.id.product_details_add_button_shadow;
            View addButtonShadow = ViewBindings.findChildViewById(rootView, id);
            if (addButtonShadow == null) {
                break missingId;
            }

            id = fr.monoprix.ocommerce.R.id.product_details_counter;
            Counter productCounter = ViewBindings.findChildViewById(rootView, id);
            if (productCounter == null) {
                break missingId;
            }

            id = fr.monoprix.ocommerce.R.id.product_details_counter_background;
            View counterBackground = ViewBindings.findChildViewById(rootView, id);
            if (counterBackground == null) {
                break missingId;
            }

            id = fr.monoprix.ocommerce.R.id.product_details_fragment_container;
            FragmentContainerView productDetailsContainer = ViewBindings.findChildViewById(rootView, id);
            if (productDetailsContainer == null) {
                break missingId;
            }

            id = fr.monoprix.ocommerce.R.id.quick_add_button;
            MaterialButton quickAddButton = ViewBindings.findChildViewById(rootView, id);
            if (quickAddButton == null) {
                break missingId;
            }

            id = R.id.start;
            Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
            if (startGuideline == null) {
                break missingId;
            }

            // The root is cast only here, after all seven lookups succeed. A wrong root type
            // therefore surfaces as ClassCastException instead of the missing-view error.
            return new ContentProductDetailsBinding((ConstraintLayout) rootView, endGuideline, addButtonShadow,
                                    productCounter, counterBackground, productDetailsContainer,
                                    quickAddButton, startGuideline);
        }
        // Converts the failing numeric id into its resource name so the exception message
        // identifies which view was missing. Only the first failure is reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
