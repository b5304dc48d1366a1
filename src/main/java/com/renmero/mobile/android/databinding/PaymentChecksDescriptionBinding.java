/*
 * Binds R.layout.payment_checks_description, a ConstraintLayout root holding a primary and a
 * secondary TextView. inflate builds the tree and bind requires both texts, throwing a
 * NullPointerException that names the first missing id.
 */
package com.renmero.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.monoprix.ocommerce.R;

public final class PaymentChecksDescriptionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView descriptionPrimaryText;

  @NonNull
  public final TextView descriptionSecondaryText;

  public PaymentChecksDescriptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView descriptionPrimaryText, @NonNull TextView descriptionSecondaryText) {
    this.rootView = rootView;
    this.descriptionPrimaryText = descriptionPrimaryText;
    this.descriptionSecondaryText = descriptionSecondaryText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentChecksDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false; when attachToParent is set, addView attaches the root
    // before bind checks its children.
    View root = inflater.inflate(R.layout.payment_checks_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentChecksDescriptionBinding bind(@NonNull View rootView) {
    // Each id is stored first so a missing view can be named in the exception.
    int id;
    // A break skips the return and leaves id on the failing lookup: description_primary_text if
    // the first text is missing, otherwise description_secondary_text.
    missingId: {
      id = R.id.description_primary_text;
      TextView descriptionPrimaryText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionPrimaryText == null) {
        break missingId;
      }

      id = R.id.description_secondary_text;
      TextView descriptionSecondaryText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionSecondaryText == null) {
        break missingId;
      }

      // The root is cast only after both texts are found. A root that is not a ConstraintLayout
      // therefore raises ClassCastException here rather than the missing-id exception.
      return new PaymentChecksDescriptionBinding((ConstraintLayout) rootView,
          descriptionPrimaryText, descriptionSecondaryText);
    }
    // getResourceName expands the int id into its full resource name, so the message names the
    // layout child instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
