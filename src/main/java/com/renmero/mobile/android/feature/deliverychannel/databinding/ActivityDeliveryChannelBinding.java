/*
 * View binding for the delivery channel screen: inflate creates the layout, and bind looks up each
 * required child, failing on the first that is absent.
 */
package com.renmero.mobile.android.feature.deliverychannel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmero.mobile.android.core.ui.salt.legacy.AlertBanner;
import com.renmero.mobile.android.core.ui.salt.legacy.emptystate.EmptyOrErrorStateView;
import com.renmero.mobile.android.feature.deliverychannel.R;

/**
 * The delivery channel choice (activity_delivery_channel; declared nowhere, written from DeliveryChannelActivity's
 * reads): toolbar, booked slot and delivery pass banners, spinner, error view and the channels' compose view.
 */
public final class ActivityDeliveryChannelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AlertBanner bookedSlotBanner;

  @NonNull
  public final AlertBanner deliveryPassBanner;

  @NonNull
  public final ProgressBar loadingSpinner;

  @NonNull
  public final EmptyOrErrorStateView deliveryChannelError;

  @NonNull
  public final ComposeView deliveryChannelsContainer;

  private ActivityDeliveryChannelBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar,
      @NonNull AlertBanner bookedSlotBanner, @NonNull AlertBanner deliveryPassBanner,
      @NonNull ProgressBar loadingSpinner, @NonNull EmptyOrErrorStateView deliveryChannelError,
      @NonNull ComposeView deliveryChannelsContainer) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.bookedSlotBanner = bookedSlotBanner;
    this.deliveryPassBanner = deliveryPassBanner;
    this.loadingSpinner = loadingSpinner;
    this.deliveryChannelError = deliveryChannelError;
    this.deliveryChannelsContainer = deliveryChannelsContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeliveryChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeliveryChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the view by hand; attachToParent true therefore requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.activity_delivery_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeliveryChannelBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the view that was missing.
    int id;
    // Any null lookup breaks out of this labeled block. Only when all six views are found does the
    // constructor run; otherwise control falls through to the exception below.
    missingId: {
      id = R.id.toolbar;
      // Searches below the root for each id, in the order of the fields; the first one missing
      // stops the search.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.booked_slot_banner;
      AlertBanner bookedSlotBanner = ViewBindings.findChildViewById(rootView, id);
      if (bookedSlotBanner == null) {
        break missingId;
      }
      id = R.id.delivery_pass_banner;
      AlertBanner deliveryPassBanner = ViewBindings.findChildViewById(rootView, id);
      if (deliveryPassBanner == null) {
        break missingId;
      }
      id = R.id.loading_spinner;
      ProgressBar loadingSpinner = ViewBindings.findChildViewById(rootView, id);
      if (loadingSpinner == null) {
        break missingId;
      }
      id = R.id.delivery_channel_error;
      EmptyOrErrorStateView deliveryChannelError = ViewBindings.findChildViewById(rootView, id);
      if (deliveryChannelError == null) {
        break missingId;
      }
      id = R.id.delivery_channels_container;
      ComposeView deliveryChannelsContainer = ViewBindings.findChildViewById(rootView, id);
      if (deliveryChannelsContainer == null) {
        break missingId;
      }
      // The cast requires the layout root to be a LinearLayout.
      return new ActivityDeliveryChannelBinding((LinearLayout) rootView, toolbar, bookedSlotBanner,
          deliveryPassBanner, loadingSpinner, deliveryChannelError, deliveryChannelsContainer);
    }
    // Turns the id into its resource name, so the message names the missing view rather than a
    // bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
