/*
 * Binds R.layout.loyalty_payment_apply_button, a ConstraintLayout root with an icon, a label, a
 * close icon and a progress spinner. inflate builds the tree and calls bind, which requires all
 * four children and throws a NullPointerException naming the first one it cannot find. The root is
 * stored both as rootView and as container.
 */
package com.renmero.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.monoprix.ocommerce.R;

public final class LoyaltyPaymentApplyButtonBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView buttonIcon;

  @NonNull
  public final TextView buttonLabel;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final ProgressBar removingPointsSpinner;

  public LoyaltyPaymentApplyButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView buttonIcon, @NonNull TextView buttonLabel,
      @NonNull ConstraintLayout container, @NonNull ImageView closeIcon,
      @NonNull ProgressBar removingPointsSpinner) {
    this.rootView = rootView;
    this.buttonIcon = buttonIcon;
    this.buttonLabel = buttonLabel;
    this.container = container;
    this.closeIcon = closeIcon;
    this.removingPointsSpinner = removingPointsSpinner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoyaltyPaymentApplyButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only; attaching, when asked for, is done by addView
    // below, before bind runs.
    View root = inflater.inflate(R.layout.loyalty_payment_apply_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoyaltyPaymentApplyButtonBinding bind(@NonNull View rootView) {
    // Each id is stored first so a missing view can be named in the exception.
    int id;
    // Lookups run in the order button_icon, button_label, close_icon, removing_points_spinner, and
    // a break leaves id on the first one not found.
    missingId: {
      id = R.id.button_icon;
      ImageView buttonIcon = ViewBindings.findChildViewById(rootView, id);
      if (buttonIcon == null) {
        break missingId;
      }

      id = R.id.button_label;
      TextView buttonLabel = ViewBindings.findChildViewById(rootView, id);
      if (buttonLabel == null) {
        break missingId;
      }

      // The cast sits between the label and close-icon checks. A root that is not a
      // ConstraintLayout raises ClassCastException only after the icon and label were found, and
      // before close_icon is checked.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.close_icon;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.removing_points_spinner;
      ProgressBar removingPointsSpinner = ViewBindings.findChildViewById(rootView, id);
      if (removingPointsSpinner == null) {
        break missingId;
      }

      // The cast root is passed twice, as rootView and as container.
      return new LoyaltyPaymentApplyButtonBinding(container, buttonIcon,
          buttonLabel, container, closeIcon, removingPointsSpinner);
    }
    // For example, with close_icon missing, id still holds R.id.close_icon here, and
    // getResourceName supplies its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
