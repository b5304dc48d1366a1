package com.renmero.mobile.android.feature.slot.databinding;

import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

/**
 * The carriers' slot booking (declared nowhere, written from CarrierBookSlotActivity's reads): the same toolbar and
 * compose view as the slot booking's layout, whose binding it wraps.
 */
public final class ActivityCarrierBookSlotBinding implements ViewBinding {
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ComposeView composeView;

  private final ActivityBookSlotBinding binding;

  private ActivityCarrierBookSlotBinding(@NonNull ActivityBookSlotBinding binding) {
    this.binding = binding;
    this.toolbar = binding.toolbar;
    this.composeView = binding.composeView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return binding.getRoot();
  }

  @NonNull
  public static ActivityCarrierBookSlotBinding inflate(@NonNull LayoutInflater inflater) {
    return new ActivityCarrierBookSlotBinding(ActivityBookSlotBinding.inflate(inflater));
  }
}
