/*
 * Inflates activity_loyalty_redeem and holds typed references to its views. inflate creates the
 * view tree, optionally adding it to a parent, while bind wraps an existing root. The constructor
 * looks up every child once and fails at once if any is absent.
 */
package com.renmero.mobile.android.feature.loyalty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmero.mobile.android.core.ui.salt.button.SaltButtonView;
import com.renmero.mobile.android.core.ui.salt.legacy.AlertBanner;

import fr.monoprix.ocommerce.R;

/**
 * Redeeming loyalty points (activity_loyalty_redeem): toolbar, loader, the content with its summary, alert,
 * progress and order discount, and the footer with the redeem button.
 */
public final class ActivityLoyaltyRedeemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final TextView summaryText;

  @NonNull
  public final AlertBanner loyaltyRedeemAlert;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final LinearLayout orderDiscountContainer;

  @NonNull
  public final TextView orderDiscountText;

  @NonNull
  public final FrameLayout footer;

  @NonNull
  public final SaltButtonView redeemButton;

  /**
   * Every field is resolved here, so a layout lacking any of the eleven ids throws
   * NullPointerException on bind, not later on use.
   */
  private ActivityLoyaltyRedeemBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.toolbar = find(rootView, R.id.toolbar);
    this.loadingView = find(rootView, R.id.loading_view);
    this.contentContainer = find(rootView, R.id.content_container);
    this.summaryText = find(rootView, R.id.summary_text);
    this.loyaltyRedeemAlert = find(rootView, R.id.loyalty_redeem_alert);
    this.progressBar = find(rootView, R.id.progress_bar);
    this.progressText = find(rootView, R.id.progress_text);
    this.orderDiscountContainer = find(rootView, R.id.order_discount_container);
    this.orderDiscountText = find(rootView, R.id.order_discount_text);
    this.footer = find(rootView, R.id.footer);
    this.redeemButton = find(rootView, R.id.redeem_button);
  }

  /**
   * Searches the root's subtree for the id; on a miss, the exception message carries the id's full
   * resource name from getResourceName.
   */
  private static <T extends View> T find(View rootView, int id) {
    T view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return view;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoyaltyRedeemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no layout params from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoyaltyRedeemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached so the add is done here; with attachToParent true, parent must
    // not be null or addView throws.
    View root = inflater.inflate(R.layout.activity_loyalty_redeem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoyaltyRedeemBinding bind(@NonNull View rootView) {
    // The cast requires the root to be a LinearLayout; any other root view throws
    // ClassCastException.
    return new ActivityLoyaltyRedeemBinding((LinearLayout) rootView);
  }
}
