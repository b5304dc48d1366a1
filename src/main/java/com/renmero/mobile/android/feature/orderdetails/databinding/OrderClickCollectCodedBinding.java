/*
 * Binds order_details_click_collect_coded's layout, order_click_collect_coded: a close button, a
 * progress bar and an image view for the QR code, under a root LinearLayout. Either inflate
 * overload leads to bind. bind finds the three views by id in that order and throws
 * NullPointerException naming the first one it cannot find.
 */
package com.renmero.mobile.android.feature.orderdetails.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmero.mobile.android.feature.orderdetails.R;

public final class OrderClickCollectCodedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final ProgressBar programmaticGenerationAnimation;

  @NonNull
  public final ImageView dialogOrderClickCollectQrcodeImageView;

  private OrderClickCollectCodedBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton closeButton,
      @NonNull ProgressBar programmaticGenerationAnimation,
      @NonNull ImageView dialogOrderClickCollectQrcodeImageView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.programmaticGenerationAnimation = programmaticGenerationAnimation;
    this.dialogOrderClickCollectQrcodeImageView = dialogOrderClickCollectQrcodeImageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderClickCollectCodedBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderClickCollectCodedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; attaching happens afterwards, keeping root as the layout's own
    // root for bind.
    View root = inflater.inflate(R.layout.order_click_collect_coded, parent, false);
    // With attachToParent true, parent must not be null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderClickCollectCodedBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id being searched, so when a lookup fails and breaks out, the message
    // below names that view. For example, a layout without the image view yields
    // dialog_order_click_collect_qrcode_image_view.
    missingId: {
      id = R.id.close_button;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.programmatic_generation_animation;
      ProgressBar programmaticGenerationAnimation = ViewBindings.findChildViewById(rootView, id);
      if (programmaticGenerationAnimation == null) {
        break missingId;
      }

      id = R.id.dialog_order_click_collect_qrcode_image_view;
      ImageView dialogOrderClickCollectQrcodeImageView = ViewBindings.findChildViewById(rootView, id);
      if (dialogOrderClickCollectQrcodeImageView == null) {
        break missingId;
      }

      // Only a LinearLayout root passes this cast.
      return new OrderClickCollectCodedBinding((LinearLayout) rootView, closeButton, programmaticGenerationAnimation, dialogOrderClickCollectQrcodeImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
