/*
 * Binds the save-payment-method section: a title, a checkbox and its label inside a LinearLayout
 * root. The one-argument inflate delegates with no parent; the three-argument inflate builds the
 * tree from save_payment_method_control_section, optionally attaches it, and hands the root to
 * bind. bind looks up the three IDs in order inside a labeled block and builds the binding only
 * when all are found. Otherwise it throws a NullPointerException naming the first absent ID, so a
 * returned binding always has every field set.
 */
package com.renmero.mobile.android.databinding;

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
import fr.monoprix.ocommerce.R;

/**
 * The save-payment-method section (save_payment_method_control_section; declared nowhere, written from
 * SavePaymentMethodControlSectionView's reads).
 */
public final class SavePaymentMethodControlSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView savePaymentSectionTitle;

  /**
   * Typed as CheckBox, so the view found under save_payment_method_checkbox must be a CheckBox or
   * the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final CheckBox savePaymentMethodCheckbox;

  @NonNull
  public final TextView savePaymentMethodLabel;

  private SavePaymentMethodControlSectionBinding(@NonNull LinearLayout rootView, @NonNull TextView savePaymentSectionTitle, @NonNull CheckBox savePaymentMethodCheckbox, @NonNull TextView savePaymentMethodLabel) {
    this.rootView = rootView;
    this.savePaymentSectionTitle = savePaymentSectionTitle;
    this.savePaymentMethodCheckbox = savePaymentMethodCheckbox;
    this.savePaymentMethodLabel = savePaymentMethodLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The root is left detached and gets no layout parameters from a container; the caller is
   * responsible for adding it somewhere.
   */
  @NonNull
  public static SavePaymentMethodControlSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SavePaymentMethodControlSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets parent supply layout parameters only; the explicit
    // addView below attaches it when requested, and needs parent to be non-null.
    View root = inflater.inflate(R.layout.save_payment_method_control_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child throws while the root is already in parent.
    return bind(root);
  }

  @NonNull
  public static SavePaymentMethodControlSectionBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id set to the lookup that failed. For example, if the title is found but
    // save_payment_method_checkbox is not, id equals R.id.save_payment_method_checkbox when the
    // block exits. A complete run returns from inside the block.
    missingId: {
      id = R.id.save_payment_section_title;
      TextView savePaymentSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (savePaymentSectionTitle == null) {
        break missingId;
      }

      id = R.id.save_payment_method_checkbox;
      CheckBox savePaymentMethodCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (savePaymentMethodCheckbox == null) {
        break missingId;
      }

      id = R.id.save_payment_method_label;
      TextView savePaymentMethodLabel = ViewBindings.findChildViewById(rootView, id);
      if (savePaymentMethodLabel == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; it is reached only when all three lookups
      // succeeded.
      return new SavePaymentMethodControlSectionBinding((LinearLayout) rootView, savePaymentSectionTitle, savePaymentMethodCheckbox, savePaymentMethodLabel);
    }
    // getResourceName turns the integer ID into its full resource name for the message, and throws
    // Resources.NotFoundException if the ID is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
