/*
 * View binding for the alternative products carousel layout. inflate adds the layout's views to a
 * parent and then binds that parent. bind looks up the six required child views by id and throws
 * on the first one missing. The resulting object only holds view references.
 */
package com.renmero.mobile.android.lib.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.epoxy.Carousel;
import com.renmero.mobile.android.lib.product.R;

public final class AlternativeProductsCarouselBinding implements ViewBinding {
    /**
     * The view the lookups were made from; after inflate this is the parent passed in, not a view
     * created by the layout.
     */
    private final View rootView;
    public final Carousel carousel;
    public final TextView carouselTitleText;
    public final ImageButton closeButton;
    public final View dropShadowBottom;
    public final View dropShadowTop;
    public final LinearLayout pagerIndicator;

    /**
     * Private, so instances come only from bind.
     */
    private AlternativeProductsCarouselBinding(View rootView, Carousel carousel, TextView carouselTitleText, ImageButton closeButton, View dropShadowBottom, View dropShadowTop, LinearLayout pagerIndicator) {
        this.rootView = rootView;
        this.carousel = carousel;
        this.carouselTitleText = carouselTitleText;
        this.closeButton = closeButton;
        this.dropShadowBottom = dropShadowBottom;
        this.dropShadowTop = dropShadowTop;
        this.pagerIndicator = pagerIndicator;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * The two-argument inflate attaches the layout to parent, so getRoot on the result returns
     * parent itself.
     */
    public static AlternativeProductsCarouselBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // A null parent throws before anything is inflated.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.alternative_products_carousel, parent);
        // Binding from parent finds the children that inflation has just added.
        return bind(parent);
    }

    public static AlternativeProductsCarouselBinding bind(View rootView) {
        // id always holds the view being looked up, so the error can name the one that is missing.
        int id = R.id.carousel;
        Carousel carousel = ViewBindings.findChildViewById(rootView, id);
        if (carousel != null) {
            id = R.id.carousel_title_text;
            TextView carouselTitleText = ViewBindings.findChildViewById(rootView, id);
            if (carouselTitleText != null) {
                id = R.id.close_button;
                ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
                if (closeButton != null) {
                    id = R.id.drop_shadow_bottom;
                    View dropShadowBottom = ViewBindings.findChildViewById(rootView, id);
                    if (dropShadowBottom != null) {
                        id = R.id.drop_shadow_top;
                        View dropShadowTop = ViewBindings.findChildViewById(rootView, id);
                        if (dropShadowTop != null) {
                            id = R.id.pager_indicator;
                            LinearLayout pagerIndicator = ViewBindings.findChildViewById(rootView, id);
                            if (pagerIndicator != null) {
                                // Reached only when all six views were found.
                                return new AlternativeProductsCarouselBinding(rootView, carousel, carouselTitleText, closeButton, dropShadowBottom, dropShadowTop, pagerIndicator);
                            }
                        }
                    }
                }
            }
        }
        // Any missing view ends here, with the resource name of the id that failed.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
