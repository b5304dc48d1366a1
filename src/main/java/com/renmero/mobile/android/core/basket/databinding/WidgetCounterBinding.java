/*
 * Binds the counter widget's five views (add, decrease and increase buttons, quantity input and
 * quantity text) by looking each one up under a root view. inflate adds the layout's views to a
 * given parent and then binds that parent. bind alone works on any view that already holds them,
 * and fails naming the first one it can't find.
 */
package com.renmero.mobile.android.core.basket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.renmero.mobile.android.core.basket.R;
import com.renmero.mobile.core.basket.presentation.QuantityInputEditText;

public final class WidgetCounterBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final MaterialButton addButton;

  @NonNull
  public final MaterialButton decreaseButton;

  @NonNull
  public final MaterialButton increaseButton;

  @NonNull
  public final QuantityInputEditText quantityInput;

  @NonNull
  public final TextView quantityText;

  private WidgetCounterBinding(@NonNull View rootView, @NonNull MaterialButton addButton, @NonNull MaterialButton decreaseButton, @NonNull MaterialButton increaseButton, @NonNull QuantityInputEditText quantityInput, @NonNull TextView quantityText) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.decreaseButton = decreaseButton;
    this.increaseButton = increaseButton;
    this.quantityInput = quantityInput;
    this.quantityText = quantityText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetCounterBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // @NonNull is only an annotation, so a Java caller can still pass null; this check names the
    // argument in the exception before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, inflate adds the layout's views to parent, so parent itself becomes
    // the binding's root and getRoot returns it rather than a new view.
    inflater.inflate(R.layout.widget_counter, parent);
    return bind(parent);
  }

  @NonNull
  public static WidgetCounterBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so when one comes back null the break leaves id
    // naming that view; for example, a missing increase_button skips both quantity lookups and
    // reports its own id.
    missingId: {
      id = R.id.add_button;
      MaterialButton addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.decrease_button;
      MaterialButton decreaseButton = ViewBindings.findChildViewById(rootView, id);
      if (decreaseButton == null) {
        break missingId;
      }

      id = R.id.increase_button;
      MaterialButton increaseButton = ViewBindings.findChildViewById(rootView, id);
      if (increaseButton == null) {
        break missingId;
      }

      id = R.id.quantity_input;
      QuantityInputEditText quantityInput = ViewBindings.findChildViewById(rootView, id);
      if (quantityInput == null) {
        break missingId;
      }

      id = R.id.quantity_text;
      TextView quantityText = ViewBindings.findChildViewById(rootView, id);
      if (quantityText == null) {
        break missingId;
      }

      return new WidgetCounterBinding(rootView, addButton, decreaseButton, increaseButton, quantityInput, quantityText);
    }
    // getResourceName turns the numeric id into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
