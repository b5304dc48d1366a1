/*
 * Binds a product-details section made of a heading and a content text inside a LinearLayout root.
 * inflate builds the tree from product_details_detail_section, optionally attaches it, and binds
 * it; bind resolves both children through find, which throws on a missing ID.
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

/** The views of layout/product_details_detail_section.xml (view binding written by hand in the generated shape). */
public final class ProductDetailsDetailSectionBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView sectionHeading;
    public final TextView sectionContent;

    private ProductDetailsDetailSectionBinding(LinearLayout rootView, TextView sectionHeading, TextView sectionContent) {
        this.rootView = rootView;
        this.sectionHeading = sectionHeading;
        this.sectionContent = sectionContent;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * parent must be non-null when attachToParent is true. It is passed to the inflater only for
     * layout parameters; attaching happens separately through addView.
     */
    public static ProductDetailsDetailSectionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.product_details_detail_section, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ProductDetailsDetailSectionBinding bind(View rootView) {
        // section_heading is checked before section_content. The root must be a LinearLayout for
        // the cast.
        return new ProductDetailsDetailSectionBinding((LinearLayout) rootView, find(rootView, R.id.section_heading), find(rootView, R.id.section_content));
    }

    /**
     * Returns the view for id, typed by the caller's context, or throws NullPointerException
     * naming the absent ID; it never returns null.
     */
    private static <T extends View> T find(View rootView, int id) {
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return view;
    }
}
