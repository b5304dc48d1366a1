/*
 * Binds R.layout.payment_checks_not_redeemable_item, a ConstraintLayout root with two TextViews.
 * inflate builds the tree and bind checks item_primary_text, then item_secondary_text, throwing a
 * NullPointerException that names the first one absent.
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

public final class PaymentChecksNotRedeemableItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView itemPrimaryText;

  @NonNull
  public final TextView itemSecondaryText;

  /**
   * Stores the three references without checks; only going through bind ensures they are non-null.
   */
  public PaymentChecksNotRedeemableItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView itemPrimaryText, @NonNull TextView itemSecondaryText) {
    this.rootView = rootView;
    this.itemPrimaryText = itemPrimaryText;
    this.itemSecondaryText = itemSecondaryText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentChecksNotRedeemableItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.payment_checks_not_redeemable_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentChecksNotRedeemableItemBinding bind(@NonNull View rootView) {
    // Each id is stored first so a missing view can be named in the exception.
    int id;
    // The labeled block ends either in the return or, through a break, in the exception below,
    // with id on the lookup that failed.
    missingId: {
      id = R.id.item_primary_text;
      TextView itemPrimaryText = ViewBindings.findChildViewById(rootView, id);
      if (itemPrimaryText == null) {
        break missingId;
      }

      id = R.id.item_secondary_text;
      TextView itemSecondaryText = ViewBindings.findChildViewById(rootView, id);
      if (itemSecondaryText == null) {
        break missingId;
      }

      // The cast follows both checks, so a wrongly typed root fails only after both texts are
      // found.
      return new PaymentChecksNotRedeemableItemBinding((ConstraintLayout) rootView,
          itemPrimaryText, itemSecondaryText);
    }
    // getResourceName turns the int id into its full resource name. The message ends in
    // id/item_secondary_text, for example, when only the second text is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
