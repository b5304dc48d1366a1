/*
 * View binding for the recipe home-page carousel layout. It finds the pager indicator, the spacer
 * and the resizable carousel under a root view and keeps them in final fields. inflate adds the
 * layout into a required parent and then binds that parent, so the parent becomes the binding's
 * root.
 */
package com.renmero.mobile.android.lib.recipes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmero.mobile.android.core.carousel.ResizableCarousel;
import com.renmero.mobile.android.core.common.ui.IndefinitePagerIndicator;
import com.renmero.mobile.android.lib.recipes.R;

public final class RecipeHomePageComponentsCarouselBinding implements ViewBinding {
    public final IndefinitePagerIndicator indicator;
    public final ResizableCarousel carousel;
    public final Space space;
    public final View rootView;

    /**
     * Parameters come in the order root, indicator, space, carousel, which differs from the field
     * order; bind passes them in this order.
     */
    public RecipeHomePageComponentsCarouselBinding(View view, IndefinitePagerIndicator indefinitePagerIndicator, Space space, ResizableCarousel resizableCarousel) {
        this.rootView = view;
        this.indicator = indefinitePagerIndicator;
        this.space = space;
        this.carousel = resizableCarousel;
    }

    public static RecipeHomePageComponentsCarouselBinding bind(View view) {
        // i always holds the id of the most recent lookup, so when a lookup returns null the
        // exception below names exactly that missing view; lookups stop at the first miss.
        int i = R.id.indicator;
        IndefinitePagerIndicator indefinitePagerIndicator = (IndefinitePagerIndicator) ViewBindings.findChildViewById(view, i);
        if (indefinitePagerIndicator != null) {
            i = R.id.space;
            Space space = (Space) ViewBindings.findChildViewById(view, i);
            if (space != null) {
                i = R.id.carousel;
                ResizableCarousel resizableCarousel = (ResizableCarousel) ViewBindings.findChildViewById(view, i);
                if (resizableCarousel != null) {
                    return new RecipeHomePageComponentsCarouselBinding(view, indefinitePagerIndicator, space, resizableCarousel);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static RecipeHomePageComponentsCarouselBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        if (viewGroup != null) {
            // The layout is inflated with attachment to viewGroup, and bind receives viewGroup
            // itself rather than an inflated child, so getRoot later returns the parent.
            layoutInflater.inflate(R.layout.recipe_home_page_components_carousel, viewGroup);
            return bind(viewGroup);
        }
        throw new NullPointerException("parent");
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
