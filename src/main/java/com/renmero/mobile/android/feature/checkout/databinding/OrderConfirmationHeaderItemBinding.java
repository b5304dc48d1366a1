/*
 * Binds the order confirmation header row, whose root is a LinearLayout holding two text views.
 * Both inflate overloads inflate without attaching, add the root to the parent themselves when
 * asked, and then pass the root to bind. bind looks up each child by id in turn and stops at the
 * first one missing. That id is turned into its resource name for the error message.
 */
package com.renmero.mobile.android.feature.checkout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmero.mobile.android.feature.checkout.R;

public final class OrderConfirmationHeaderItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textviewHeader;

  @NonNull
  public final TextView textviewOrdercutout;

  private OrderConfirmationHeaderItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textviewHeader, @NonNull TextView textviewOrdercutout) {
    this.rootView = rootView;
    this.textviewHeader = textviewHeader;
    this.textviewOrdercutout = textviewOrdercutout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderConfirmationHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderConfirmationHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still uses parent to build the root's layout params. The
    // attach is done explicitly below, so bind receives the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.order_confirmation_header_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderConfirmationHeaderItemBinding bind(@NonNull View rootView) {
    // id is declared outside the labelled block, so after a break it still holds the id of the
    // view that was not found.
    int id;
    // Each failed lookup breaks out of this block and skips the return. Reaching the end of the
    // block means every view was found.
    missingId: {
      id = R.id.textview_header;
      TextView textviewHeader = ViewBindings.findChildViewById(rootView, id);
      if (textviewHeader == null) {
        break missingId;
      }

      id = R.id.textview_ordercutout;
      TextView textviewOrdercutout = ViewBindings.findChildViewById(rootView, id);
      if (textviewOrdercutout == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a LinearLayout.
      return new OrderConfirmationHeaderItemBinding((LinearLayout) rootView, textviewHeader,
          textviewOrdercutout);
    }
    // getResourceName turns the int id into its package:type/name form, so the message ends in
    // something like id/textview_ordercutout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
