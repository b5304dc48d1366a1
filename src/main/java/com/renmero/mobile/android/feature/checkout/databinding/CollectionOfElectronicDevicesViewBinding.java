/*
 * Holds typed references to the four views of a merge layout, whose children are added straight
 * into a parent, so the parent itself serves as the root. inflate adds the layout's children to
 * the given parent and then hands that parent to bind. bind can also be used alone on any view
 * that already contains the four children. A missing child fails at binding time, not later when a
 * field is used.
 */
package com.renmero.mobile.android.feature.checkout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.renmero.mobile.android.feature.checkout.R;

/** View binding of collection_of_electronic_devices_view, a merge layout inflated into its parent view. */
public final class CollectionOfElectronicDevicesViewBinding implements ViewBinding {
    /**
     * This is the parent the merge layout was inflated into, not a view of the layout itself,
     * since a merge layout has no root element of its own.
     */
    private final View rootView;
    public final TextView expandCollapseButton;
    public final ImageView expandCollapseIcon;
    public final TextView extendedDescription;
    public final TextView shortDescription;

    private CollectionOfElectronicDevicesViewBinding(View rootView, TextView expandCollapseButton, ImageView expandCollapseIcon,
            TextView extendedDescription, TextView shortDescription) {
        this.rootView = rootView;
        this.expandCollapseButton = expandCollapseButton;
        this.expandCollapseIcon = expandCollapseIcon;
        this.extendedDescription = extendedDescription;
        this.shortDescription = shortDescription;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static CollectionOfElectronicDevicesViewBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // A merge layout can only be inflated into a parent that holds its children, so a null
        // parent is refused before inflating.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null root, the two-argument inflate attaches the children to parent. The
        // returned view is not kept, because bind searches the parent.
        inflater.inflate(R.layout.collection_of_electronic_devices_view, parent);
        return bind(parent);
    }

    public static CollectionOfElectronicDevicesViewBinding bind(View rootView) {
        // findViewById searches the whole subtree under rootView and returns the first match, so
        // these ids should not repeat elsewhere under the same parent.
        TextView expandCollapseButton = rootView.findViewById(R.id.expandCollapseButton);
        ImageView expandCollapseIcon = rootView.findViewById(R.id.expandCollapseIcon);
        TextView extendedDescription = rootView.findViewById(R.id.extendedDescription);
        TextView shortDescription = rootView.findViewById(R.id.shortDescription);
        // All four views are required. Any one missing fails the whole bind with a single message
        // that does not say which id was absent.
        if (expandCollapseButton == null || expandCollapseIcon == null || extendedDescription == null || shortDescription == null) {
            throw new NullPointerException("Missing required view in collection_of_electronic_devices_view");
        }
        return new CollectionOfElectronicDevicesViewBinding(rootView, expandCollapseButton, expandCollapseIcon,
                extendedDescription, shortDescription);
    }
}
