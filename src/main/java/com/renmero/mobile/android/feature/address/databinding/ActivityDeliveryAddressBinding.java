/*
 * Gives typed access to the delivery address screen's Toolbar and ComposeView under a LinearLayout
 * root. inflate loads the layout and hands its root to bind. bind checks that both children exist,
 * throwing on the first absent one, then creates the binding, so neither field can be null.
 */
package com.renmero.mobile.android.feature.address.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.renmero.mobile.android.feature.address.R;

/**
 * The delivery address choice (activity_delivery_address; declared nowhere, written from DeliveryAddressActivity's reads): toolbar and the addresses' compose view.
 */
public final class ActivityDeliveryAddressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ComposeView composeView;

  private ActivityDeliveryAddressBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull ComposeView composeView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.composeView = composeView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeliveryAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeliveryAddressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater, so the parent only provides layout params and
    // the layout's own root reaches bind. When attaching, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_delivery_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeliveryAddressBinding bind(@NonNull View rootView) {
    Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
    if (toolbar == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.toolbar)));
    }
    // Checked after the toolbar, so a layout missing both reports only the toolbar.
    ComposeView composeView = ViewBindings.findChildViewById(rootView, R.id.compose_view);
    if (composeView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.compose_view)));
    }
    // The cast needs a LinearLayout root, otherwise ClassCastException.
    return new ActivityDeliveryAddressBinding((LinearLayout) rootView, toolbar, composeView);
  }
}
