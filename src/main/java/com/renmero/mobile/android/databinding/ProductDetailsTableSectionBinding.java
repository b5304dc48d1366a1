/*
 * Binds a product-details table section: a heading text and a TableLayout inside a LinearLayout
 * root. inflate creates the tree from product_details_table_section and may attach it before bind
 * resolves both children through find.
 */
package com.renmero.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import fr.monoprix.ocommerce.R;

/** The views of layout/product_details_table_section.xml (view binding written by hand in the generated shape). */
public final class ProductDetailsTableSectionBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView sectionHeading;
    /**
     * Bound from catalogue_section_table. Like the heading, it is non-null once bind returns.
     */
    public final TableLayout catalogueSectionTable;

    private ProductDetailsTableSectionBinding(LinearLayout rootView, TextView sectionHeading, TableLayout catalogueSectionTable) {
        this.rootView = rootView;
        this.sectionHeading = sectionHeading;
        this.catalogueSectionTable = catalogueSectionTable;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * parent must be non-null when attachToParent is true. The false passed to the inflater keeps
     * it from attaching on its own, so addView below is the only attach.
     */
    public static ProductDetailsTableSectionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.product_details_table_section, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ProductDetailsTableSectionBinding bind(View rootView) {
        // section_heading is looked up before catalogue_section_table, and the root cast needs a
        // LinearLayout.
        return new ProductDetailsTableSectionBinding((LinearLayout) rootView, find(rootView, R.id.section_heading), find(rootView, R.id.catalogue_section_table));
    }

    /**
     * Gives the view for id typed as the caller expects, or throws NullPointerException with its
     * resource name; it never returns null.
     */
    private static <T extends View> T find(View rootView, int id) {
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return view;
    }
}
