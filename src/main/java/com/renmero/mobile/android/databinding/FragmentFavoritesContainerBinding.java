/*
 * Holds typed references to the favorites container layout under a CoordinatorLayout root: an
 * advertising banner, a compose banner, a configuration change listener view, a loading view, a
 * pager, and a tab bar with its title. The static bind method finds the eight children by id in a
 * fixed order. It throws a NullPointerException naming the first one absent; otherwise the
 * constructor stores them in final fields. getRoot returns the coordinator root.
 */
package com.renmero.mobile.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.renmero.mobile.android.core.common.ui.ConfigurationChangeListenerView;
import com.renmero.mobile.android.core.common.ui.LoadingStateView;
import com.renmero.mobile.android.lib.advertisement.ui.banner.advertising.epoxy.AdBannerEpoxyView;

import fr.monoprix.ocommerce.R;

public final class FragmentFavoritesContainerBinding implements ViewBinding {
    @NonNull
    public final CoordinatorLayout rootLayout;

    @NonNull
    public final AdBannerEpoxyView aboveGridBanner;

    @NonNull
    public final ComposeView bannerComposeView;

    @NonNull
    public final ConfigurationChangeListenerView configurationChangeView;

    @NonNull
    public final LoadingStateView loadingIndicator;

    @NonNull
    public final ViewPager2 pager;

    /**
     * Holds the AppBarLayout found under the tab_layout id. It is a separate view from the
     * TabLayout stored in tabs, which bind looks up under its own id.
     */
    @NonNull
    public final AppBarLayout tabLayoutContainer;

    @NonNull
    public final TabLayout tabs;

    @NonNull
    public final TextView titleText;

    /**
     * Assigns each view to its field with no checks. Views passed directly must come from the same
     * inflated layout for the references to make sense together.
     */
    public FragmentFavoritesContainerBinding(@NonNull CoordinatorLayout rootLayout, @NonNull AdBannerEpoxyView aboveGridBanner,
                                             @NonNull ComposeView bannerComposeView, @NonNull ConfigurationChangeListenerView configurationChangeView,
                                             @NonNull LoadingStateView loadingIndicator, @NonNull ViewPager2 pager,
                                             @NonNull AppBarLayout tabLayoutContainer, @NonNull TabLayout tabs,
                                             @NonNull TextView titleText) {
        this.rootLayout = rootLayout;
        this.aboveGridBanner = aboveGridBanner;
        this.bannerComposeView = bannerComposeView;
        this.configurationChangeView = configurationChangeView;
        this.loadingIndicator = loadingIndicator;
        this.pager = pager;
        this.tabLayoutContainer = tabLayoutContainer;
        this.tabs = tabs;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootLayout;
    }

    /**
     * Precondition: rootView is a CoordinatorLayout containing all eight ids. The search order
     * decides which id the error reports when several are missing: the first in this order wins.
     */
    @NonNull
    public static FragmentFavoritesContainerBinding bind(@NonNull View rootView) {
        // Updated before every lookup so that, when a step breaks out, it still holds the id that
        // failed.
        int id;
        missingId: {
            id = R.id.above_grid_banner;
            AdBannerEpoxyView aboveGridBanner = ViewBindings.findChildViewById(rootView, id);
            if (aboveGridBanner == null) {
                break missingId;
            }

            id = R.id.banner_compose_view;
            ComposeView bannerComposeView = ViewBindings.findChildViewById(rootView, id);
            if (bannerComposeView == null) {
                break missingId;
            }

            id = R.id.configuration_change_view;
            ConfigurationChangeListenerView configurationChangeView = ViewBindings.findChildViewById(rootView, id);
            if (configurationChangeView == null) {
                break missingId;
            }

            // The loading view is found under the id loading but stored as loadingIndicator. A
            // change to the layout id has to be mirrored here.
            id = R.id.loading;
            LoadingStateView loadingIndicator = ViewBindings.findChildViewById(rootView, id);
            if (loadingIndicator == null) {
                break missingId;
            }

            id = R.id.pager;
            ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }

            id = R.id.tab_layout;
            AppBarLayout tabLayoutContainer = ViewBindings.findChildViewById(rootView, id);
            if (tabLayoutContainer == null) {
                break missingId;
            }

            id = R.id.tabs;
            TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
            if (tabs == null) {
                break missingId;
            }

            id = R.id.titleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The root is cast only after all eight lookups succeed. A root of another type throws
            // ClassCastException rather than the missing-view exception.
            return new FragmentFavoritesContainerBinding((CoordinatorLayout) rootView, aboveGridBanner, bannerComposeView,
                                    configurationChangeView, loadingIndicator, pager,
                                    tabLayoutContainer, tabs, titleText);
        }
        // Turns the failing id into its resource name and puts it into the exception message, so
        // the first absent view can be identified.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
