/*
 * Holds typed references to the views of the fragment_promotion layout. inflate builds the layout
 * and hands its root to bind, which looks up every required view by id in a fixed order and wraps
 * the included title layout in its own PromotionTitleLayoutBinding. An instance exists only once
 * all views are found. The first missing view aborts bind with a NullPointerException that names
 * its resource.
 */
package com.renmero.mobile.android.feature.promotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.airbnb.epoxy.EpoxyRecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.renmero.mobile.android.core.ui.salt.button.SaltButtonView;
import com.renmero.mobile.android.feature.promotion.ui.view.PromotionHeaderView;
import com.renmero.mobile.android.feature.promotion.ui.view.PromotionProgressView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmero.mobile.android.feature.promotion.R;

public final class FragmentPromotionBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, as ViewBinding requires.
     */
    private final FrameLayout rootView;
    public final CoordinatorLayout promotionSuccess;
    public final AppBarLayout appBarLayout;
    public final CollapsingToolbarLayout promotionHeaderContainer;
    public final LinearLayout toolbarLayout;
    /**
     * A nested binding for the included title layout rather than a view.
     */
    public final PromotionTitleLayoutBinding titleLayout;
    public final ComposeView horizontalBanner;
    public final PromotionHeaderView promotionHeader;
    public final PromotionProgressView promotionProgress;
    public final EpoxyRecyclerView promotionRecyclerView;
    public final LinearLayout buttonLayout;
    public final SaltButtonView bundlePromotionBackButton;
    public final FrameLayout promotionLoading;
    public final TextView promotionError;

    /**
     * Private, so the only way to get an instance is bind, after every lookup has succeeded.
     */
    private FragmentPromotionBinding(FrameLayout rootView, CoordinatorLayout promotionSuccess, AppBarLayout appBarLayout, CollapsingToolbarLayout promotionHeaderContainer, LinearLayout toolbarLayout, PromotionTitleLayoutBinding titleLayout, ComposeView horizontalBanner, PromotionHeaderView promotionHeader, PromotionProgressView promotionProgress, EpoxyRecyclerView promotionRecyclerView, LinearLayout buttonLayout, SaltButtonView bundlePromotionBackButton, FrameLayout promotionLoading, TextView promotionError) {
        this.rootView = rootView;
        this.promotionSuccess = promotionSuccess;
        this.appBarLayout = appBarLayout;
        this.promotionHeaderContainer = promotionHeaderContainer;
        this.toolbarLayout = toolbarLayout;
        this.titleLayout = titleLayout;
        this.horizontalBanner = horizontalBanner;
        this.promotionHeader = promotionHeader;
        this.promotionProgress = promotionProgress;
        this.promotionRecyclerView = promotionRecyclerView;
        this.buttonLayout = buttonLayout;
        this.bundlePromotionBackButton = bundlePromotionBackButton;
        this.promotionLoading = promotionLoading;
        this.promotionError = promotionError;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentPromotionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attachToRoot false gives the root layout params suited to that
        // parent without adding it yet.
        View root = inflater.inflate(R.layout.fragment_promotion, parent, false);
        // Adding the view by hand afterwards keeps one code path for both the attached and the
        // detached case.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentPromotionBinding bind(View rootView) {
        // id always holds the id being looked up, so on failure it identifies the first view that
        // was not found.
        int id;
        id = R.id.promotion_success;
        // findChildViewById searches rootView's children and their descendants, not rootView
        // itself, and returns null when nothing matches.
        CoordinatorLayout promotionSuccess = ViewBindings.findChildViewById(rootView, id);
        if (promotionSuccess != null) {
            id = R.id.app_bar_layout;
            AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout != null) {
                id = R.id.promotion_header_container;
                CollapsingToolbarLayout promotionHeaderContainer = ViewBindings.findChildViewById(rootView, id);
                if (promotionHeaderContainer != null) {
                    id = R.id.toolbar_layout;
                    LinearLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
                    if (toolbarLayout != null) {
                        id = R.id.title_layout;
                        // The included layout is found as a plain View, then bound so that its own
                        // children are resolved.
                        View titleLayoutView = ViewBindings.findChildViewById(rootView, id);
                        if (titleLayoutView != null) {
                            PromotionTitleLayoutBinding titleLayout = PromotionTitleLayoutBinding.bind(titleLayoutView);
                            id = R.id.horizontal_banner;
                            ComposeView horizontalBanner = ViewBindings.findChildViewById(rootView, id);
                            if (horizontalBanner != null) {
                                id = R.id.promotion_header;
                                PromotionHeaderView promotionHeader = ViewBindings.findChildViewById(rootView, id);
                                if (promotionHeader != null) {
                                    id = R.id.promotion_progress;
                                    PromotionProgressView promotionProgress = ViewBindings.findChildViewById(rootView, id);
                                    if (promotionProgress != null) {
                                        id = R.id.promotion_recycler_view;
                                        EpoxyRecyclerView promotionRecyclerView = ViewBindings.findChildViewById(rootView, id);
                                        if (promotionRecyclerView != null) {
                                            id = R.id.button_layout;
                                            LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
                                            if (buttonLayout != null) {
                                                id = R.id.bundle_promotion_back_button;
                                                SaltButtonView bundlePromotionBackButton = ViewBindings.findChildViewById(rootView, id);
                                                if (bundlePromotionBackButton != null) {
                                                    id = R.id.promotion_loading;
                                                    FrameLayout promotionLoading = ViewBindings.findChildViewById(rootView, id);
                                                    if (promotionLoading != null) {
                                                        id = R.id.promotion_error;
                                                        TextView promotionError = ViewBindings.findChildViewById(rootView, id);
                                                        if (promotionError != null) {
                                                            // The root is cast to FrameLayout, so a layout with
                                                            // any other root type fails here with a
                                                            // ClassCastException.
                                                            return new FragmentPromotionBinding((FrameLayout) rootView, promotionSuccess, appBarLayout, promotionHeaderContainer, toolbarLayout, titleLayout, horizontalBanner, promotionHeader, promotionProgress, promotionRecyclerView, buttonLayout, bundlePromotionBackButton, promotionLoading, promotionError);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a lookup returned null. Example: if app_bar_layout is missing, the
        // message names it and the later views are never looked up. getResourceName returns the
        // full package:type/entry name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
