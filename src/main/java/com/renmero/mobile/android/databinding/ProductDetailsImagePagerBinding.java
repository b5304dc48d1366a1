/*
 * Binds the product image pager layout: a ViewPager2 and a TabLayout inside a FrameLayout root.
 * inflate creates the tree, attaches it when asked, and passes it to bind, which resolves
 * view_pager and then tab_layout through find.
 */
package com.renmero.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import fr.monoprix.ocommerce.R;

/** The views of layout/product_details_image_pager.xml (view binding written by hand in the generated shape). */
public final class ProductDetailsImagePagerBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final ViewPager2 viewPager;
    public final TabLayout tabLayout;

    private ProductDetailsImagePagerBinding(FrameLayout rootView, ViewPager2 viewPager, TabLayout tabLayout) {
        this.rootView = rootView;
        this.viewPager = viewPager;
        this.tabLayout = tabLayout;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * When attachToParent is true, parent must be non-null. The root gets its layout parameters
     * from parent but is added only through the explicit addView.
     */
    public static ProductDetailsImagePagerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.product_details_image_pager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ProductDetailsImagePagerBinding bind(View rootView) {
        // If view_pager is missing, the exception names it and tab_layout is never looked up. The
        // root must be a FrameLayout.
        return new ProductDetailsImagePagerBinding((FrameLayout) rootView, find(rootView, R.id.view_pager), find(rootView, R.id.tab_layout));
    }

    /**
     * Gives back the found view cast to the caller's type, or throws NullPointerException with the
     * resource name; a view of the wrong class fails at the call site with ClassCastException.
     */
    private static <T extends View> T find(View rootView, int id) {
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return view;
    }
}
