/*
 * Binds the five views of the horizontal banner layout, which is merged straight into a given
 * parent, so that parent serves as the binding's root. inflate requires a parent, inflates into it
 * and then binds it. bind looks up each child by id and throws on the first one that is missing.
 */
package com.renmero.mobile.android.lib.advertisement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.renmero.mobile.android.lib.advertisement.R;
import com.renmero.mobile.android.lib.advertisement.ui.banner.horizontal.epoxy.HorizontalBannerDotsIndicator;
import com.renmero.mobile.android.lib.advertisement.ui.banner.horizontal.epoxy.HorizontalBannerPlayPauseButton;

/** View binding of res/layout/horizontal_banner_view.xml, a merge layout inflated into its parent. */
public final class HorizontalBannerViewBinding implements ViewBinding {
    /**
     * Typed as View because the root is whatever parent the merged children were inflated into.
     */
    private final View rootView;
    public final FrameLayout bannerContainer;
    public final HorizontalBannerDotsIndicator bannerIndicator;
    public final LinearLayout controlsContainer;
    public final ViewPager2 horizontalViewPager;
    public final HorizontalBannerPlayPauseButton playPauseButton;

    private HorizontalBannerViewBinding(View rootView, FrameLayout bannerContainer, HorizontalBannerDotsIndicator bannerIndicator,
            LinearLayout controlsContainer, ViewPager2 horizontalViewPager, HorizontalBannerPlayPauseButton playPauseButton) {
        this.rootView = rootView;
        this.bannerContainer = bannerContainer;
        this.bannerIndicator = bannerIndicator;
        this.controlsContainer = controlsContainer;
        this.horizontalViewPager = horizontalViewPager;
        this.playPauseButton = playPauseButton;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * There is no attach flag because a merge layout must be inflated attached to a parent. A null
     * parent is rejected first, with a message naming it.
     */
    public static HorizontalBannerViewBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the children directly to parent. Each call adds
        // another set of children.
        inflater.inflate(R.layout.horizontal_banner_view, parent);
        // bind receives parent, not an inflated root, because the merged children now live
        // directly in it.
        return bind(parent);
    }

    public static HorizontalBannerViewBinding bind(View rootView) {
        // id tracks the current lookup, so the exception thrown at the end names the first missing
        // view.
        int id = R.id.bannerContainer;
        FrameLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
        if (bannerContainer != null) {
            id = R.id.bannerIndicator;
            HorizontalBannerDotsIndicator bannerIndicator = ViewBindings.findChildViewById(rootView, id);
            if (bannerIndicator != null) {
                id = R.id.controlsContainer;
                LinearLayout controlsContainer = ViewBindings.findChildViewById(rootView, id);
                if (controlsContainer != null) {
                    id = R.id.horizontalViewPager;
                    ViewPager2 horizontalViewPager = ViewBindings.findChildViewById(rootView, id);
                    if (horizontalViewPager != null) {
                        id = R.id.playPauseButton;
                        HorizontalBannerPlayPauseButton playPauseButton = ViewBindings.findChildViewById(rootView, id);
                        if (playPauseButton != null) {
                            // No cast is needed, since rootView is kept as a plain View.
                            return new HorizontalBannerViewBinding(rootView, bannerContainer, bannerIndicator, controlsContainer,
                                    horizontalViewPager, playPauseButton);
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. The message carries the full resource name of
        // that view.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
