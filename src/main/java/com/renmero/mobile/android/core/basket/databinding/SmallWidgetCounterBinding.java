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

public final class SmallWidgetCounterBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final MaterialButton addButton;

  @NonNull
  public final MaterialButton decreaseButton;

  @NonNull
  public final MaterialButton increaseButton;

  @NonNull
  public final MaterialButton largeButton;

  @NonNull
  public final TextView orderItemQuantityText;

  @NonNull
  public final TextView quantityText;

  @NonNull
  public final MaterialButton quickAddButton;

  private SmallWidgetCounterBinding(@NonNull View rootView, @NonNull MaterialButton addButton, @NonNull MaterialButton decreaseButton, @NonNull MaterialButton increaseButton, @NonNull MaterialButton largeButton, @NonNull TextView orderItemQuantityText, @NonNull TextView quantityText, @NonNull MaterialButton quickAddButton) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.decreaseButton = decreaseButton;
    this.increaseButton = increaseButton;
    this.largeButton = largeButton;
    this.orderItemQuantityText = orderItemQuantityText;
    this.quantityText = quantityText;
    this.quickAddButton = quickAddButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SmallWidgetCounterBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.small_widget_counter, parent);
    return bind(parent);
  }

  @NonNull
  public static SmallWidgetCounterBinding bind(@NonNull View rootView) {
    int id;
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

      id = R.id.large_button;
      MaterialButton largeButton = ViewBindings.findChildViewById(rootView, id);
      if (largeButton == null) {
        break missingId;
      }

      id = R.id.order_item_quantity_text;
      TextView orderItemQuantityText = ViewBindings.findChildViewById(rootView, id);
      if (orderItemQuantityText == null) {
        break missingId;
      }

      id = R.id.quantity_text;
      TextView quantityText = ViewBindings.findChildViewById(rootView, id);
      if (quantityText == null) {
        break missingId;
      }

      id = R.id.quick_add_button;
      MaterialButton quickAddButton = ViewBindings.findChildViewById(rootView, id);
      if (quickAddButton == null) {
        break missingId;
      }

      return new SmallWidgetCounterBinding(rootView, addButton, decreaseButton, increaseButton, largeButton, orderItemQuantityText, quantityText, quickAddButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
