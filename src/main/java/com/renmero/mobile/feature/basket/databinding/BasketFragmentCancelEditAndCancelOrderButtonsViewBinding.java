/*
 * Gives typed access to the two cancel buttons of one inflated button row. inflate builds the
 * layout and hands its root to bind. bind looks up each button by id under that root and builds
 * the holder only when both are found. Otherwise it throws, naming the first id that had no view.
 */
package com.renmero.mobile.feature.basket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmero.mobile.android.core.ui.salt.button.SaltButtonView;
import com.renmero.mobile.feature.basket.R;

/**
 * The edit-order basket's two buttons (basket_fragment_cancel_edit_and_cancel_order_buttons_view; declared nowhere,
 * written from CancelEditAndCancelOrderButtonsView's reads).
 */
public final class BasketFragmentCancelEditAndCancelOrderButtonsViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SaltButtonView cancelEditButton;

  @NonNull
  public final SaltButtonView cancelOrderButton;

  /**
   * Only bind calls this, once both buttons have been found.
   */
  private BasketFragmentCancelEditAndCancelOrderButtonsViewBinding(@NonNull LinearLayout rootView,
      @NonNull SaltButtonView cancelEditButton, @NonNull SaltButtonView cancelOrderButton) {
    this.rootView = rootView;
    this.cancelEditButton = cancelEditButton;
    this.cancelOrderButton = cancelOrderButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BasketFragmentCancelEditAndCancelOrderButtonsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters and the view is not attached here, so
    // attaching stays under the caller's attachToParent flag.
    View root = inflater.inflate(R.layout.basket_fragment_cancel_edit_and_cancel_order_buttons_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BasketFragmentCancelEditAndCancelOrderButtonsViewBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching. A break out of this block therefore leaves id
    // holding the view that was not found, e.g. cancel_order_button when only the cancel edit
    // button exists.
    missingId: {
      id = R.id.cancel_edit_button;
      SaltButtonView cancelEditButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelEditButton == null) {
        break missingId;
      }

      id = R.id.cancel_order_button;
      SaltButtonView cancelOrderButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelOrderButton == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a root of another view type throws ClassCastException
      // here.
      return new BasketFragmentCancelEditAndCancelOrderButtonsViewBinding((LinearLayout) rootView, cancelEditButton,
          cancelOrderButton);
    }
    // getResourceName gives the full package:type/entry form of the id, so the message names the
    // exact view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
