/*
 * A view binding for the slot booking layout. inflate builds the view tree, and bind finds the
 * toolbar and compose view by id under the root and keeps them in final fields.
 * ActivityCarrierBookSlotBinding reuses this class through its one-argument inflate. bind casts
 * the root to LinearLayout, so the layout's root must be one.
 */
package com.renmero.mobile.android.feature.slot.databinding;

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

import com.renmero.mobile.android.feature.slot.R;

/**
 * Booking a slot (activity_book_slot; declared nowhere, written from BookSlotActivity's reads): the toolbar and the
 * compose view that holds the booking.
 */
public final class ActivityBookSlotBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ComposeView composeView;

  private ActivityBookSlotBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar,
      @NonNull ComposeView composeView) {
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
  public static ActivityBookSlotBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the view tree gets no layout params from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBookSlotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, and the view is added to the parent by hand below. That
    // way inflate returns the inflated root, not the parent, and bind searches from that root.
    View root = inflater.inflate(R.layout.activity_book_slot, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBookSlotBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching. A break therefore reports the view that
    // was not found, and the toolbar is checked first.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.compose_view;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }
      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new ActivityBookSlotBinding((LinearLayout) rootView, toolbar, composeView);
    }
    // getResourceName gives the full package:id/name form, which names the absent view in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
