/*
 * Holds the image-detail layout's root and its two child views, a pager of full images and an
 * Epoxy thumbnail strip, which bind looks up once. Callers use the public fields directly and
 * getRoot for the LinearLayout.
 */
package com.renmero.mobile.android.feature.productdetails.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.renmero.mobile.android.feature.productdetails.R;

public final class FragmentProductDetailsImageDetailBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ViewPager2 imagePager;
    public final EpoxyRecyclerView thumbnails;

    private FragmentProductDetailsImageDetailBinding(LinearLayout rootView, ViewPager2 imagePager,
                                                    EpoxyRecyclerView thumbnails) {
        this.rootView = rootView;
        this.imagePager = imagePager;
        this.thumbnails = thumbnails;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Looks up the pager first, then the thumbnails. The root must be a LinearLayout, or the cast
     * fails with a ClassCastException.
     */
    public static FragmentProductDetailsImageDetailBinding bind(View rootView) {
        // id always holds the view being looked for, so the error names the missing one. For
        // example, with the pager present but no thumbnails view, the message ends with the
        // thumbnails resource name.
        int id = R.id.image_pager;
        ViewPager2 imagePager = ViewBindings.findChildViewById(rootView, id);
        if (imagePager != null) {
            id = R.id.thumbnails;
            EpoxyRecyclerView thumbnails = ViewBindings.findChildViewById(rootView, id);
            if (thumbnails != null) {
                return new FragmentProductDetailsImageDetailBinding((LinearLayout) rootView, imagePager, thumbnails);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
