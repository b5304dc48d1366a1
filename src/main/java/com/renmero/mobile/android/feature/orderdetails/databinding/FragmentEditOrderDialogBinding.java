/*
 * Holds the edit order dialog's root LinearLayout, its check box and its message text, found by id
 * in an inflated fragment_edit_order_dialog. Both inflate overloads end in bind, which also
 * accepts a root inflated elsewhere.
 */
package com.renmero.mobile.android.feature.orderdetails.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmero.mobile.android.feature.orderdetails.R;

public final class FragmentEditOrderDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox doNotShowAgainCheckBox;

  @NonNull
  public final TextView editOrderDialogMessage;

  private FragmentEditOrderDialogBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox doNotShowAgainCheckBox, @NonNull TextView editOrderDialogMessage) {
    this.rootView = rootView;
    this.doNotShowAgainCheckBox = doNotShowAgainCheckBox;
    this.editOrderDialogMessage = editOrderDialogMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditOrderDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditOrderDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached even when attaching, so bind gets the layout's own root; inflating with
    // attach true would return the parent instead.
    View root = inflater.inflate(R.layout.fragment_edit_order_dialog, parent, false);
    // Attaching needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditOrderDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id in id, so a break leaves id naming the first view not found.
    // For example, with the check box present and the message absent, id is
    // R.id.edit_order_dialog_message.
    missingId: {
      id = R.id.do_not_show_again_check_box;
      CheckBox doNotShowAgainCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (doNotShowAgainCheckBox == null) {
        break missingId;
      }

      id = R.id.edit_order_dialog_message;
      TextView editOrderDialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (editOrderDialogMessage == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentEditOrderDialogBinding((LinearLayout) rootView, doNotShowAgainCheckBox,
          editOrderDialogMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
